/*
 * Implements the settings item binding: it copies a SettingsItem's title, description and icon
 * name into the three views and routes clicks on the root to the item's perform method. Pending
 * work is tracked in mDirtyFlags, where bit 0x1 means the item was replaced and bit 0x2 means a
 * full rebind. setItem and invalidateAll set these bits and request a rebind; executeBindings
 * later reads, clears and acts on them.
 */
package com.seldezo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.seldezo.BindingVariables;
import com.seldezo.generated.callback.ClickCallback;
import com.seldezo.ui.settings.root.SettingsItem;
import com.seldezo.ui.BindingAdapters;

public class SettingsItemBindingImpl extends SettingsItemBinding implements ClickCallback.Listener {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  /**
   * Starts as -1 (all bits set), but the constructor's invalidateAll call replaces it with 0x2
   * before any binding runs.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final LinearLayout mboundView0;
  // listeners
  private final View.OnClickListener mCallback2;

  public SettingsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects four views into an array: index 0 is the root, 1 the title, 2 the
    // description and 3 the icon, matching the casts in the private constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private SettingsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (ImageView) bindings[3]
        , (TextView) bindings[1]
        );
    this.description.setTag(null);
    this.icon.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new ClickCallback(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing drops any pending 0x1, with no effect on output because 0x2
        // alone also passes the 0x3 mask in executeBindings.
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
    // Any other variable id leaves the binding untouched and returns false.
    if (BindingVariables.item == variableId) {
      setItem((com.seldezo.ui.settings.root.SettingsItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable SettingsItem Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.item);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setItem arriving during the view updates sets
      // a fresh bit for another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String itemTitle = null;
    com.seldezo.ui.settings.root.SettingsItem item = mItem;
    java.lang.String itemIcon = null;
    java.lang.String itemDescription = null;

    // With mask 0x3 the text and icon refresh on either bit. For example, after setItem the flags
    // are 0x1: 0x1 & 0x3 is nonzero, so the views update, while 0x1 & 0x2 is zero, so the click
    // listener is not set again. A null item leaves all three strings null, and the views receive
    // those nulls.
    if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.icon
                    itemIcon = item.getIcon();
                    // read item.description
                    itemDescription = item.getDescription();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.description, itemDescription);
            BindingAdapters.setIconName(this.icon, itemIcon);
            TextViewBindingAdapter.setText(this.title, itemTitle);
        if (getBuildSdkInt() >= 4) {
            // The icon's content description mirrors the title text.
            this.icon.setContentDescription(itemTitle);
        }
    }
    if ((dirtyFlags & 0x2L) != 0) {
        this.mboundView0.setOnClickListener(mCallback2);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // mItem is read at click time, so the click acts on whichever item is current, and a click
    // with no item does nothing.
    com.seldezo.ui.settings.root.SettingsItem item = mItem;
    // item != null
    boolean itemJavaLangObjectNull = false;

    itemJavaLangObjectNull = (item) != (null);
    if (itemJavaLangObjectNull) {
        item.perform(getRoot().getContext());
    }
  }
}
