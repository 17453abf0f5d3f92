package com.seldezo.network;

import com.seldezo.util.Runner;

public interface NetworkDialogue {
    void cancel();
    void close();
    /**
     * completed is a plain callback, and the interface does not say which thread runs it.
     */
    void execute(Runner runner, Runnable completed);
    int getResultCode();
    String getError();
    boolean isActive();
    boolean isCancelled();
    boolean isFinished();
    boolean hasSucceeded();
    void post(Runnable runnable);

    /**
     * Whether the dialogue did its job: a request that sends a message or command keeps that in hasSucceeded (its sent flag,
     * set by the server's answer without an error); dialogues that know better override it.
     */
    default boolean isSuccessful() {
        return hasSucceeded();
    }
    void show();
    void run();
}
