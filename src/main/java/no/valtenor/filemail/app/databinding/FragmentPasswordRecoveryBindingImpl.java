/*
 * Connects the password recovery layout to a PasswordRecoverViewModel in both directions. The
 * email field and the error label show the view model's inputEmail and labelError LiveData values,
 * typing in the field writes back into inputEmail, and the button calls formSubmitted.
 * setViewModel, invalidateAll and the LiveData observers only set bits in mDirtyFlags under the
 * object's lock and request a rebind. executeBindings then clears those bits and uses them to
 * choose which views to refresh and whether to attach the listeners.
 */
package no.valtenor.filemail.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import no.valtenor.filemail.app.R;

public class FragmentPasswordRecoveryBindingImpl extends FragmentPasswordRecoveryBinding implements no.valtenor.filemail.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar carries an id rather than a binding tag, so this table places it in slot 4
        // of the five-slot array that mapBindings fills.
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
    private final View.OnClickListener mCallback19;
    // Inverse Binding Event Handlers
    private InverseBindingListener inputEmailandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.inputEmail.getValue()
            String inputEmailandroidTextAttrChanged = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(FragmentPasswordRecoveryBindingImpl.this.inputEmail);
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

    public FragmentPasswordRecoveryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPasswordRecoveryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are tracked: slot 0 for labelError and slot 1 for inputEmail, matching
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.inputEmail.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 1);
        // Runs last in the constructor so the first executeBindings sees flag 0x8 and attaches the
        // text watcher and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: it replaces the initial all-ones value with 0x8 alone. That
                // is enough because 0x8 falls inside masks 0xd and 0xe and has its own check, so
                // every view is refreshed.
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
        // Id 9 is the same id setViewModel passes to notifyPropertyChanged. Any other id returns
        // false, telling the caller the variable does not belong to this layout.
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
            // Example: with only 0x4 set, 0x4 & 0xd and 0x4 & 0xe are both non-zero, so
            // executeBindings re-reads labelError and inputEmail from the new view model. 0x8
            // stays clear, so the listeners are not attached again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLabelError((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelInputEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLabelError(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLabelError, int fieldId) {
        // Only fieldId 0 marks the flag. Returning true lets the base class request a rebind,
        // while false leaves the views untouched.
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
            // Copying and zeroing the flags under the lock means changes that arrive during this
            // pass set fresh bits and cause another pass instead of being lost.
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
                // Called even when the LiveData is null, so switching to a null view model drops
                // the observer on the previous labelError.
                updateLiveDataRegistration(0, viewModelLabelError);


                if (viewModelLabelError != null) {
                    // read viewModel.labelError.getValue()
                    viewModelLabelErrorGetValue = viewModelLabelError.getValue();
                }
        }
        // Example: a labelError change sets only 0x1. Because 0x1 & 0xe is 0, this block and the
        // email setText are skipped, and only the error label is updated.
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

            // Attached only on full invalidation. setViewModel never sets 0x8, so the watcher is
            // installed per invalidateAll and not on every view model swap.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputEmailandroidTextAttrChanged);
            this.mboundView3.setOnClickListener(mCallback19);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null view model or a null labelError leaves viewModelLabelErrorGetValue null, so
            // the label is given null text.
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




            // A click with no view model set does nothing. sourceId is not checked, because only
            // id 1 is ever registered.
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
