/*
 * Binds the password recovery layout to a PasswordRecoverViewModel. It mirrors inputEmail into the
 * email field and labelError into the text label, copies typed text back into inputEmail, and
 * routes the button click to formSubmitted. Each change source sets a bit in mDirtyFlags while
 * holding the object's lock and requests a rebind. executeBindings takes and clears the bits in
 * one step and then refreshes only the views whose bit groups are set.
 */
package no.valtenor.filemail.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import no.valtenor.filemail.app.R;

public class FragmentPasswordRecoveryBindingSw600dpImpl extends FragmentPasswordRecoveryBinding implements no.valtenor.filemail.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 4 of the five-entry bindings array is filled from this id table, because the
        // toolbar is found by id rather than by tag.
        sViewsWithIds.put(R.id.toolbar, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    // listeners
    private final View.OnClickListener mCallback39;
    // Inverse Binding Event Handlers
    private InverseBindingListener inputEmailandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.inputEmail.getValue()
            String inputEmailandroidTextAttrChanged = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(FragmentPasswordRecoveryBindingSw600dpImpl.this.inputEmail);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            no.valtenor.filemail.app.viewmodels.page.PasswordRecoverViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // viewModel.inputEmail
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInputEmail = viewModel.getInputEmail();
                // viewModel.inputEmail != null
                boolean viewModelInputEmailJavaLangObjectNull = (viewModelInputEmail) != (null);
                if (viewModelInputEmailJavaLangObjectNull) {
                    viewModelInputEmail.setValue(((java.lang.String) (inputEmailandroidTextAttrChanged)));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    public FragmentPasswordRecoveryBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPasswordRecoveryBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves observer slots 0 and 1, which updateLiveDataRegistration fills with
        // labelError and inputEmail.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        // Clears the tags mapBindings relied on to locate the views in the hierarchy.
        this.inputEmail.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback39 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 1);
        // Must come after all fields are assigned, since the resulting executeBindings reads every
        // view and listener field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value instead of OR-ing. Bit 0x8 alone matches
                // 0xd, 0xe and the 0x8 check, so a full refresh with listener setup follows.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including those from the initial state, means executeBindings has work
            // left.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Matches the id 9 that setViewModel reports through notifyPropertyChanged. Other ids
        // leave this binding unchanged and return false.
        if (9 == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.page.PasswordRecoverViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.page.PasswordRecoverViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Example: setting a new view model gives bit 0x4. Both 0x4 & 0xd and 0x4 & 0xe are
            // non-zero, so both LiveData values are re-read and re-observed, but the listener
            // block keyed on 0x8 is skipped.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers here must match the ones passed to updateLiveDataRegistration, or a change
        // would set the wrong bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLabelError((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelInputEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLabelError(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLabelError, int fieldId) {
        // Only a fieldId of 0 counts as a change. Returning true is what makes the base class
        // schedule a rebind.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting under one lock lets bits set during this pass survive for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLabelErrorGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInputEmail = null;
        java.lang.String viewModelInputEmailGetValue = null;
        no.valtenor.filemail.app.viewmodels.page.PasswordRecoverViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLabelError = null;

        if ((dirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {
                    // read viewModel.labelError
                    viewModelLabelError = viewModel.getLabelError();
                }
                // Passing null when the view model or labelError is absent removes the observer
                // from whatever LiveData was in slot 0 before.
                updateLiveDataRegistration(0, viewModelLabelError);


                if (viewModelLabelError != null) {
                    // read viewModel.labelError.getValue()
                    viewModelLabelErrorGetValue = viewModelLabelError.getValue();
                }
        }
        // Example: typing sets bit 0x2. 0x2 & 0xe is non-zero and 0x2 & 0xd is 0, so only the
        // email field is rewritten and the error label is left as it is.
        if ((dirtyFlags & 0xeL) != 0) {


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
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputEmail, viewModelInputEmailGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Installed only when 0x8 is set, which happens through invalidateAll. A view model
            // swap alone does not re-add the watcher or the click listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputEmailandroidTextAttrChanged);
            this.mboundView3.setOnClickListener(mCallback39);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // When no label text is available, the value stays null and the label receives null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelLabelErrorGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        no.valtenor.filemail.app.viewmodels.page.PasswordRecoverViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // With no view model the click is ignored. sourceId goes unread because 1 is the only
            // source registered.
            viewModel.formSubmitted();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.labelError
        flag 1 (0x2L): viewModel.inputEmail
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
