package com.seldezo.ui.consumerchannelquestionnaire;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects ConsumerChannelQuestionnaireActivity's fields (those of SeldezoActivity) through a listener added in the
 * constructor, so injection happens when the context becomes available.
 */
public abstract class Hilt_ConsumerChannelQuestionnaireActivity extends SeldezoActivity {
  private boolean injected = false;

  public Hilt_ConsumerChannelQuestionnaireActivity() {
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
      injected = true;
      ((ConsumerChannelQuestionnaireActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent())
          .injectConsumerChannelQuestionnaireActivity(UnsafeCasts.<ConsumerChannelQuestionnaireActivity>unsafeCast(this));
    }
  }
}
