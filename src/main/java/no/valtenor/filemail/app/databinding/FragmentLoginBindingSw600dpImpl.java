/*
 * Binds the wide-screen login layout to a LoginViewModel. The view model's email, password and
 * error LiveData are written into two edit fields and a text view. Typing in either field is
 * written back into the matching LiveData, and three click targets call formSubmitted,
 * registerClicked and forgotPasswordClicked. Setters and LiveData change handlers only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, updates only the views whose bits were set, and then rebinds the included intercom button,
 * which shares the same view model and lifecycle owner.
 */
package no.valtenor.filemail.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the click Listener interface so the three OnClickListener objects built in the
 * constructor can route clicks back into _internalCallbackOnClick with their source id.
 */
public class FragmentLoginBindingSw600dpImpl extends FragmentLoginBinding implements no.valtenor.filemail.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table has 8 slots, matching the 8-entry array that mapBindings fills. Entry 0 says
        // the root view holds the intercom_button layout, and that layout's binding lands at
        // bindings[7].
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"intercom_button"},
            new int[] {7},
            new int[] {no.valtenor.filemail.app.R.layout.intercom_button});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Email field, taken from bindings[1]; its text follows viewModel.inputEmail in both
     * directions.
     */
    @NonNull
    private final android.widget.EditText mboundView1;
    /**
     * Shows viewModel.labelError, or nothing when that LiveData or its value is null.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Click target for source id 1, which calls forgotPasswordClicked.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    /**
     * Click target for source id 2, which calls formSubmitted.
     */
    @NonNull
    private final android.widget.Button mboundView5;
    /**
     * Click target for source id 3, which calls registerClicked.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Binding of the included intercom button, taken from bindings[7]; it receives the view model
     * under bits 0x8 and 0x10.
     */
    @Nullable
    private final no.valtenor.filemail.app.databinding.IntercomButtonBinding mboundView01;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback47;
    @Nullable
    private final android.view.View.OnClickListener mCallback48;
    @Nullable
    private final android.view.View.OnClickListener mCallback46;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener inputPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the password field's text changes and copies the new text into
        // viewModel.inputPassword. The edit is dropped when the view model or its LiveData is
        // null. The setValue then reaches onChangeViewModelInputPassword, which sets bit 0x4, so
        // the next executeBindings passes the same text back through
        // TextViewBindingAdapter.setText.
        @Override
        public void onChange() {
            // Inverse of viewModel.inputPassword.getValue()
            //         is viewModel.inputPassword.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputPassword);
            // localize variables for thread safety
            // viewModel.inputPassword
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInputPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            no.valtenor.filemail.app.viewmodels.page.LoginViewModel viewModel = mViewModel;
            // viewModel.inputPassword != null
            boolean viewModelInputPasswordJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelInputPassword = viewModel.getInputPassword();
                viewModelInputPasswordJavaLangObjectNull = (viewModelInputPassword) != (null);
                if (viewModelInputPasswordJavaLangObjectNull) {


                    // setValue updates the LiveData synchronously; that is valid here because text
                    // watchers run on the UI thread, where MutableLiveData.setValue must be
                    // called.
                    viewModelInputPassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Mirror of the password listener for the email field (mboundView1): its text goes into
        // viewModel.inputEmail, and that sets bit 0x2 for the next pass.
        @Override
        public void onChange() {
            // Inverse of viewModel.inputEmail.getValue()
            //         is viewModel.inputEmail.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // viewModel.inputEmail != null
            boolean viewModelInputEmailJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            no.valtenor.filemail.app.viewmodels.page.LoginViewModel viewModel = mViewModel;
            // viewModel.inputEmail
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInputEmail = null;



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
     * Starting with every bit set is short-lived, because the constructor's invalidateAll replaces
     * it with 0x10; bit meanings are in the flag mapping at the end of the class.
     */
    private long mDirtyFlags = -1;

    public FragmentLoginBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills an 8-slot array. The private constructor
        // then reads it by fixed index: 0 root, 1 email, 2 password, 3 error text, 4–6 click
        // targets, 7 the intercom include.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed LiveData slots (0 labelError, 1 inputEmail, 2 inputPassword,
        // used by onFieldChange). The base class gets null for its first view argument and
        // bindings[2] as the password field.
        super(bindingComponent, root, 3
            , null
            , (android.widget.EditText) bindings[2]
            );
        // Clears the layout tag that mapBindings used to find each view once the view is stored in
        // a field.
        this.inputPassword.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (no.valtenor.filemail.app.databinding.IntercomButtonBinding) bindings[7];
        // Registers the intercom binding as a child of this binding.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // Attaches this binding to the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // listeners
        mCallback47 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 2);
        // Each listener carries a source id (2 submit, 3 register, 1 forgot password) that
        // _internalCallbackOnClick switches on.
        mCallback48 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 3);
        mCallback46 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 1);
        // Without this first invalidation, executeBindings would never attach the text watchers or
        // click listeners, because those are gated on bit 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x10 is set, but every mask in executeBindings (0x1f, 0x19, 0x1a, 0x1c,
                // 0x18, 0x10) contains it. For example, 0x10 & 0x19 = 0x10, which is non-zero, so
                // every branch runs once.
                mDirtyFlags = 0x10L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    /**
     * Pending if this binding has any dirty bit, or the included intercom binding still has work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 9 is the view model, the same id passed to notifyPropertyChanged in
        // setViewModel. Any other id returns false and is left unset.
        if (9 == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.page.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.page.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of masks 0x19, 0x1a, 0x1c and 0x18. A new view model therefore makes
            // all three LiveData be re-read and re-registered, and is also passed to the intercom
            // include.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the lifecycle owner to the include as well, so its LiveData observers follow the
        // same lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings. Each
        // handler reacts only to fieldId 0, sets its bit, and returns true so a rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLabelError((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelInputEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelInputPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLabelError(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLabelError, int fieldId) {
        // Sets bit 0x1, which is tested by masks 0x19 and 0x1f, so only the error text is
        // refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInputEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelInputEmail, int fieldId) {
        // Sets bit 0x2, so only the email field is rewritten (mask 0x1a).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInputPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelInputPassword, int fieldId) {
        // Sets bit 0x4, so only the password field is rewritten (mask 0x1c).
        if (fieldId == 0) {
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
        synchronized(this) {
            // The flags are copied and zeroed in one locked step. A change that arrives while the
            // views are being updated sets fresh bits and leads to another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLabelErrorGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLabelError = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInputPassword = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInputEmail = null;
        java.lang.String viewModelInputPasswordGetValue = null;
        java.lang.String viewModelInputEmailGetValue = null;
        no.valtenor.filemail.app.viewmodels.page.LoginViewModel viewModel = mViewModel;

        // 0x1f covers all five bits. When none is set, every read below is skipped and the locals
        // stay null.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = labelError 0x1 | viewModel 0x8 | all 0x10. For example, after setViewModel
            // alone, flags are 0x8, 0x8 & 0x19 is non-zero, and the error LiveData is fetched
            // again.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.labelError
                        viewModelLabelError = viewModel.getLabelError();
                    }
                    // Runs even when the view model is null, so the previously observed LiveData
                    // in slot 0 is dropped rather than kept observed.
                    updateLiveDataRegistration(0, viewModelLabelError);


                    if (viewModelLabelError != null) {
                        // read viewModel.labelError.getValue()
                        viewModelLabelErrorGetValue = viewModelLabelError.getValue();
                    }
            }
            // 0x1a = inputEmail 0x2 | 0x8 | 0x10; a null view model or LiveData leaves the email
            // text null.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.inputEmail
                        viewModelInputEmail = viewModel.getInputEmail();
                    }
                    updateLiveDataRegistration(1, viewModelInputEmail);


                    if (viewModelInputEmail != null) {
                        // read viewModel.inputEmail.getValue()
                        viewModelInputEmailGetValue = viewModelInputEmail.getValue();
                    }
            }
            // 0x1c = inputPassword 0x4 | 0x8 | 0x10, registered in slot 2.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.inputPassword
                        viewModelInputPassword = viewModel.getInputPassword();
                    }
                    updateLiveDataRegistration(2, viewModelInputPassword);


                    if (viewModelInputPassword != null) {
                        // read viewModel.inputPassword.getValue()
                        viewModelInputPasswordGetValue = viewModelInputPassword.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputPassword, viewModelInputPasswordGetValue);
        }
        // The watchers and click listeners depend on no variable, so they are attached only on a
        // full invalidation (0x10). A later setViewModel does not attach them again.
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            this.mboundView4.setOnClickListener(mCallback46);
            this.mboundView5.setOnClickListener(mCallback47);
            this.mboundView6.setOnClickListener(mCallback48);
        }
        // The include gets the view model when it changes (0x8) or on full refresh (0x10).
        if ((dirtyFlags & 0x18L) != 0) {
            // api target 1

            this.mboundView01.setViewModel(viewModel);
        }
        // Writes the email text from the value read under mask 0x1a; null when there is no view
        // model.
        if ((dirtyFlags & 0x1aL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelInputEmailGetValue);
        }
        // Writes the error text from the value read under mask 0x19.
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelLabelErrorGetValue);
        }
        // The include's pending bindings run after this layout's views, in the same pass.
        executeBindingsOn(mboundView01);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids are the ones given in the constructor. Every case reads mViewModel into a
        // local once and ignores the click when it is null.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                no.valtenor.filemail.app.viewmodels.page.LoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.formSubmitted();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                no.valtenor.filemail.app.viewmodels.page.LoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.registerClicked();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                no.valtenor.filemail.app.viewmodels.page.LoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.forgotPasswordClicked();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.labelError
        flag 1 (0x2L): viewModel.inputEmail
        flag 2 (0x4L): viewModel.inputPassword
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
