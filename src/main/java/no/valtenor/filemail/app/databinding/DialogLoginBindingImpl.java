/*
 * Keeps the login dialog's views in step with a DialogLoginViewModel in both directions. Setting
 * the model, or a change in any of its five observed LiveData fields, sets a bit in mDirtyFlags
 * and asks for a rebind. executeBindings then takes and clears those bits, re-reads only the
 * affected fields, re-registers the LiveData observers, and pushes values into the text views,
 * enabled states and progress bar. Edits typed into the email and password boxes travel back
 * through the two inverse listeners into the model's MutableLiveData, and clicks on submit and
 * cancel reach the model through _internalCallbackOnClick. Every method that touches mDirtyFlags
 * does so inside synchronized(this).
 */
package no.valtenor.filemail.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import no.valtenor.filemail.app.BR;

public class DialogLoginBindingImpl extends DialogLoginBinding implements no.valtenor.filemail.app.generated.callback.OnClickListener.Listener {

    /**
     * Both stay null, so mapBindings gets no included layouts and no extra id-only views to
     * collect.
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
    private final android.widget.FrameLayout frameLayout;
    /**
     * Views 0 to 2 and 4 to 7 are private here; only the password box, bindings[3], is public
     * through the base class.
     */
    @NonNull
    private final android.widget.TextView messageView;
    @NonNull
    private final android.widget.EditText emailInput;
    @NonNull
    private final android.widget.TextView labelErrorView;
    @NonNull
    private final android.widget.ProgressBar progressBar;
    @NonNull
    private final android.widget.Button submitButton;
    @NonNull
    private final android.widget.Button cancelButton;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    /**
     * mCallback10 carries source id 1 and is set on the submit button; mCallback11 carries id 2
     * and is set on the cancel button, and _internalCallbackOnClick tells them apart by that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener passwordAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs from the text watcher that executeBindings sets on inputPassword: it reads the
        // box's current text and writes it into viewModel.inputPassword. If the model or that
        // LiveData is null, the edit is dropped. setValue notifies the observer registered in slot
        // 4, which dirties 0x10 and rebinds; the library's setText leaves the box alone when its
        // text already matches, so the round trip stops there.
        @Override
        public void onChange() {
            // Inverse of viewModel.inputPassword.getValue()
            //         is viewModel.inputPassword.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputPassword);
            // viewModel
            no.valtenor.filemail.app.viewmodels.dialog.DialogLoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.inputPassword
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInputPassword = null;
            // viewModel.inputPassword != null
            boolean viewModelInputPasswordJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelInputPassword = viewModel.getInputPassword();

                viewModelInputPasswordJavaLangObjectNull = (viewModelInputPassword) != (null);
                if (viewModelInputPasswordJavaLangObjectNull) {




                    // MutableLiveData.setValue must run on the main thread, which is where text
                    // watchers fire.
                    viewModelInputPassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener emailAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Follows the same path as the password listener, but for emailInput and
        // viewModel.inputEmail, which is observed in slot 0.
        @Override
        public void onChange() {
            // Inverse of viewModel.inputEmail.getValue()
            //         is viewModel.inputEmail.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailInput);
            // viewModel
            no.valtenor.filemail.app.viewmodels.dialog.DialogLoginViewModel viewModel = mViewModel;
            // viewModel.inputEmail != null
            boolean viewModelInputEmailJavaLangObjectNull = false;
            // viewModel.inputEmail
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInputEmail = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelInputEmail = viewModel.getInputEmail();

                viewModelInputEmailJavaLangObjectNull = (viewModelInputEmail) != (null);
                if (viewModelInputEmailJavaLangObjectNull) {




                    viewModelInputEmail.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings collects the 8 tagged views of the layout into an array indexed by binding tag,
     * which the private constructor unpacks.
     */
    public DialogLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of LiveData slots this binding observes, ids 0 to 4 in onFieldChange;
        // bindings[3] is the password box handed to the base class.
        super(bindingComponent, root, 5
            , (android.widget.EditText) bindings[3]
            );
        // Clearing each tag removes the binding marker the layout placed there, leaving the tags
        // free for other use.
        this.inputPassword.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.messageView = (android.widget.TextView) bindings[1];
        this.messageView.setTag(null);
        this.emailInput = (android.widget.EditText) bindings[2];
        this.emailInput.setTag(null);
        this.labelErrorView = (android.widget.TextView) bindings[4];
        this.labelErrorView.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[5];
        this.progressBar.setTag(null);
        this.submitButton = (android.widget.Button) bindings[6];
        this.submitButton.setTag(null);
        this.cancelButton = (android.widget.Button) bindings[7];
        this.cancelButton.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback11 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 2);
        mCallback10 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 1);
        // Sets the full-refresh bit so the first executeBindings attaches the listeners and reads
        // every model field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x40 alone already selects every branch in
                // executeBindings; each field mask includes it.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one left by a pending setViewModel or LiveData change, means
            // the views lag behind the model.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 9 is the only one this binding accepts; any other id returns false and
        // leaves the binding untouched.
        if (9 == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.dialog.DialogLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.dialog.DialogLoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is part of every field mask in executeBindings, so a new model, or null,
            // re-reads all five LiveData fields and moves the observers to the new model's
            // objects.
            mDirtyFlags |= 0x20L;
        }
        // Property listeners hear about the new model at once, while the views update when the
        // requested rebind runs.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 email, 1 message, 2
        // label error, 3 progress flag, 4 password. Unknown slots return false, so nothing is
        // dirtied.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInputEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelLabelError((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelProgressDialogVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelInputPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInputEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelInputEmail, int fieldId) {
        // LiveData changes arrive with fieldId BR._all, and any other id is ignored. Returning
        // true tells the base class that a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessage(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLabelError(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLabelError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressDialogVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelProgressDialogVisible, int fieldId) {
        // Dirties 0x8, which selects the enabled-state and progress-bar updates in
        // executeBindings.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInputPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelInputPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so changes that arrive during this pass
        // set fresh bits and schedule another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelInputEmailGetValue = null;
        java.lang.String viewModelMessageGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelProgressDialogVisible = null;
        java.lang.Boolean viewModelProgressDialogVisibleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInputEmail = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelProgressDialogVisibleGetValue = false;
        int viewModelProgressDialogVisibleViewVISIBLEViewINVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLabelError = null;
        java.lang.String viewModelLabelErrorGetValue = null;
        java.lang.String viewModelInputPasswordGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInputPassword = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessage = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelProgressDialogVisibleGetValueBooleanTrueViewModelProgressDialogVisibleGetValueBooleanFalse = false;
        // Read once, and every branch below uses this snapshot; with a null model each getter is
        // skipped, leaving the view values null or false.
        no.valtenor.filemail.app.viewmodels.dialog.DialogLoginViewModel viewModel = mViewModel;

        // 0x7f covers the five field bits plus the model bit 0x20 and the full-refresh bit 0x40.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Each mask is one field bit plus 0x20 and 0x40. For example, 0x61 is 0x40 | 0x20 |
            // 0x1, so email is re-read on a full refresh, a new model or an email change, and
            // skipped otherwise.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.inputEmail
                        viewModelInputEmail = viewModel.getInputEmail();
                    }
                    // Re-registering slot 0 moves the observer to the current LiveData, or drops
                    // it when that is null, so later changes route to onChangeViewModelInputEmail.
                    updateLiveDataRegistration(0, viewModelInputEmail);


                if (viewModelInputEmail != null) {
                    // read viewModel.inputEmail.getValue()
                    viewModelInputEmailGetValue = viewModelInputEmail.getValue();
                }
            }
            // Message uses slot 1 and mask 0x62, label error slot 2 and 0x64, progress slot 3 and
            // 0x68, and password slot 4 and 0x70; each follows the same read, register and get
            // pattern.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.message
                        viewModelMessage = viewModel.getMessage();
                    }
                    updateLiveDataRegistration(1, viewModelMessage);


                if (viewModelMessage != null) {
                    // read viewModel.message.getValue()
                    viewModelMessageGetValue = viewModelMessage.getValue();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.labelError
                        viewModelLabelError = viewModel.getLabelError();
                    }
                    updateLiveDataRegistration(2, viewModelLabelError);


                if (viewModelLabelError != null) {
                    // read viewModel.labelError.getValue()
                    viewModelLabelErrorGetValue = viewModelLabelError.getValue();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progressDialogVisible
                        viewModelProgressDialogVisible = viewModel.getProgressDialogVisible();
                    }
                    updateLiveDataRegistration(3, viewModelProgressDialogVisible);


                if (viewModelProgressDialogVisible != null) {
                    // read viewModel.progressDialogVisible.getValue()
                    viewModelProgressDialogVisibleGetValue = viewModelProgressDialogVisible.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progressDialogVisible.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelProgressDialogVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressDialogVisibleGetValue);
            if((dirtyFlags & 0x68L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelProgressDialogVisibleGetValue) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progressDialogVisible.getValue()) ? View.VISIBLE : View.INVISIBLE
                viewModelProgressDialogVisibleViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelProgressDialogVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progressDialogVisible.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelProgressDialogVisibleGetValueBooleanTrueViewModelProgressDialogVisibleGetValueBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(((!androidxDatabindingViewDataBindingSafeUnboxViewModelProgressDialogVisibleGetValue) ? true : false));
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.inputPassword
                        viewModelInputPassword = viewModel.getInputPassword();
                    }
                    updateLiveDataRegistration(4, viewModelInputPassword);


                if (viewModelInputPassword != null) {
                    // read viewModel.inputPassword.getValue()
                    viewModelInputPasswordGetValue = viewModelInputPassword.getValue();
                }
            }
        }
        // While the progress flag is true, both inputs and both buttons are disabled together and
        // the bar shows.
        if ((dirtyFlags & 0x68L) != 0) {

            this.inputPassword.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelProgressDialogVisibleGetValueBooleanTrueViewModelProgressDialogVisibleGetValueBooleanFalse);
            this.emailInput.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelProgressDialogVisibleGetValueBooleanTrueViewModelProgressDialogVisibleGetValueBooleanFalse);
            this.progressBar.setVisibility(viewModelProgressDialogVisibleViewVISIBLEViewINVISIBLE);
            this.submitButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelProgressDialogVisibleGetValueBooleanTrueViewModelProgressDialogVisibleGetValueBooleanFalse);
            this.cancelButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelProgressDialogVisibleGetValueBooleanTrueViewModelProgressDialogVisibleGetValueBooleanFalse);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputPassword, viewModelInputPasswordGetValue);
        }
        // Only a full refresh attaches the watchers and click listeners; they read mViewModel when
        // they fire, so swapping the model needs no reattachment.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailAttrChanged);
            this.submitButton.setOnClickListener(mCallback10);
            this.cancelButton.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // A null message or label value reaches the TextView as null text, which shows as
            // empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, viewModelMessageGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailInput, viewModelInputEmailGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelErrorView, viewModelLabelErrorGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        no.valtenor.filemail.app.viewmodels.dialog.DialogLoginViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is the id given to each OnClickListener in the constructor: 2 is cancel and 1
        // is submit. The model is read at click time, and a click with no model does nothing.
        switch (sourceId) {
            case 2: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onCancelClicked();
                }
                break;
            }
            case 1: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Submit hands off entirely to formSubmitted; this binding does no checking of
                    // the typed values itself.
                    viewModel.formSubmitted();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.inputEmail
        flag 1 (0x2L): viewModel.message
        flag 2 (0x4L): viewModel.labelError
        flag 3 (0x8L): viewModel.progressDialogVisible
        flag 4 (0x10L): viewModel.inputPassword
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progressDialogVisible.getValue()) ? View.VISIBLE : View.INVISIBLE
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progressDialogVisible.getValue()) ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
