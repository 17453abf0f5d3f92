/*
 * Injects this activity's Hilt dependencies when its context becomes available: the constructor
 * registers a context listener, and that listener calls injectMembers, which casts the activity to
 * its component holder and hands it to the add-user injector.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class AddUserActivityBase extends AddContactActivity {
   private boolean injected = false;

   public AddUserActivityBase() {
      this.registerContextListener();
   }

   private void registerContextListener() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            AddUserActivityBase.this.injectMembers();
         }
      });
   }

   @Override
   public void injectMembers() {
      // The flag is set before injecting, so the injector runs at most once even if injectMembers
      // is called again.
      if (!this.injected) {
         this.injected = true;
         ((AddUserActivity_GeneratedInjector)((GeneratedComponentManagerHolder)UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAddUserActivity((AddUserActivity)UnsafeCasts.unsafeCast(this));
      }

   }
}
