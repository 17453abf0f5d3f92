/*
 * Concrete binding for the main layout. The constructor maps nine view slots, wraps each included
 * layout in its own binding when its view exists, and clears the view tags. It observes nothing
 * and binds no expressions: setModel only stores the model, onFieldChange always returns false,
 * and executeBindings only clears mDirtyFlags. The dirty word therefore only records whether
 * invalidateAll has run since the last executeBindings.
 */
package com.seldezo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldezo.BindingVariables;
import com.seldezo.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the two connection-status views are found by id, in slots 7 and 8; slots 0 to 6 are
        // tagged views.
        sViewsWithIds.put(R.id.connection_status_inline, 7);
        sViewsWithIds.put(R.id.connection_status_floating, 8);
    }
    @NonNull
    private final com.seldezo.ui.FrameLayoutEx mboundView1;
    @NonNull
    private final com.seldezo.ui.LinearLayoutEx mboundView2;
    @Nullable
    private final com.seldezo.databinding.LoginBinding mboundView3;
    @Nullable
    private final com.seldezo.databinding.ContactsTabsBottomBinding mboundView31;
    @Nullable
    private final com.seldezo.databinding.DetailsBinding mboundView32;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array, slots 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields. Each connection-status binding is built only when its slot
        // holds a view, and is null otherwise.
        super(bindingComponent, root, 0
            , (bindings[8] != null) ? com.seldezo.databinding.ConnectionStatusFloatingBinding.bind((android.view.View) bindings[8]) : null
            , (bindings[7] != null) ? com.seldezo.databinding.ConnectionStatusInlineBinding.bind((android.view.View) bindings[7]) : null
            , (com.seldezo.ui.ViewFlipperEx) bindings[3]
            , (com.seldezo.ui.LinearLayoutEx) bindings[0]
            );
        this.flipper.setTag(null);
        this.mboundView1 = (com.seldezo.ui.FrameLayoutEx) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.seldezo.ui.LinearLayoutEx) bindings[2];
        this.mboundView2.setTag(null);
        // Slots 4 to 6 hold included layouts; each is wrapped in its own binding, or left null
        // when its slot is empty.
        this.mboundView3 = (bindings[4] != null) ? com.seldezo.databinding.LoginBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView31 = (bindings[5] != null) ? com.seldezo.databinding.ContactsTabsBottomBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView32 = (bindings[6] != null) ? com.seldezo.databinding.DetailsBinding.bind((android.view.View) bindings[6]) : null;
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit ever set; executeBindings clears it without touching any
                // view.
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
        // Only the model variable is accepted; any other id returns false.
        if (BindingVariables.model == variableId) {
            setModel((com.seldezo.ui.MainActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.seldezo.ui.MainActivityViewModel Model) {
        // Stores the model without setting a dirty bit or requesting a rebind, so this call
        // triggers no binding pass.
        this.mModel = Model;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable is registered here, so there is never a field change to
        // handle.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags makes hasPendingBindings return false; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
