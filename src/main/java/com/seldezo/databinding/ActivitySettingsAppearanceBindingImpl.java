/*
 * Concrete binding for the appearance settings layout. The public constructor walks the inflated
 * view tree once through mapBindings, using the static ID-to-slot table, and the private
 * constructor hands the found views to the base class. Construction ends by marking the binding
 * dirty and requesting a rebind, but executeBindings only clears the dirty flags, so the stored
 * view model is never written into any view.
 */
package com.seldezo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldezo.R;

public class ActivitySettingsAppearanceBindingImpl extends ActivitySettingsAppearanceBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each view ID maps to its slot in the bindings array; slot 0 is kept for the root, so the
    // nine IDs fill slots 1 to 9.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.appearance_scroll, 1);
    sViewsWithIds.put(R.id.languageTitle, 2);
    sViewsWithIds.put(R.id.languageSpinner, 3);
    sViewsWithIds.put(R.id.themeTitle, 4);
    sViewsWithIds.put(R.id.themeSpinner, 5);
    sViewsWithIds.put(R.id.fontBoostTitle, 6);
    sViewsWithIds.put(R.id.fontBoostGainLabel, 7);
    sViewsWithIds.put(R.id.fontBoostSeekBar, 8);
    sViewsWithIds.put(R.id.fixedOrientationSwitch, 9);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivitySettingsAppearanceBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots: the root plus the nine mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ActivitySettingsAppearanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed local fields, so onFieldChange has nothing to react to; the casts reorder
    // slots into the base constructor's parameter order, e.g. slot 9 (fixedOrientationSwitch) is
    // passed second.
    super(bindingComponent, root, 0
        , (com.seldezo.ui.ScrollViewEx) bindings[1]
        , (com.seldezo.ui.SwitchEx) bindings[9]
        , (android.widget.TextView) bindings[7]
        , (android.widget.SeekBar) bindings[8]
        , (android.widget.TextView) bindings[6]
        , (com.seldezo.ui.SpinnerEx) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (com.seldezo.ui.SpinnerEx) bindings[5]
        , (android.widget.TextView) bindings[4]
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
        // Only bit 0x2 is set, so hasPendingBindings reports true until executeBindings zeroes the
        // flags.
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
    if (com.seldezo.BindingVariables.model == variableId) {
      setModel((com.seldezo.ui.settings.appearance.SettingsAppearanceViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable com.seldezo.ui.settings.appearance.SettingsAppearanceViewModel Model) {
    // Only stores the model; it sets no dirty flag and does not call requestRebind.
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
