/*
 * Binds the resume dialog's message text and three buttons to an UploadResumeViewModel. The
 * message LiveData is watched in slot 0. A new message value, a new view model or a full
 * invalidate sets a bit in mDirtyFlags, and executeBindings then re-reads and shows the text. The
 * button listeners are attached only on a full invalidate. Clicks on resume, remove pending and
 * ask me later reach _internalCallbackOnClick with source ids 1, 2 and 3, which call the matching
 * view model method.
 */
package no.valtenor.filemail.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogResumeBindingImpl extends DialogResumeBinding implements no.valtenor.filemail.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout container;
    @NonNull
    private final android.widget.TextView messageView;
    @NonNull
    private final android.widget.Button resumeButton;
    @NonNull
    private final android.widget.Button removePendingButton;
    @NonNull
    private final android.widget.Button askMeLaterButton;
    // listeners
    private final android.view.View.OnClickListener mCallback27;
    private final android.view.View.OnClickListener mCallback28;
    private final android.view.View.OnClickListener mCallback26;

    public DialogResumeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns five views: the frame, the message text and three buttons, which the
        // private constructor reads at indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogResumeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, slot 0, which holds the message LiveData.
        super(bindingComponent, root, 1
        );
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.messageView = (android.widget.TextView) bindings[1];
        this.messageView.setTag(null);
        this.resumeButton = (android.widget.Button) bindings[2];
        this.resumeButton.setTag(null);
        this.removePendingButton = (android.widget.Button) bindings[3];
        this.removePendingButton.setTag(null);
        this.askMeLaterButton = (android.widget.Button) bindings[4];
        this.askMeLaterButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 2);
        mCallback28 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 3);
        mCallback26 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 1);
        // The first pass runs with bit 0x4, so it both attaches the listeners and shows the
        // message.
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
        // Accepts only variable id 9, viewModel, the same id passed to notifyPropertyChanged; any
        // other id returns false.
        if (9 == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.dialog.UploadResumeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.dialog.UploadResumeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass read the message LiveData from the new view model and
            // move the slot 0 observer onto it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the message LiveData, is observed, so any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMessage(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMessage, int fieldId) {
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
            // Copying and clearing under the lock means a change arriving during the pass sets
            // fresh bits for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        no.valtenor.filemail.app.viewmodels.dialog.UploadResumeViewModel viewModel = mViewModel;
        java.lang.String viewModelMessageGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessage = null;

        // The mask 0x7 joins a new message value (0x1), a new view model (0x2) and a full
        // invalidate (0x4). For example, after setViewModel the flags are 0x2: the text is
        // refreshed, but the listener step, which tests 0x4, is skipped.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.message
                    viewModelMessage = viewModel.getMessage();
                }
                // Registering null, when there is no view model or no LiveData, releases the
                // earlier observer in slot 0, so an old view model's message stops triggering
                // rebinds.
                updateLiveDataRegistration(0, viewModelMessage);


                if (viewModelMessage != null) {
                    // read viewModel.message.getValue()
                    viewModelMessageGetValue = viewModelMessage.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null value (no view model, no LiveData or no value yet) is passed on and leaves
            // the text empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, viewModelMessageGetValue);
        }
        // The listeners never change, so they are attached only on a full invalidate.
        if ((dirtyFlags & 0x4L) != 0) {

            this.resumeButton.setOnClickListener(mCallback26);
            this.removePendingButton.setOnClickListener(mCallback27);
            this.askMeLaterButton.setOnClickListener(mCallback28);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        no.valtenor.filemail.app.viewmodels.dialog.UploadResumeViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId picks the button. An unknown id does nothing, and with a null view model every
        // case skips its call.
        switch(sourceId) {
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.askMeLaterClicked();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.resumeClicked();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.removePendingClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.message
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
