package com.seldezo.util;

/**
 * Runs commands on one thread (the UI thread, or a background runner). Callers use several names
 * for posting; they all come down to post and postDelayed.
 */
public interface Runner {

    void post(Runnable command);

    void postDelayed(Runnable command, long delayMs);

    default void runDelayed(Runnable command, long delayMs) {
        postDelayed(command, delayMs);
    }

    default void runOnUiThread(Runnable command) {
        post(command);
    }

    default void runOnUi(Runnable command) {
        post(command);
    }

    default void execute(Runnable command) {
        post(command);
    }

    default void execute(Runnable command, long delayMs) {
        postDelayed(command, delayMs);
    }

    /** Runs the command on the runner, or at once on this thread when there is no runner. */
    static void run(Runnable command, Runner runner) {
        if (command == null)
            return;
        if (runner == null)
            command.run();
        else
            runner.post(command);
    }

    static void post(Runnable command, Runner runner) {
        run(command, runner);
    }

    static void execute(Runnable command, Runner runner) {
        run(command, runner);
    }

    static void dispatch(Runnable command, Runner runner) {
        run(command, runner);
    }
}
