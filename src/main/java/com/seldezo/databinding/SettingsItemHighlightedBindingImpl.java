/*
 * Binds a SettingsItem to a row with a title, a description and an icon, and makes the row's
 * container run the item's action when clicked. setItem sets bit 0x1 in mDirtyFlags and asks for a
 * rebind, and invalidateAll sets bit 0x2. executeBindings takes and clears those bits under the
 * object's lock, then copies the item's values into the views. Clicks reach
 * _internalCallbackOnClick through a ClickCallback with id 1, which reads whichever item is
 * current at the moment of the click.
 */
package com.seldezo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.seldezo.BindingVariables;
import com.seldezo.generated.callback.ClickCallback;
import com.seldezo.ui.BindingAdapters;
import com.seldezo.ui.settings.root.SettingsItem;

@SuppressWarnings("unchecked")
public class SettingsItemHighlightedBindingImpl extends SettingsItemHighlightedBinding implements ClickCallback.Listener {

    /**
     * Both tables are null, so mapBindings has no included layouts and no id-only views to
     * collect.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final FrameLayout mboundView0;
    private final LinearLayout mboundView1;

    // OnClickListener for callbacks
    private final View.OnClickListener mCallback1;
    /**
     * -1 marks every bit dirty, but the constructor's invalidateAll replaces it with exactly 0x2.
     */
    private long mDirtyFlags = -1L;

    public SettingsItemHighlightedBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 5-slot array: slot 0 is the frame root, 1 the linear container, 2
        // the title, 3 the description and 4 the icon, as the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SettingsItemHighlightedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are registered, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[2]
            );
        this.description.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        // Makes the first executeBindings attach the click listener and fill the views even before
        // any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so pending bits become just 0x2, which falls
                // inside both masks that executeBindings tests.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the item variable is accepted; any other id returns false.
        if (BindingVariables.item == variableId) {
            setItem((SettingsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(SettingsItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Only bit 0x1 is set, so the views are refreshed but the click listener is not
            // attached again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed inside the lock, so a setItem racing with this pass
            // sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String mItemTitle = null;
        SettingsItem mItem = this.mItem;
        String mItemIcon = null;
        String mItemDescription = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item all three values stay null, and each setter below receives
                // null.
                if (mItem != null) {
                    // read item.title
                    mItemTitle = mItem.getTitle();
                    // read item.icon
                    mItemIcon = mItem.getIcon();
                    // read item.description
                    mItemDescription = mItem.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.description, mItemDescription);
            BindingAdapters.setIconName(this.icon, mItemIcon);
            TextViewBindingAdapter.setText(this.title, mItemTitle);
            // The icon's content description follows the title, and the SDK check keeps the call
            // off builds below API level 4.
            if(getBuildSdkInt() >= 4) {
                this.icon.setContentDescription(mItemTitle);
            }
        }
        // mCallback1 never changes, so it is attached only when bit 0x2 is set; for example,
        // setItem alone gives flags 0x1 and skips this step.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        SettingsItem mItem = this.mItem;



        // The item was copied into a local first, so a concurrent setItem cannot null it between
        // this check and perform; a click with no item does nothing.
        itemJavaLangObjectNull = (mItem) != (null);
        if (itemJavaLangObjectNull) {




            mItem.perform(getRoot().getContext());
        }
    }
}
