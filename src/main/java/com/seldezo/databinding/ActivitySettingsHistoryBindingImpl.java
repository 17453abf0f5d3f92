/*
 * Concrete binding for the settings history layout. It locates the root and thirteen child views
 * once, passes the thirteen to the parent constructor and keeps the root LinearLayout itself. A
 * dirty-flag long drives the pending state: the constructor calls invalidateAll, which sets a flag
 * and requests a rebind, and executeBindings later clears the flag without writing to any view.
 * setVariable and setModel are the two ways the model comes in, and neither of them changes the
 * flags.
 */
package com.seldezo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seldezo.BindingVariables;
import com.seldezo.R;

public class ActivitySettingsHistoryBindingImpl extends ActivitySettingsHistoryBinding {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so
        // these ids take slots 1 to 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll, 1);
        sViewsWithIds.put(R.id.error, 2);
        sViewsWithIds.put(R.id.errorTitle, 3);
        sViewsWithIds.put(R.id.errorDescription, 4);
        sViewsWithIds.put(R.id.errorLink, 5);
        sViewsWithIds.put(R.id.retentionTitle, 6);
        sViewsWithIds.put(R.id.retention, 7);
        sViewsWithIds.put(R.id.retentionInfo, 8);
        sViewsWithIds.put(R.id.voiceSizeTitle, 9);
        sViewsWithIds.put(R.id.voiceSize, 10);
        sViewsWithIds.put(R.id.imageSizeTitle, 11);
        sViewsWithIds.put(R.id.imageSize, 12);
        sViewsWithIds.put(R.id.clear, 13);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySettingsHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and returns an array in which index 0 is the root
        // and index n is the view whose id maps to n. The count 14 must stay one more than the
        // highest slot, 13, or that view would not fit in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing here observes the model. Each slot is cast to the
        // parent's parameter type in the parent's parameter order; for example, slot 13
        // (R.id.clear) becomes the MaterialButton clear.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.seldezo.ui.SpinnerEx) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (com.seldezo.ui.SpinnerEx) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (com.seldezo.ui.ScrollViewEx) bindings[1]
            , (com.seldezo.ui.SpinnerEx) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once the root has been mapped. setRootTag then attaches this
        // binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only the flag write is locked. requestRebind runs after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for BindingVariables.model; any other id leaves the binding unchanged
        // and returns false. A value of the wrong type for the model id throws ClassCastException
        // at the cast.
        boolean variableSet = true;
        if (BindingVariables.model == variableId) {
            setModel((com.seldezo.ui.settings.history.SettingsHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.seldezo.ui.settings.history.SettingsHistoryViewModel Model) {
        // Only stores the reference; it sets no dirty flag and requests no rebind.
        this.mModel = Model;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change notification never leads to a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resets the flags and writes no view values, so hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
