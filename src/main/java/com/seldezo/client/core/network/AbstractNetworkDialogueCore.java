/*
 * Runs queued NetworkDialogue objects on a background task started through the PowerManager,
 * calling show on each one repeatedly until it reports finished. enqueueTask adds a dialogue and
 * either starts a runner or wakes the one already waiting. The runner closes and drops finished
 * entries, and waits on the scheduler signal after any pass that finished nothing. The dialogue
 * list and the running flag are shared with callers, and every access to them is synchronized on
 * the scheduler. A wake lock is held from the first enqueue until the list empties.
 */
package com.seldezo.client.core.network;

import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.network.NetworkDialogue;
import com.seldezo.network.NetworkDialogueCore;
import com.seldezo.util.Signal;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractNetworkDialogueCore implements NetworkDialogueCore {
  /**
   * Returned by getState, which the runner passes to scheduler.await.
   */
  private static final int MAX_TASKS = 100;

  private final Logger logger;
  private final Lazy<PowerManager> powerManagerLazy;
  private PowerManager getPowerManager() { return powerManagerLazy.get(); }
  private final List<NetworkDialogue> dialogues = new ArrayList<>();
  /**
   * resetDialogue sets one of these two flags and closeDialogue clears it; the core is stopped
   * only once both are clear.
   */
  private boolean foregroundLock;
  private boolean backgroundLock;
  private boolean running;
  private final Signal scheduler = new Signal();

  public abstract String getCoreName();

  public AbstractNetworkDialogueCore(Logger logger, Lazy<PowerManager> powerManagerLazy) {
    this.logger = logger;
    this.powerManagerLazy = powerManagerLazy;
  }

  // Iterates the queued dialogues until the queue runs empty; finished ones are removed and closed.
  private void runDialogues() {
    while (true) {
      int i = 0;
      boolean isFinished = false;
      while (true) {
        NetworkDialogue current;
        boolean stop;
        boolean remove;
        synchronized (scheduler) {
          if (i >= dialogues.size()) {
            // An empty list on the very first index means the runner had nothing to do. Clearing
            // running under the lock lets the next enqueueTask start a fresh runner.
            if (i == 0) {
              logger.logWarning("Networking thread was started with no work available");
              running = false;
              return;
            }
            break;
          }
          current = dialogues.get(i);
          // A removed entry does not advance i, because removal shifts the next dialogue into slot
          // i.
          if (current.isFinished()) {
            dialogues.remove(i);
            stop = dialogues.isEmpty();
            if (stop) {
              // This release pairs with the acquire in enqueueTask, which happens when the list
              // goes from empty to one entry.
              getPowerManager().releaseWakeLock("network core " + getCoreName());
              running = false;
            }
            remove = true;
          } else {
            i++;
            stop = false;
            remove = false;
          }
        }

        // close and show run outside the lock, so a slow dialogue does not block enqueueTask.
        if (remove) {
          current.close();
        } else {
          try {
            current.show();
          } catch (Throwable err) {
            logger.logError("Failed to iterate a network task [" + current.getClass().getName() + "]\n", err);
            current.close();
          }

          if (current.isFinished()) {
            isFinished = true;
          }
        }

        if (stop) {
          return;
        }
      }

      // If a dialogue finished during this pass, the runner loops at once so the next pass can
      // remove it, rather than waiting.
      if (!isFinished) {
        scheduler.await(getState());
      }
    }
  }

  private void startThread() {
    getPowerManager().runAsync(this::runDialogues, "run network tasks");
  }

  private void stopCore() {
    // Cancels and closes every queued dialogue, then wakes a waiting runner.
    startDialogue();
    scheduler.wake();
  }

  @Override
  public void closeDialogue(boolean primary) {
    if (primary) {
      foregroundLock = false;
    } else {
      backgroundLock = false;
    }

    if (!foregroundLock && !backgroundLock) {
      stopCore();
    }
  }

  @Override
  public Signal getDialogueResult() {
    return scheduler;
  }

  @Override
  public int getState() {
    return MAX_TASKS;
  }

  @Override
  public void resetDialogue(boolean primary) {
    if (primary) {
      foregroundLock = true;
    } else {
      backgroundLock = true;
    }
  }

  @Override
  public void enqueueTask(NetworkDialogue dialogue) {
    synchronized (scheduler) {
      // The runner marks itself stopped under this lock before exiting, so a new thread is
      // started only when no runner is active. Otherwise the waiting runner is woken.
      boolean needNotify = dialogues.isEmpty();
      dialogues.add(dialogue);
      if (needNotify) {
        getPowerManager().acquireWakeLock("network core " + getCoreName());
      }
      if (!running) {
        running = true;
        startThread();
      } else {
        scheduler.notifyWaiters();
      }
    }
  }

  @Override
  public void startDialogue() {
    List<NetworkDialogue> list = null;
    synchronized (scheduler) {
      if (!dialogues.isEmpty()) {
        // The list is copied and cleared under the lock, and cancel and close then run on the copy
        // outside it.
        list = new ArrayList<NetworkDialogue>(dialogues);
        dialogues.clear();
        getPowerManager().releaseWakeLock("network core " + getCoreName());
      }
    }

    if (list == null) {
      return;
    }

    for (int i = 0; i < list.size(); i++) {
      NetworkDialogue current = list.get(i);
      current.cancel();
      current.close();
    }
  }
}
