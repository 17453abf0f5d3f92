/*
 * Concrete binding for the audio settings layout. The public constructor walks the inflated view
 * tree once through mapBindings, using the static table that gives each of the seventeen view IDs
 * a slot, and the private constructor casts those slots into the base class's fields. Construction
 * ends by marking the binding dirty and requesting a rebind, but executeBindings only resets the
 * dirty flags, so the view model stored by setModel never updates a view.
 */
package com.seldezo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldezo.R;

public class ActivitySettingsAudioBindingImpl extends ActivitySettingsAudioBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Slot 0 is kept for the root LinearLayout, so these IDs take slots 1 to 17; a new view needs
    // its own entry here, a larger count in mapBindings and a cast at the matching constructor
    // position.
    sViewsWithIds.put(R.id.autoVolumeSection, 1);
    sViewsWithIds.put(R.id.autoVolumeSwitch, 2);
    sViewsWithIds.put(R.id.autoVolumeLeft, 3);
    sViewsWithIds.put(R.id.autoVolumeSeekBar, 4);
    sViewsWithIds.put(R.id.autoVolumeRight, 5);
    sViewsWithIds.put(R.id.playbackTitle, 6);
    sViewsWithIds.put(R.id.playbackGainLabel, 7);
    sViewsWithIds.put(R.id.playbackAgcSwitch, 8);
    sViewsWithIds.put(R.id.playbackGainSeekBar, 9);
    sViewsWithIds.put(R.id.recordingTitle, 10);
    sViewsWithIds.put(R.id.recordingGainLabel, 11);
    sViewsWithIds.put(R.id.recordingAgcSwitch, 12);
    sViewsWithIds.put(R.id.recordingGainSeekBar, 13);
    sViewsWithIds.put(R.id.noiseSuppressionSwitch, 14);
    sViewsWithIds.put(R.id.smartBluetoothSwitch, 15);
    sViewsWithIds.put(R.id.legacyBluetoothTitle, 16);
    sViewsWithIds.put(R.id.legacyBluetoothSpinner, 17);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivitySettingsAudioBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Eighteen slots: the root plus the seventeen mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private ActivitySettingsAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the base constructor's parameter order, not slot order: slot 3
    // (autoVolumeLeft) is passed first and slot 17 (legacyBluetoothSpinner) sixth; a mismatch here
    // would throw ClassCastException or bind the wrong view.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.SeekBar) bindings[4]
        , (com.seldezo.ui.SwitchEx) bindings[2]
        , (com.seldezo.ui.SpinnerEx) bindings[17]
        , (android.widget.TextView) bindings[16]
        , (com.seldezo.ui.SwitchEx) bindings[14]
        , (com.seldezo.ui.SwitchEx) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.widget.SeekBar) bindings[9]
        , (android.widget.TextView) bindings[6]
        , (com.seldezo.ui.SwitchEx) bindings[12]
        , (android.widget.TextView) bindings[11]
        , (android.widget.SeekBar) bindings[13]
        , (android.widget.TextView) bindings[10]
        , (com.seldezo.ui.SwitchEx) bindings[15]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root's tag is cleared before setRootTag records this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x2 is set, so hasPendingBindings keeps reporting true until executeBindings
        // zeroes the flags.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other variable ID returns false and leaves the model unchanged.
    if (com.seldezo.BindingVariables.model == variableId) {
      setModel((com.seldezo.ui.settings.audio.SettingsAudioViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable com.seldezo.ui.settings.audio.SettingsAudioViewModel Model) {
    // Only stores the model; no dirty flag is set and no rebind is requested.
    this.mModel = Model;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
