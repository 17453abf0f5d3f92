package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldezo.R;
import com.seldezo.ui.SpinnerEx;
import com.seldezo.ui.SwitchEx;
import com.seldezo.ui.settings.audio.SettingsAudioViewModel;

/**
 * Data binding for {@code layout/activity_settings_audio}.
 */
public abstract class ActivitySettingsAudioBinding extends ViewDataBinding {
  /** The left side of the auto volume. */
  @NonNull
  public final ImageView autoVolumeLeft;

  /** The right side of the auto volume. */
  @NonNull
  public final ImageView autoVolumeRight;

  /** The auto volume section. */
  @NonNull
  public final LinearLayout autoVolumeSection;

  /** The auto volume seek bar. */
  @NonNull
  public final SeekBar autoVolumeSeekBar;

  /** The auto volume switch. */
  @NonNull
  public final SwitchEx autoVolumeSwitch;

  /** The legacy bluetooth spinner. */
  @NonNull
  public final SpinnerEx legacyBluetoothSpinner;

  /** The legacy bluetooth header text view. */
  @NonNull
  public final TextView legacyBluetoothTitle;

  /** The noise suppression switch. */
  @NonNull
  public final SwitchEx noiseSuppressionSwitch;

  /** The playback AGC switch. */
  @NonNull
  public final SwitchEx playbackAgcSwitch;

  /** The text view for the playback gain. */
  @NonNull
  public final TextView playbackGainLabel;

  /** The playback gain seek bar. */
  @NonNull
  public final SeekBar playbackGainSeekBar;

  /** The playback header text view. */
  @NonNull
  public final TextView playbackTitle;

  /** The recording AGC switch. */
  @NonNull
  public final SwitchEx recordingAgcSwitch;

  /** The text view for the recording gain. */
  @NonNull
  public final TextView recordingGainLabel;

  /** The recording gain seek bar. */
  @NonNull
  public final SeekBar recordingGainSeekBar;

  /** The recording header text view. */
  @NonNull
  public final TextView recordingTitle;

  /** The smart bluetooth switch. */
  @NonNull
  public final SwitchEx smartBluetoothSwitch;

  /** The audio settings view model bound to the layout. */
  @Bindable
  protected SettingsAudioViewModel mModel;

  /**
   * Constructs an activity settings audio binding.
   *
   * @param _bindingComponent a data binding component
   * @param _root the root view of the layout
   * @param _localFieldCount the local field count
   * @param autoVolumeLeft the left side of the auto volume
   * @param autoVolumeRight the right side of the auto volume
   * @param autoVolumeSection the auto volume section
   * @param autoVolumeSeekBar the auto volume seek bar
   * @param autoVolumeSwitch the auto volume switch
   * @param legacyBluetoothSpinner the legacy bluetooth spinner
   * @param legacyBluetoothTitle the legacy bluetooth header text view
   * @param noiseSuppressionSwitch the noise suppression switch
   * @param playbackAgcSwitch the playback AGC switch
   * @param playbackGainLabel the text view for the playback gain
   * @param playbackGainSeekBar the playback gain seek bar
   * @param playbackTitle the playback header text view
   * @param recordingAgcSwitch the recording AGC switch
   * @param recordingGainLabel the text view for the recording gain
   * @param recordingGainSeekBar the recording gain seek bar
   * @param recordingTitle the recording header text view
   * @param smartBluetoothSwitch the smart bluetooth switch
   */
  public ActivitySettingsAudioBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ImageView autoVolumeLeft, @NonNull ImageView autoVolumeRight,
      @NonNull LinearLayout autoVolumeSection, @NonNull SeekBar autoVolumeSeekBar,
      @NonNull SwitchEx autoVolumeSwitch, @NonNull SpinnerEx legacyBluetoothSpinner,
      @NonNull TextView legacyBluetoothTitle, @NonNull SwitchEx noiseSuppressionSwitch,
      @NonNull SwitchEx playbackAgcSwitch, @NonNull TextView playbackGainLabel,
      @NonNull SeekBar playbackGainSeekBar, @NonNull TextView playbackTitle,
      @NonNull SwitchEx recordingAgcSwitch, @NonNull TextView recordingGainLabel,
      @NonNull SeekBar recordingGainSeekBar, @NonNull TextView recordingTitle,
      @NonNull SwitchEx smartBluetoothSwitch) {
    // super runs first. The shown implementation passes 0 for _localFieldCount, so no observable
    // fields are tracked. The seventeen view arguments follow field-name order, not the layout's
    // slot order.
    super(_bindingComponent, _root, _localFieldCount);
    this.autoVolumeLeft = autoVolumeLeft;
    this.autoVolumeRight = autoVolumeRight;
    this.autoVolumeSection = autoVolumeSection;
    this.autoVolumeSeekBar = autoVolumeSeekBar;
    this.autoVolumeSwitch = autoVolumeSwitch;
    this.legacyBluetoothSpinner = legacyBluetoothSpinner;
    this.legacyBluetoothTitle = legacyBluetoothTitle;
    this.noiseSuppressionSwitch = noiseSuppressionSwitch;
    this.playbackAgcSwitch = playbackAgcSwitch;
    this.playbackGainLabel = playbackGainLabel;
    this.playbackGainSeekBar = playbackGainSeekBar;
    this.playbackTitle = playbackTitle;
    this.recordingAgcSwitch = recordingAgcSwitch;
    this.recordingGainLabel = recordingGainLabel;
    this.recordingGainSeekBar = recordingGainSeekBar;
    this.recordingTitle = recordingTitle;
    this.smartBluetoothSwitch = smartBluetoothSwitch;
  }

  /**
   * Binds an activity settings audio binding to a view.
   *
   * @param rootView the root view of the layout
   * @return the binding
   */
  @NonNull
  public static ActivitySettingsAudioBinding bind(@NonNull View rootView) {
    // getDefaultComponent returns null unless a default was set through DataBindingUtil, and that
    // null is passed on unchanged.
    return bind(rootView, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates an activity settings audio binding from a layout inflater.
   *
   * This method should be used to inflate the object when there is a parent view.
   *
   * @param inflater the layout inflater to use to inflate the layout
   * @param root the parent view
   * @param attachToParent whether to attach the inflated layout to the parent view
   * @return the newly created binding
   */
  @NonNull
  public static ActivitySettingsAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    // Same default-component rule as bind. root may be null only when attachToParent is false.
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the {@link SettingsAudioViewModel} that is currently bound to the layout.
   *
   * @return {@link SettingsAudioViewModel} the current view model
   */
  @Nullable
  public SettingsAudioViewModel getModel() {
    // Null until setModel runs, and null again after setModel(null).
    return mModel;
  }

  /**
   * Sets the {@link SettingsAudioViewModel} to be bound to the layout.
   *
   * @param model {@link SettingsAudioViewModel} the desired view model
   */
  public abstract void setModel(@Nullable SettingsAudioViewModel model);

  /**
   * Binds an activity settings audio binding to a view.
   *
   * @param rootView the root view of the layout
   * @param bindingComponent a data binding component
   * @return the binding
   */
  @NonNull
  @Deprecated
  public static ActivitySettingsAudioBinding bind(@NonNull View rootView,
      @Nullable Object bindingComponent) {
    // The layout ID, not rootView, picks the binding class. rootView must be the root of an
    // inflated activity_settings_audio for this cast to hold.
    return (ActivitySettingsAudioBinding) bind(bindingComponent, rootView, R.layout.activity_settings_audio);
  }

  /**
   * Inflates an activity settings audio binding from a layout inflater.
   *
   * This method should be used to inflate the object when there is a parent view.
   *
   * @param inflater the layout inflater to use to inflate the layout
   * @param root the parent view
   * @param attachToParent whether to attach the inflated layout to the parent view
   * @param bindingComponent a data binding component
   * @return the newly created binding
   */
  @NonNull
  @Deprecated
  public static ActivitySettingsAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object bindingComponent) {
    // attachToParent goes straight to inflateInternal, so when it is true the inflater attaches
    // the view itself and needs a non-null root.
    return (ActivitySettingsAudioBinding) inflateInternal(inflater, R.layout.activity_settings_audio, root, attachToParent, bindingComponent);
  }

  /**
   * Inflates an activity settings audio binding without a parent view.
   *
   * @param inflater the layout inflater to use to inflate the layout
   * @return the newly created binding
   */
  @NonNull
  public static ActivitySettingsAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches inflateInternal through the deprecated overload, with no parent and the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates an activity settings audio binding without a parent view.
   *
   * @param inflater the layout inflater to use to inflate the layout
   * @param bindingComponent a data binding component
   * @return the newly created binding
   */
  @NonNull
  @Deprecated
  public static ActivitySettingsAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent, the layout_ attributes of the layout root are ignored and the view is
    // attached nowhere.
    return (ActivitySettingsAudioBinding) inflateInternal(inflater, R.layout.activity_settings_audio, null, false, bindingComponent);
  }
}
