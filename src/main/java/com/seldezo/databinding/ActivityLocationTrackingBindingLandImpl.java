/*
 * Binds another variant of the location-tracking layout to a LocationTrackingViewModel, with the
 * same four LiveData texts and the same button click handling as the other implementation. The
 * difference is that this layout maps only plugInRoot, illustration and scrollview as id-only
 * views and has no guideline views, so leftGuideline and rightGuideline are null here. Setters and
 * LiveData callbacks OR bits into mDirtyFlags and request a rebind; executeBindings takes the bits
 * and refreshes only the views whose mask matches. The bits are 0x1 button, 0x2 message, 0x4
 * title, 0x8 description, 0x10 model replaced and 0x20 full invalidate.
 */
package com.seldezo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldezo.BindingVariables;
import com.seldezo.R;

/**
 * Receives the button clicks through ClickCallback.Listener by way of mCallback3.
 */
public class ActivityLocationTrackingBindingLandImpl extends ActivityLocationTrackingBinding implements com.seldezo.generated.callback.ClickCallback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-only views fill slots 5 to 7; the bound views use slots 0 to 4.
        sViewsWithIds.put(R.id.plugInRoot, 5);
        sViewsWithIds.put(R.id.illustration, 6);
        sViewsWithIds.put(R.id.scrollview, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private final View.OnClickListener mCallback3;

    public ActivityLocationTrackingBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots, one fewer pair than the other variant because no guideline views are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityLocationTrackingBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observed LiveData slots, ids 0 to 3. Both guideline arguments are null, so any code
        // that touches leftGuideline or rightGuideline through this variant needs a null check.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[4]
            , (com.seldezo.ui.TextViewEx) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) null
            , (com.seldezo.ui.TextViewEx) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) null
            , (android.widget.ScrollView) bindings[7]
            , (com.seldezo.ui.TextViewEx) bindings[1]
            );
        // Clears the tags that mapBindings used to find the bound views.
        this.button.setTag(null);
        this.description.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.message.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.seldezo.generated.callback.ClickCallback(this, 1);
        // Called after mDirtyFlags has been initialized to all ones; it replaces that value with
        // 0x20, so the first pass sets every text and attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs; this is harmless because 0x20 matches every mask
                // below.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than viewModel returns false.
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
            // Marks the model as replaced; since every LiveData mask contains 0x10, the next pass
            // re-fetches all four LiveData from the new model, or registers nulls if the model is
            // null.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateLiveDataRegistration calls in executeBindings: 0
        // button, 1 message, 2 title, 3 description.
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
        // Only the whole-value notification counts; returning true asks for a rebind.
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
            // The bits are swapped out under the lock, so anything set during the view updates
            // waits for the next pass.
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

        // With none of the bits 0x1 to 0x20 set, no LiveData is touched.
        if ((dirtyFlags & 0x3fL) != 0) {
            // For example, a description change sets only 0x8; 0x8 & 0x31 is 0, so this block is
            // skipped and only the 0x38 block and the description setText run.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.button
                    viewModelButton1 = viewModel.getButtonText();
                }
                // Points slot 0 at the current LiveData, or at null when there is no model, so
                // updates from the previous model's LiveData stop reaching this binding.
                updateLiveDataRegistration(0, viewModelButton1);
                if (viewModelButton1 != null) {
                    // read ViewModel.button.getValue()
                    viewModelButton = viewModelButton1.getValue();
                }
            }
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
        // Attaching the listener only on a full invalidate is enough, because the handler looks up
        // the model when the click happens.
        if ((dirtyFlags & 0x20L) != 0) {
            this.button.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Passes the button string read above; it stays null when the model or its LiveData is
            // missing.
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
        // A null model at click time means the click is ignored.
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
