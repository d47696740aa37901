/*
 * Binds a DialogTransferPasswordInputViewModel to a six-view layout using five dirty bits: one per
 * observed LiveData (message, passwordInput, error), one for a model change and one for a full
 * pass. Observers and setViewModel raise bits under the object lock and request a rebind.
 * executeBindings takes and clears them, re-reads only the fields whose masks match, re-registers
 * their observers and writes the values to the views. Typed text returns through the inverse
 * listener, and clicks reach _internalCallbackOnClick by source id.
 */
package no.valtenor.filemail.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import no.valtenor.filemail.app.BR;

/**
 * Shows viewModel.message and viewModel.error, keeps the password field and
 * viewModel.passwordInput in step both ways, and routes cancel and OK to the view model.
 */
public class DialogTransferPasswordInputBindingImpl extends DialogTransferPasswordInputBinding implements no.valtenor.filemail.app.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null, so mapBindings expands no included layouts and maps no extra ids.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Receives viewModel.message, refreshed when flag 0x1 is set.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Receives viewModel.error, refreshed when flag 0x4 is set.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Cancel button: mCallback90, source id 1, calls onCancelClicked.
     */
    @NonNull
    private final android.widget.Button mboundView4;
    /**
     * Submit button: mCallback91, source id 2, calls onSubmitClicked.
     */
    @NonNull
    private final android.widget.Button mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback90;
    @Nullable
    private final android.view.View.OnClickListener mCallback91;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener inputPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Pushes the typed text into viewModel.passwordInput. The edit is dropped while the model is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.passwordInput.getValue()
            //         is viewModel.passwordInput.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputPassword);
            // localize variables for thread safety
            // viewModel
            no.valtenor.filemail.app.viewmodels.dialog.DialogTransferPasswordInputViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.passwordInput
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordInput = null;
            // viewModel.passwordInput != null
            boolean viewModelPasswordInputJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPasswordInput = viewModel.getPasswordInput();
                viewModelPasswordInputJavaLangObjectNull = (viewModelPasswordInput) != (null);
                if (viewModelPasswordInputJavaLangObjectNull) {


                    // setValue notifies the observer under local id 1, which sets flag 0x2, so the
                    // next pass writes this text back into the field it came from.
                    viewModelPasswordInput.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings returns six views by index; slot 0 is the root frame and slot 2 becomes the base
     * class's inputPassword.
     */
    public DialogTransferPasswordInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogTransferPasswordInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed LiveData fields, local ids 0 to 2, as in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[2]
            );
        // Clears the tags mapBindings used to find each view.
        this.inputPassword.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        // Links the root view to this binding so DataBindingUtil can find it from the root.
        setRootTag(root);
        // listeners
        mCallback90 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 1);
        // Source ids 1 and 2 must match the case labels in _internalCallbackOnClick.
        mCallback91 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 2);
        // Called last so the first pass sees every field set; it replaces the all-ones start value
        // of mDirtyFlags with the full-pass bit 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags against observers and setViewModel writing while
        // executeBindings reads and clears it.
        synchronized(this) {
                // The last bit is in every mask of executeBindings, so it alone binds everything.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit is a change not yet applied; executeBindings resets the field to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable exists; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.dialog.DialogTransferPasswordInputViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.dialog.DialogTransferPasswordInputViewModel ViewModel) {
        // Assigned before the flag so the pass that sees 0x8 also sees the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Part of every LiveData mask, so a new model (or null) is re-read and re-observed.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the first argument of updateLiveDataRegistration: 0 message, 1
        // passwordInput, 2 error; each handler sets bit 1 << id.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPasswordInput((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelError((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMessage(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMessage, int fieldId) {
        // Only BR._all, which LiveData changes report, sets the bit and returns true to trigger a
        // rebind; other ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordInput(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPasswordInput, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelError(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change arriving mid-pass sets a new bit for
        // the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessage = null;
        java.lang.String viewModelMessageGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordInput = null;
        java.lang.String viewModelPasswordInputGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelError = null;
        java.lang.String viewModelErrorGetValue = null;
        no.valtenor.filemail.app.viewmodels.dialog.DialogTransferPasswordInputViewModel viewModel = mViewModel;

        // 0x1f covers all five flags.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is message (0x1), model (0x8) and full pass (0x10). Example: after
            // setViewModel, dirtyFlags is 0x8, which matches 0x19, 0x1a and 0x1c, so all three
            // fields are re-read from the new model and re-observed.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.message
                        viewModelMessage = viewModel.getMessage();
                    }
                    // Moves the id-0 observer to the current LiveData; null, when no model is set,
                    // drops the old observer.
                    updateLiveDataRegistration(0, viewModelMessage);


                // With no model or LiveData the value stays null and is written to the view as is.
                if (viewModelMessage != null) {
                    // read viewModel.message.getValue()
                    viewModelMessageGetValue = viewModelMessage.getValue();
                }
            }

            // 0x1a is passwordInput (0x2) plus the model and full-pass bits.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passwordInput
                        viewModelPasswordInput = viewModel.getPasswordInput();
                    }
                    // Observed under local id 1, the same LiveData the inverse listener writes
                    // into.
                    updateLiveDataRegistration(1, viewModelPasswordInput);


                if (viewModelPasswordInput != null) {
                    // read viewModel.passwordInput.getValue()
                    viewModelPasswordInputGetValue = viewModelPasswordInput.getValue();
                }
            }

            // 0x1c is error (0x4) plus the model and full-pass bits.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.error
                        viewModelError = viewModel.getError();
                    }
                    updateLiveDataRegistration(2, viewModelError);


                if (viewModelError != null) {
                    // read viewModel.error.getValue()
                    viewModelErrorGetValue = viewModelError.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelMessageGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Writing the field fires the watcher attached below, which runs the inverse listener
            // and stores the same string back into passwordInput.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputPassword, viewModelPasswordInputGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelErrorGetValue);
        }
        // Listeners are attached only on a full pass. They read mViewModel when they fire.
        if ((dirtyFlags & 0x10L) != 0) {

            // The inverse listener takes the last slot, so every text change in the field runs it;
            // the null callbacks add nothing else.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputPasswordandroidTextAttrChanged);
            // 0x10 is set only by invalidateAll or the initial all-ones value, so these listeners
            // are attached once and are not reset on model changes.
            this.mboundView4.setOnClickListener(mCallback90);
            this.mboundView5.setOnClickListener(mCallback91);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // With no model set, a click does nothing.
        switch(sourceId) {
            // Source 1 comes from mCallback90 on mboundView4.
            case 1: {
                // localize variables for thread safety
                // viewModel
                no.valtenor.filemail.app.viewmodels.dialog.DialogTransferPasswordInputViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCancelClicked();
                }
                break;
            }
            // Source 2 comes from mCallback91 on mboundView5; the clicked view argument is not
            // used.
            case 2: {
                // localize variables for thread safety
                // viewModel
                no.valtenor.filemail.app.viewmodels.dialog.DialogTransferPasswordInputViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSubmitClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.message
        flag 1 (0x2L): viewModel.passwordInput
        flag 2 (0x4L): viewModel.error
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
