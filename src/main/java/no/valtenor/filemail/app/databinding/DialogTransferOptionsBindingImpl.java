/*
 * Binds the transfer options dialog to its view model in both directions. Four LiveData values are
 * observed under fixed ids (0 password availability, 1 password label, 2 password text, 3 error
 * text). Each change sets a dirty bit, and executeBindings rewrites only the views whose masks
 * match, while a new model also reaches the options view through its setViewModel. Typing in the
 * password field goes the other way: a text watcher fires the inverse listener, which writes the
 * text into passwordInput, and that LiveData change then flows back into the field. The cancel and
 * send buttons share one callback method, which is split by source id.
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
 * Hands the view model to the validity options view. The password section (separator,
 * label, field) shows only while viewModel.passwordProtectionAvailable is true; the field
 * and viewModel.passwordInput are kept in step both ways. Cancel and send go to the view
 * model.
 */
public class DialogTransferOptionsBindingImpl extends DialogTransferOptionsBinding implements no.valtenor.filemail.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nothing is included and no view is mapped by id alone, so all eight slots come from
        // binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.Button mboundView6;
    @NonNull
    private final android.widget.Button mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback92;
    @Nullable
    private final android.view.View.OnClickListener mCallback93;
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
            no.valtenor.filemail.app.viewmodels.dialog.TransferOptionsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.passwordInput
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordInput = null;
            // viewModel.passwordInput != null
            boolean viewModelPasswordInputJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPasswordInput = viewModel.getPasswordInput();
                // A model whose passwordInput is null drops the edit in the same way.
                viewModelPasswordInputJavaLangObjectNull = (viewModelPasswordInput) != (null);
                if (viewModelPasswordInputJavaLangObjectNull) {


                    // setValue is LiveData's main-thread setter, and text watcher callbacks run on
                    // the UI thread. The write marks 0x4, so the next pass rereads the value.
                    viewModelPasswordInput.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings fills eight slots: the frame root, the options view, four more views used by the
     * password section and error text, and two buttons.
     */
    public DialogTransferOptionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogTransferOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observed LiveData fields, local ids 0 to 3, as in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.EditText) bindings[4]
            , (no.valtenor.filemail.app.ui.view.AvailableTransferOptionsView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // The base class stores the views from slots 4, 1, 2 and 3 in its named fields, which is
        // why their tags are cleared through those fields here.
        this.inputPassword.setTag(null);
        this.options.setTag(null);
        this.separator1.setTag(null);
        this.subtitle.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        // Stores this binding as a tag on the root view.
        setRootTag(root);
        // listeners
        mCallback92 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 1);
        // Ids 1 and 2 pick the cancel and send cases in _internalCallbackOnClick.
        mCallback93 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 2);
        // This runs after the listeners exist, so the first full pass can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The last bit is in every mask of executeBindings, so it alone binds everything.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's flags are checked, because nothing is included in this layout.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.viewModel; other ids return false, and a model of another type fails the
     * cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.dialog.TransferOptionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.dialog.TransferOptionsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Part of every LiveData mask, so a new model (or null) is re-read and re-observed.
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding that getViewModel now returns the new model.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers are the ids passed to updateLiveDataRegistration in executeBindings,
        // and the casts rely on that pairing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPasswordProtectionAvailable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPasswordInputLabel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPasswordInput((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelError((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * As with every handler here, only BR._all marks the bit. Returning true makes the base class
     * request a rebind; false ignores the event.
     */
    private boolean onChangeViewModelPasswordProtectionAvailable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPasswordProtectionAvailable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordInputLabel(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPasswordInputLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * This also fires after the inverse listener stores typed text, because that write changes
     * this LiveData.
     */
    private boolean onChangeViewModelPasswordInput(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPasswordInput, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelError(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are swapped out under the lock, so a change made during this pass stays set
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPasswordProtectionAvailable = null;
        java.lang.Boolean viewModelPasswordProtectionAvailableGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordInputLabel = null;
        java.lang.String viewModelPasswordInputLabelGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordInput = null;
        java.lang.String viewModelPasswordInputGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelError = null;
        java.lang.String viewModelErrorGetValue = null;
        // Starts at 0, which is View.VISIBLE, but it is used only when the 0x31 block below has
        // set it.
        int viewModelPasswordProtectionAvailableViewVISIBLEViewGONE = 0;
        no.valtenor.filemail.app.viewmodels.dialog.TransferOptionsViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3fL) != 0) {


            // Each mask is one value's bit plus 0x10 (model) and 0x20 (full pass): 0x31 for
            // availability, 0x32 for the label, 0x34 for the password, 0x38 for the error. For
            // example, an error update sets 0x8; only 0x38 matches (0x8 & 0x31 = 0), so only the
            // error text is reread and written.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passwordProtectionAvailable
                        viewModelPasswordProtectionAvailable = viewModel.getPasswordProtectionAvailable();
                    }
                    // Registering null when the model is missing drops the old model's observer,
                    // so a replaced model cannot trigger rebinds.
                    updateLiveDataRegistration(0, viewModelPasswordProtectionAvailable);


                // safeUnbox turns a null Boolean into false, so a missing model, a missing
                // LiveData or an unset value all hide the password section; only true shows it.
                if (viewModelPasswordProtectionAvailable != null) {
                    // read viewModel.passwordProtectionAvailable.getValue()
                    viewModelPasswordProtectionAvailableGetValue = viewModelPasswordProtectionAvailable.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.passwordProtectionAvailable.getValue()) ? View.VISIBLE : View.GONE
                viewModelPasswordProtectionAvailableViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelPasswordProtectionAvailableGetValue)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passwordInputLabel
                        viewModelPasswordInputLabel = viewModel.getPasswordInputLabel();
                    }
                    updateLiveDataRegistration(1, viewModelPasswordInputLabel);


                if (viewModelPasswordInputLabel != null) {
                    // read viewModel.passwordInputLabel.getValue()
                    viewModelPasswordInputLabelGetValue = viewModelPasswordInputLabel.getValue();
                }
            }

            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passwordInput
                        viewModelPasswordInput = viewModel.getPasswordInput();
                    }
                    updateLiveDataRegistration(2, viewModelPasswordInput);


                if (viewModelPasswordInput != null) {
                    // read viewModel.passwordInput.getValue()
                    viewModelPasswordInputGetValue = viewModelPasswordInput.getValue();
                }
            }

            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.error
                        viewModelError = viewModel.getError();
                    }
                    // Field 3 matches the error case in onFieldChange.
                    updateLiveDataRegistration(3, viewModelError);


                if (viewModelError != null) {
                    // read viewModel.error.getValue()
                    viewModelErrorGetValue = viewModelError.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {

            // The separator, label and password field share one visibility, so the section appears
            // and disappears as a unit.
            this.separator1.setVisibility(viewModelPasswordProtectionAvailableViewVISIBLEViewGONE);
            this.subtitle.setVisibility(viewModelPasswordProtectionAvailableViewVISIBLEViewGONE);
            this.inputPassword.setVisibility(viewModelPasswordProtectionAvailableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Only a new model or a full pass reaches the options view, and LiveData changes alone
            // never call this. A null model is passed on as is.
            this.options.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The label above the password field shows passwordInputLabel.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, viewModelPasswordInputLabelGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the field already holds the same
            // text, so text the user typed is not rewritten and the round trip does not loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputPassword, viewModelPasswordInputGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The error text view is cleared when the model or its error value is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelErrorGetValue);
        }
        // Listeners are attached only on a full pass. They read mViewModel when they fire.
        if ((dirtyFlags & 0x20L) != 0) {

            // Attaches the watcher once. With only the last handler given, every text change calls
            // the inverse listener above.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputPasswordandroidTextAttrChanged);
            this.mboundView6.setOnClickListener(mCallback92);
            this.mboundView7.setOnClickListener(mCallback93);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // With no model set, a click does nothing.
        switch(sourceId) {
            // Case 1 comes from mCallback92 on the cancel button.
            case 1: {
                // localize variables for thread safety
                // viewModel
                no.valtenor.filemail.app.viewmodels.dialog.TransferOptionsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.cancelClicked();
                }
                break;
            }
            // Case 2 comes from mCallback93 on the send button; an id with no case does nothing.
            case 2: {
                // localize variables for thread safety
                // viewModel
                no.valtenor.filemail.app.viewmodels.dialog.TransferOptionsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.sendClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.passwordProtectionAvailable
        flag 1 (0x2L): viewModel.passwordInputLabel
        flag 2 (0x4L): viewModel.passwordInput
        flag 3 (0x8L): viewModel.error
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
