/*
 * Concrete binding for the root settings layout. It finds the root LinearLayout and a
 * RecyclerViewEx, hands the RecyclerViewEx to the parent as recyclerView and keeps the root.
 * invalidateAll, called from the constructor, sets the dirty flag and schedules a rebind.
 * executeBindings clears the flag and writes nothing to the views. The model supplied through
 * setModel or setVariable is stored but not read in this class.
 */
package com.seldezo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seldezo.BindingVariables;
import com.seldezo.R;

public class ActivitySettingsRootBindingImpl extends ActivitySettingsRootBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null since the layout includes no other binding layouts.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The recyclerView id takes slot 1 because slot 0 holds the root.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySettingsRootBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 2 entries, the root and recyclerView, found in one walk of the
        // tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsRootBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero tracked fields and casts slot 1 to RecyclerViewEx for recyclerView.
        super(bindingComponent, root, 0
            , (com.seldezo.ui.RecyclerViewEx) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag then ties this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a nonzero flag so hasPendingBindings reports true; the rebind request
                // happens after the lock is released.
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
        if (BindingVariables.model == variableId) {
            setModel((com.seldezo.ui.settings.root.SettingsRootViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.seldezo.ui.settings.root.SettingsRootViewModel Model) {
        // Only stores the model; no flag changes and no rebind is requested.
        this.mModel = Model;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always reports no rebind needed.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags ends the pending state; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
