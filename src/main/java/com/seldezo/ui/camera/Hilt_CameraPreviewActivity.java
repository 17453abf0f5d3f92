/*
 * Activity base that registers a context-available listener in its constructor. When the context
 * arrives, the listener injects the activity's members through the component held by this
 * activity.
 */
package com.seldezo.ui.camera;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivityBase;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CameraPreviewActivity extends SeldezoActivityBase {
  private boolean injected = false;

  public Hilt_CameraPreviewActivity() {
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
    // The flag makes injection run at most once, even if injectMembers is also called directly.
    if (injected) {
      return;
    }

    injected = true;
    ((CameraPreviewActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCameraPreviewActivity((CameraPreviewActivity) UnsafeCasts.unsafeCast(this));
  }
}
