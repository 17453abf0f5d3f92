package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldezo.R;
import com.seldezo.ui.ScrollViewEx;
import com.seldezo.ui.SpinnerEx;
import com.seldezo.ui.SwitchEx;
import com.seldezo.ui.settings.appearance.SettingsAppearanceViewModel;

/**
 * Data binding for {@code layout/activity_settings_appearance}.
 */
public abstract class ActivitySettingsAppearanceBinding extends ViewDataBinding {
  /** The appearance scroll view. */
  @NonNull
  public final ScrollViewEx appearanceScroll;

  /** The fixed orientation switch view. */
  @NonNull
  public final SwitchEx fixedOrientationSwitch;

  /** The text view for the font boost gain. */
  @NonNull
  public final TextView fontBoostGainLabel;

  /** The font boost seekbar. */
  @NonNull
  public final SeekBar fontBoostSeekBar;

  /** The font boost title text view. */
  @NonNull
  public final TextView fontBoostTitle;

  /** The spinner for languages. */
  @NonNull
  public final SpinnerEx languageSpinner;

  /** The language title text view. */
  @NonNull
  public final TextView languageTitle;

  /** The theme spinner. */
  @NonNull
  public final SpinnerEx themeSpinner;

  /** The theme title text view. */
  @NonNull
  public final TextView themeTitle;

  /** The appearance view model bound to the layout. */
  @Bindable
  protected SettingsAppearanceViewModel mModel;

  /**
   * Constructs an activity settings appearance binding.
   *
   * @param _bindingComponent a data binding component
   * @param _root the root view of the layout
   * @param _localFieldCount the local field count
   * @param appearanceScroll the appearance scroll view
   * @param fixedOrientationSwitch the fixed orientation switch view
   * @param fontBoostGainLabel the text view for the font boost gain
   * @param fontBoostSeekBar the font boost seekbar
   * @param fontBoostTitle the font boost title text view
   * @param languageSpinner the spinner for languages
   * @param languageTitle the language title text view
   * @param themeSpinner the theme spinner
   * @param themeTitle the theme title text view
   */
  public ActivitySettingsAppearanceBinding(@NonNull Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, @NonNull ScrollViewEx appearanceScroll,
      @NonNull SwitchEx fixedOrientationSwitch, @NonNull TextView fontBoostGainLabel,
      @NonNull SeekBar fontBoostSeekBar, @NonNull TextView fontBoostTitle,
      @NonNull SpinnerEx languageSpinner, @NonNull TextView languageTitle,
      @NonNull SpinnerEx themeSpinner, @NonNull TextView themeTitle) {
    // super runs first. The shown implementation passes 0 for _localFieldCount, so the base class
    // tracks no observable fields for this layout. The view arguments follow field-name order, not
    // the layout's slot order.
    super(_bindingComponent, _root, _localFieldCount);
    this.appearanceScroll = appearanceScroll;
    this.fixedOrientationSwitch = fixedOrientationSwitch;
    this.fontBoostGainLabel = fontBoostGainLabel;
    this.fontBoostSeekBar = fontBoostSeekBar;
    this.fontBoostTitle = fontBoostTitle;
    this.languageSpinner = languageSpinner;
    this.languageTitle = languageTitle;
    this.themeSpinner = themeSpinner;
    this.themeTitle = themeTitle;
  }

  /**
   * Binds an activity settings appearance binding to a view.
   *
   * @param rootView the root view of the layout
   * @return the binding
   */
  @NonNull
  public static ActivitySettingsAppearanceBinding bind(@NonNull View rootView) {
    // getDefaultComponent returns null unless a default was set through DataBindingUtil, and that
    // null is passed on unchanged.
    return bind(rootView, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates an activity settings appearance binding from a layout inflater.
   *
   * This method should be used to inflate the object when there is a parent view.
   *
   * @param inflater the layout inflater to use to inflate the layout
   * @param root the parent view
   * @param attachToParent whether to attach the inflated layout to the parent view
   * @return the newly created binding
   */
  @NonNull
  public static ActivitySettingsAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    // Same default-component rule as bind. root may be null only when attachToParent is false.
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the {@link SettingsAppearanceViewModel} that is currently bound to the layout.
   *
   * @return {@link SettingsAppearanceViewModel} the current view model
   */
  @Nullable
  public SettingsAppearanceViewModel getModel() {
    // Null until setModel runs, and null again after setModel(null).
    return mModel;
  }

  /**
   * Sets the {@link SettingsAppearanceViewModel} to be bound to the layout.
   *
   * @param model {@link SettingsAppearanceViewModel} the desired view model
   */
  public abstract void setModel(@Nullable SettingsAppearanceViewModel model);

  /**
   * Binds an activity settings appearance binding to a view.
   *
   * @param rootView the root view of the layout
   * @param bindingComponent a data binding component
   * @return the binding
   */
  @NonNull
  @Deprecated
  public static ActivitySettingsAppearanceBinding bind(@NonNull View rootView,
      @Nullable Object bindingComponent) {
    // The layout ID, not rootView, picks the binding class. rootView must be the root of an
    // inflated activity_settings_appearance for this cast to hold.
    return (ActivitySettingsAppearanceBinding) bind(bindingComponent, rootView, R.layout.activity_settings_appearance);
  }

  /**
   * Inflates an activity settings appearance binding from a layout inflater.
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
  public static ActivitySettingsAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object bindingComponent) {
    // attachToParent goes straight to inflateInternal, so when it is true the inflater attaches
    // the view itself and needs a non-null root.
    return (ActivitySettingsAppearanceBinding) inflateInternal(inflater, R.layout.activity_settings_appearance, root, attachToParent, bindingComponent);
  }

  /**
   * Inflates an activity settings appearance binding without a parent view.
   *
   * @param inflater the layout inflater to use to inflate the layout
   * @return the newly created binding
   */
  @NonNull
  public static ActivitySettingsAppearanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches inflateInternal through the deprecated overload, with no parent and the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates an activity settings appearance binding without a parent view.
   *
   * @param inflater the layout inflater to use to inflate the layout
   * @param bindingComponent a data binding component
   * @return the newly created binding
   */
  @NonNull
  @Deprecated
  public static ActivitySettingsAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent, the layout_ attributes of the layout root are ignored and the view is
    // attached nowhere.
    return (ActivitySettingsAppearanceBinding) inflateInternal(inflater, R.layout.activity_settings_appearance, null, false, bindingComponent);
  }
}
