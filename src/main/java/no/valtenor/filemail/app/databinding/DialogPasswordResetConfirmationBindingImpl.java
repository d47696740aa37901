/*
 * Binds a dialog layout of a frame, a text view and a button to a
 * PasswordResetConfirmationViewModel: the text view shows the current value of the view model's
 * email LiveData, and a button click calls onOkClicked. Changes are recorded as bits in
 * mDirtyFlags under the object's lock. setViewModel, invalidateAll and email value changes each
 * set a bit and ask for a rebind. executeBindings later takes and clears the bits and pushes
 * values to the views. Clicks reach _internalCallbackOnClick through mCallback33.
 */
package no.valtenor.filemail.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogPasswordResetConfirmationBindingImpl extends DialogPasswordResetConfirmationBinding implements no.valtenor.filemail.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout container;
    @NonNull
    private final android.widget.TextView emailView;
    @NonNull
    private final android.widget.Button okButton;
    // listeners
    private final android.view.View.OnClickListener mCallback33;

    public DialogPasswordResetConfirmationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the three bound views from the root, and the private constructor
        // reads them from the array at indices 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogPasswordResetConfirmationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed slot, slot 0, which executeBindings and onFieldChange use
        // for the email LiveData.
        super(bindingComponent, root, 1
        );
        this.container = (android.widget.FrameLayout) bindings[0];
        // Clears the tag the view carried from the layout once the view has been found and stored.
        this.container.setTag(null);
        this.emailView = (android.widget.TextView) bindings[1];
        this.emailView.setTag(null);
        this.okButton = (android.widget.Button) bindings[2];
        this.okButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback33 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 1);
        // Starts a first pass with bit 0x4, which both attaches the click listener and, since 0x4
        // lies inside the 0x7 mask, reads and shows the email.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone triggers every step of
                // executeBindings.
                mDirtyFlags = 0x4L;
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
        // 9 is the variable id of viewModel, the same id passed to notifyPropertyChanged. Any
        // other id returns false to report that the variable was not taken.
        if (9 == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.dialog.PasswordResetConfirmationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.dialog.PasswordResetConfirmationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings read the email LiveData from the new view
            // model and move the slot 0 observer onto it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the email LiveData, is observed, so any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmail, int fieldId) {
        // Only a BR._all change counts; it sets bit 0x1 and returns true to report that a rebind
        // is needed.
        if (fieldId == no.valtenor.filemail.app.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving while the views update
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        no.valtenor.filemail.app.viewmodels.dialog.PasswordResetConfirmationViewModel viewModel = mViewModel;
        java.lang.String viewModelEmailGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;

        // The mask 0x7 joins all three bits: a new email value (0x1), a new view model (0x2) or a
        // full invalidate (0x4). For example, flags 0x1 after an email update enter here and
        // update the text, but skip the 0x4 listener step.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.email
                    viewModelEmail = viewModel.getEmail();
                }
                // Registering null, when there is no view model or no LiveData, releases any
                // earlier observer in slot 0, so an old view model's email stops triggering
                // rebinds.
                updateLiveDataRegistration(0, viewModelEmail);


                if (viewModelEmail != null) {
                    // read viewModel.email.getValue()
                    viewModelEmailGetValue = viewModelEmail.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null value (no view model, no LiveData or no value yet) is passed on and leaves
            // the text empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailView, viewModelEmailGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener never changes, so it is attached only on a full invalidate.
            this.okButton.setOnClickListener(mCallback33);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        no.valtenor.filemail.app.viewmodels.dialog.PasswordResetConfirmationViewModel viewModel = mViewModel;



        // mViewModel is read at click time, so a click with no view model set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onOkClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.email
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
