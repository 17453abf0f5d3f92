/*
 * Injects MeshUserProfileActivity's fields once its context is available, passing the Helper type
 * parameter straight through to MeshBaseProfileActivity. The constructor's listener calls
 * injectMembers, which looks up the generated component on this activity and hands the activity to
 * the generated injector.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MeshUserProfileActivity<Helper extends ProfileControllerBase> extends MeshBaseProfileActivity<Helper> {
  private boolean injected = false;

  public Hilt_MeshUserProfileActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
      }
    });
  }

  @Override
  public void injectMembers() {
    if (!injected) {
      // The guard ensures a single injection per instance.
      injected = true;
      ((
      MeshUserProfileActivity_GeneratedInjector) (
      (GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)
      ).generatedComponent()).
          injectMeshUserProfileActivity(
          UnsafeCasts.<MeshUserProfileActivity>unsafeCast(this));
    }
  }
}
