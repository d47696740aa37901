/*
 * Binds the login layout to a LoginViewModel: two-way text for the email and password fields, an
 * error label, three click targets and an included button layout. Model-to-view updates use dirty
 * bits. Setters and LiveData callbacks set bits in mDirtyFlags under the lock and request a
 * rebind, and executeBindings applies only the blocks whose mask matches. View-to-model updates
 * run through the two InverseBindingListener fields, which write edited text back into the
 * LiveData. Clicks reach _internalCallbackOnClick, which forwards them to the model. Listeners are
 * attached only on a full refresh, which the constructor triggers through invalidateAll.
 */
package no.valtenor.filemail.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentLoginBindingImpl extends FragmentLoginBinding implements no.valtenor.filemail.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots, 0 to 7. The root in slot 0 holds the button include, whose binding lands in
        // slot 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"intercom_button"},
            new int[] {7},
            new int[] {no.valtenor.filemail.app.R.layout.intercom_button});
        // No views are looked up by id alone; each bound view is found by its binding tag or
        // include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final no.valtenor.filemail.app.databinding.IntercomButtonBinding mboundView01;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.Button mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    private final android.view.View.OnClickListener mCallback5;
    /**
     * The click listeners are built in the constructor with source ids 2, 3 and 1 (mCallback5,
     * mCallback6, mCallback4), which are the case labels in _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback4;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener inputEmailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reads the field's current text and stores it in the InputEmail LiveData. mViewModel is
        // read at call time, so the model bound now gets the edit; with no model or no LiveData
        // the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.InputEmail.getValue()
            //         is viewModel.InputEmail.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputEmail);
            // localize variables for thread safety
            // viewModel.InputEmail
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInputEmail = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.InputEmail != null
            boolean viewModelInputEmailJavaLangObjectNull = false;
            // viewModel
            no.valtenor.filemail.app.viewmodels.page.LoginViewModel viewModel = mViewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelInputEmail = viewModel.getInputEmail();

                viewModelInputEmailJavaLangObjectNull = (viewModelInputEmail) != (null);
                if (viewModelInputEmailJavaLangObjectNull) {




                    // Setting the value raises bit 0x2 and rebinds inputEmail.
                    // TextViewBindingAdapter.setText leaves the field alone when the text already
                    // matches, which stops this round trip from looping.
                    viewModelInputEmail.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener inputPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same path as the email listener, but for the password field and its LiveData.
        @Override
        public void onChange() {
            // Inverse of viewModel.InputPassword.getValue()
            //         is viewModel.InputPassword.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputPassword);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            no.valtenor.filemail.app.viewmodels.page.LoginViewModel viewModel = mViewModel;
            // viewModel.InputPassword
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInputPassword = null;
            // viewModel.InputPassword != null
            boolean viewModelInputPasswordJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelInputPassword = viewModel.getInputPassword();

                viewModelInputPasswordJavaLangObjectNull = (viewModelInputPassword) != (null);
                if (viewModelInputPasswordJavaLangObjectNull) {




                    // The change comes back through bit 0x4 to the password field, where the
                    // unchanged text is not rewritten.
                    viewModelInputPassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    // Determines if a change has been made to the bound data and enables UI updates on the next frame pass
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills eight slots from the tree in one walk, and the private constructor takes
     * every view from that array.
     */
    public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 sets the number of local observable fields: ids 0 to 2 for LabelError, InputEmail
        // and InputPassword. Slots 1 and 2 become the inherited email and password fields.
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            );
        // Tags are needed only while mapBindings finds views; clearing them frees each tag.
        this.inputEmail.setTag(null);
        this.inputPassword.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (no.valtenor.filemail.app.databinding.IntercomButtonBinding) bindings[7];
        setContainedBinding(this.mboundView01);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // Stores this binding on the root so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback5 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 2);
        mCallback6 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 3);
        mCallback4 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 1);
        // The callbacks must exist before this runs, because the full pass it schedules attaches
        // them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 marks a full refresh and is in every mask. The other bits are 0x1 error
                // label, 0x2 email, 0x4 password and 0x8 view model.
                mDirtyFlags = 0x10L;
        }
        // The include keeps its own flags, so it is invalidated as well.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked under the setters' lock, then the include is asked on its own.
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
        // Only id 9, the id that setViewModel announces, is taken; any other id returns false.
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
            // 0x8 is in every mask except the listener one (0x10). A new model therefore re-reads
            // and re-observes all three LiveData without attaching the listeners again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The include gets the same owner, so its LiveData observers follow this binding's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the calls to updateLiveDataRegistration; a true result leads the base
        // class to request a rebind.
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
        // LiveData changes arrive with fieldId 0; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInputEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelInputEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInputPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelInputPassword, int fieldId) {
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
        // Copying and clearing the flags in one locked step means that a change during this pass
        // sets new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLabelErrorGetValue = null;
        java.lang.String viewModelInputEmailGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLabelError = null;
        no.valtenor.filemail.app.viewmodels.page.LoginViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInputPassword = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInputEmail = null;
        java.lang.String viewModelInputPasswordGetValue = null;

        // 0x1f covers every bit, so any pending change reaches this block; each read below uses
        // its own narrower mask.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x10 | 0x8 | 0x1. For example, new error text sets 0x1, which passes 0x19
            // and 0x1f but not 0x1a, 0x1c, 0x18 or 0x10, so only mboundView3 is rewritten.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.LabelError
                        viewModelLabelError = viewModel.getLabelError();
                    }


                    // Local id 0 ties this LiveData to bit 0x1. With no model, null is passed,
                    // which drops the observer on the LiveData registered before.
                    updateLiveDataRegistration(0, viewModelLabelError);


                if (viewModelLabelError != null) {
                    // read viewModel.LabelError.getValue()
                    viewModelLabelErrorGetValue = viewModelLabelError.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.InputEmail
                        viewModelInputEmail = viewModel.getInputEmail();
                    }


                    // Local id 1 ties the email LiveData to bit 0x2.
                    updateLiveDataRegistration(1, viewModelInputEmail);


                if (viewModelInputEmail != null) {
                    // read viewModel.InputEmail.getValue()
                    viewModelInputEmailGetValue = viewModelInputEmail.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.InputPassword
                        viewModelInputPassword = viewModel.getInputPassword();
                    }


                    // Local id 2 ties the password LiveData to bit 0x4.
                    updateLiveDataRegistration(2, viewModelInputPassword);


                if (viewModelInputPassword != null) {
                    // read viewModel.InputPassword.getValue()
                    viewModelInputPasswordGetValue = viewModelInputPassword.getValue();
                }
            }
        }
        // Runs when the email value, the model or everything changed. The adapter skips the write
        // when the text matches, so an echo of the user's own typing does not reset the field.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputEmail, viewModelInputEmailGetValue);
        }
        // Only a full refresh wires listeners, so they are attached once for each invalidateAll.
        // Slots 4, 5 and 6 get the callbacks with ids 1, 2 and 3.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputEmailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputPasswordandroidTextAttrChanged);
            this.mboundView4.setOnClickListener(mCallback4);
            this.mboundView5.setOnClickListener(mCallback5);
            this.mboundView6.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputPassword, viewModelInputPasswordGetValue);
        }
        // The button include gets the login model on a model change or a full refresh.
        if ((dirtyFlags & 0x18L) != 0) {

            this.mboundView01.setViewModel(viewModel);
        }
        // The error label shows the LabelError value, and shows empty text when that value or the
        // model is null.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelLabelErrorGetValue);
        }
        // The include applies its pending work after its model has been set in this pass.
        executeBindingsOn(mboundView01);
    }
    // Listeners
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Routes by source id: 2 (mboundView5) calls formSubmitted, 3 (mboundView6) calls
        // registerClicked and 1 (mboundView4) calls forgotPasswordClicked. Each case does nothing
        // when no model is bound.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                no.valtenor.filemail.app.viewmodels.page.LoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.formSubmitted();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                no.valtenor.filemail.app.viewmodels.page.LoginViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.registerClicked();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                no.valtenor.filemail.app.viewmodels.page.LoginViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.forgotPasswordClicked();
                }
                break;
            }
        }
    }
}
