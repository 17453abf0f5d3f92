/*
 * Binds the location-tracking layout to a LocationTrackingViewModel. Four LiveData<String> values
 * from the model feed the button, message, title and description texts, and a button click calls
 * requestPermission on the model when one is set. All state lives in one dirty-bit word,
 * mDirtyFlags. setViewModel, invalidateAll and the LiveData change callbacks set bits and ask for
 * a rebind; executeBindings takes and clears the bits under the lock, re-reads only the affected
 * LiveData and updates only the matching views. The bits are 0x1 button text, 0x2 message, 0x4
 * title, 0x8 description, 0x10 model replaced and 0x20 full invalidate.
 */
package com.seldezo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldezo.BindingVariables;
import com.seldezo.R;

/**
 * Implements ClickCallback.Listener so that the button's listener, mCallback4, routes clicks back
 * into _internalCallbackOnClick.
 */
public class ActivityLocationTrackingBindingImpl extends ActivityLocationTrackingBinding implements com.seldezo.generated.callback.ClickCallback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry no binding expression to their slots in the bindings
        // array, slots 5 to 9; the bound views take slots 0 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollview, 5);
        sViewsWithIds.put(R.id.plugInRoot, 6);
        sViewsWithIds.put(R.id.illustration, 7);
        sViewsWithIds.put(R.id.left_guideline, 8);
        sViewsWithIds.put(R.id.right_guideline, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private final View.OnClickListener mCallback4;

    public ActivityLocationTrackingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, covering slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityLocationTrackingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed LiveData slots, ids 0 to 3, which onFieldChange and
        // updateLiveDataRegistration share.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[4]
            , (com.seldezo.ui.TextViewEx) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (com.seldezo.ui.TextViewEx) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.ScrollView) bindings[5]
            , (com.seldezo.ui.TextViewEx) bindings[1]
            );
        // Clears the tags that mapBindings used to locate the bound views.
        this.button.setTag(null);
        this.description.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.message.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.seldezo.generated.callback.ClickCallback(this, 1);
        // Runs after the initializer of mDirtyFlags, so the all-ones start value becomes 0x20 and
        // the first pass binds every text and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so earlier bits are dropped; 0x20 is in every
                // mask in executeBindings, so every view is still refreshed.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x20 alone, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false and changes nothing.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.seldezo.ui.locationtracking.LocationTrackingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.seldezo.ui.locationtracking.LocationTrackingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in all four LiveData masks, so a new model makes executeBindings fetch and
            // re-register all four LiveData; with a null model, each slot is registered with null
            // and each view is given null text.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateLiveDataRegistration; an unknown slot
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelButton((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMessage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelDescription((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelButton(androidx.lifecycle.LiveData<java.lang.String> ViewModelButton, int fieldId) {
        // Only a whole-value notification marks the button text dirty; returning true tells
        // ViewDataBinding that a rebind is needed.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessage(androidx.lifecycle.LiveData<java.lang.String> ViewModelMessage, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescription(androidx.lifecycle.LiveData<java.lang.String> ViewModelDescription, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed under the lock, so a change that arrives during this
            // pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelButton = null;
        java.lang.String viewModelMessage = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelDescription = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelButton1 = null;
        com.seldezo.ui.locationtracking.LocationTrackingViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelMessage1 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle1 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDescription1 = null;

        // 0x3f is the union of bits 0x1 to 0x20; when none is set, no LiveData is read.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 is 0x20 | 0x10 | 0x1. For example, a button LiveData change sets 0x1, so only
            // this block and the button setText run, while a message change (0x2) skips both.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.button
                    viewModelButton1 = viewModel.getButtonText();
                }
                // Observes whichever LiveData is current in slot 0, so its later changes arrive
                // through onFieldChange case 0.
                updateLiveDataRegistration(0, viewModelButton1);
                if (viewModelButton1 != null) {
                    // read ViewModel.button.getValue()
                    viewModelButton = viewModelButton1.getValue();
                }
            }
            // 0x32: full invalidate, new model, or message change.
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.message
                    viewModelMessage1 = viewModel.getMessage();
                }
                updateLiveDataRegistration(1, viewModelMessage1);
                if (viewModelMessage1 != null) {
                    // read ViewModel.message.getValue()
                    viewModelMessage = viewModelMessage1.getValue();
                }
            }
            // 0x34: full invalidate, new model, or title change.
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.title
                    viewModelTitle1 = viewModel.getTitle();
                }
                updateLiveDataRegistration(2, viewModelTitle1);
                if (viewModelTitle1 != null) {
                    // read ViewModel.title.getValue()
                    viewModelTitle = viewModelTitle1.getValue();
                }
            }
            // 0x38: full invalidate, new model, or description change.
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.description
                    viewModelDescription1 = viewModel.getDescription();
                }
                updateLiveDataRegistration(3, viewModelDescription1);
                if (viewModelDescription1 != null) {
                    // read ViewModel.description.getValue()
                    viewModelDescription = viewModelDescription1.getValue();
                }
            }
        }
        // The listener is attached only on a full invalidate, because the click handler reads
        // mViewModel at click time and needs no rebinding when the model changes.
        if ((dirtyFlags & 0x20L) != 0) {
            this.button.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Sets the string read above, which stays null when the model or its LiveData is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, viewModelButton);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, viewModelDescription);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, viewModelMessage);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mViewModel is read at click time, so a click before setViewModel, or after the model is
        // set to null, does nothing.
        com.seldezo.ui.locationtracking.LocationTrackingViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.requestPermission();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
