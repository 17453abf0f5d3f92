/*
 * Holds one wake lock tagged "ToggleGuard" while started. start acquires it only when not already
 * started, and stop releases it only if started. The flag is flipped under the object lock, while
 * the power manager is called outside it.
 */
package com.seldezo.ui;

import com.seldezo.core.CoreServices;

class ToggleGuard {
   private boolean started;

   public ToggleGuard() {
   }

   public void start() {
      boolean start;
      synchronized(this) {
         start = !this.started;
         if (start) {
            this.started = true;
         }
      }

      if (start) {
         CoreServices.resolvePowerManager().acquireWakeLock("ToggleGuard");
      }

   }

   public synchronized boolean isStarted() {
      return this.started;
   }

   public void stop() {
      boolean stop = false;
      synchronized(this) {
         if (this.started) {
            this.started = false;
            stop = true;
         }
      }

      if (stop) {
         CoreServices.resolvePowerManager().releaseWakeLock("ToggleGuard");
      }

   }
}
