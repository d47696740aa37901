/*
 * Binds an availability view model to a FrameLayout holding one ToggleButton: the model's label
 * becomes the button's text in both states, its isChecked drives the checked state, and a click
 * calls the model's onClick. Two LiveData slots, label and isChecked, plus setViewModel and
 * invalidateAll, each set one bit in mDirtyFlags and request a rebind. executeBindings takes and
 * clears the bits under the lock and rereads only the slots whose mask matches; the click listener
 * is attached only on invalidate-all.
 */
package no.valtenor.filemail.app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ToggleTransferAvailabilityBindingImpl extends ToggleTransferAvailabilityBinding implements no.valtenor.filemail.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Created once in the constructor and reads mViewModel at click time, so swapping the model
     * does not require re-attaching it.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback23;

    public ToggleTransferAvailabilityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Two views are collected by tag: index 0 is the frame, index 1 the toggle handed to the
        // parent constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ToggleTransferAvailabilityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Two observable slots: 0 for label, 1 for isChecked.
        super(bindingComponent, root, 2
            , (android.widget.ToggleButton) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toggle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone matches every mask below, so the first pass sets the text, the checked
                // state and the click listener.
                mDirtyFlags = 0x8L;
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
        // Only variable id 9 is accepted; any other id stores nothing and returns false.
        if (9 == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.view.AvailabilityToggleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.view.AvailabilityToggleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both 0xd and 0xe, so a new model rereads both LiveData and moves both
            // registrations; a null model clears them, leaving the label null and the toggle
            // unchecked.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the first argument to updateLiveDataRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLabel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLabel(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLabel, int fieldId) {
        // Only field id 0 is treated as a change; other ids cause no rebind. The isChecked handler
        // below follows the same rule with bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps any change made during the pass for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelLabelValue = null;
        no.valtenor.filemail.app.viewmodels.view.AvailabilityToggleViewModel viewModel = mViewModel;
        java.lang.Boolean ViewModelIsCheckedValue = null;
        boolean isCheckedValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLabel = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsChecked = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is label, view model and invalidate-all. Example: only the label LiveData
            // changes, 0x1 is set, 0x1 & 0xd is non-zero and 0x1 & 0xe is zero, so the text is
            // rewritten and the checked state is left alone.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.label
                        ViewModelLabel = viewModel.getLabel();
                    }
                    updateLiveDataRegistration(0, ViewModelLabel);


                    if (ViewModelLabel != null) {
                        // read viewModel.label.getValue()
                        ViewModelLabelValue = ViewModelLabel.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isChecked
                        ViewModelIsChecked = viewModel.isChecked();
                    }
                    updateLiveDataRegistration(1, ViewModelIsChecked);


                    // A null LiveData or a null value unboxes to false, so the toggle shows as
                    // unchecked.
                    if (ViewModelIsChecked != null) {
                        // read viewModel.isChecked.getValue()
                        ViewModelIsCheckedValue = ViewModelIsChecked.getValue();
                    }


                    // read safeUnbox(viewModel.isChecked.value)
                    isCheckedValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelIsCheckedValue);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggle, isCheckedValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on invalidate-all; the callback reads the current model when the click
            // happens.
            this.toggle.setOnClickListener(mCallback23);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The same label goes to text, textOn and textOff, so the button shows the label
            // whether checked or not, and a later switch of checked state, which swaps in textOn
            // or textOff, keeps showing it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toggle, ViewModelLabelValue);
            this.toggle.setTextOn(ViewModelLabelValue);
            this.toggle.setTextOff(ViewModelLabelValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        no.valtenor.filemail.app.viewmodels.view.AvailabilityToggleViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click with no view model bound does nothing.
        if (viewModelJavaLangObjectNull) {


            viewModel.onClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.label
        flag 1 (0x2L): viewModel.isChecked
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
      flag mapping end*/
}
