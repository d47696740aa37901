/*
 * Keeps the download-confirmation dialog's views in step with its view model: a TextView shows the
 * message LiveData, and two buttons forward clicks. Changes are recorded as bits in mDirtyFlags.
 * setViewModel sets one bit, onFieldChange sets another when the observed message changes, and
 * invalidateAll sets a third. Each of these also requests a rebind. executeBindings later takes
 * and clears the bits under the object's lock and updates only what they cover.
 */
package no.valtenor.filemail.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import no.valtenor.filemail.app.generated.callback.OnClickListener;
import no.valtenor.filemail.app.viewmodels.dialog.DialogConfirmDownloadViewModel;

public class DialogDownloadConfirmationBindingImpl extends DialogDownloadConfirmationBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final Button mboundView2;
    @NonNull
    private final Button mboundView3;
    @NonNull
    private final android.view.View.OnClickListener mCallback50;
    @NonNull
    private final android.view.View.OnClickListener mCallback51;
    /**
     * Bit 0x1 marks a changed message value, 0x2 a replaced view model and 0x4 a full refresh;
     * invalidateAll in the constructor overwrites the initial -1.
     */
    private long mDirtyFlags = -1L;

    public DialogDownloadConfirmationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogDownloadConfirmationBindingImpl(DataBindingComponent bindingComponent, View root,
                                                  Object[] bindings) {
        // The 1 declares one observable local field, the message LiveData, which is watched as
        // field 0.
        super(bindingComponent, root, 1);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback50 = new OnClickListener(this, 1);
        // These ids are the sourceId values that _internalCallbackOnClick switches on: mboundView2
        // (id 1) calls noClicked and mboundView3 (id 2) calls yesClicked.
        mCallback51 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 9 is handled, and it goes to setViewModel; any other id returns false,
        // so the caller knows it was not applied.
        if (9 == variableId) {
            setViewModel((DialogConfirmDownloadViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable DialogConfirmDownloadViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Setting 0x2 and not 0x4 means the next pass re-reads the message but does not attach
            // the click listeners again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelMessage((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelMessage(MutableLiveData<String> ViewModelMessage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Only fieldId 0, a change of the LiveData value, marks the message dirty;
                    // other ids return false, and the base class then requests no rebind.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and cleared together under the lock, so a change made during this
            // pass sets fresh bits and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMessageGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessage = null;
        no.valtenor.filemail.app.viewmodels.dialog.DialogConfirmDownloadViewModel viewModel = mViewModel;

        // Any of the three bits causes the message to be re-read; for example, after setViewModel
        // the flags are 0x2, 0x2 & 0x7 is nonzero, and the text is refreshed.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.message
                viewModelMessage = viewModel.getMessage();
            }
            // This runs even with a null LiveData, so an observer left on an earlier view model's
            // message is dropped; with a value it subscribes, and later changes come back through
            // onFieldChange.
            updateLiveDataRegistration(0, viewModelMessage);


            if (viewModelMessage != null) {
                // read viewModel.message.getValue()
                viewModelMessageGet = viewModelMessage.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelMessageGet);
        }
        // Listeners are set only on a full refresh; with 0x2 alone, 0x2 & 0x4 is 0 and they stay
        // as they were.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView2.setOnClickListener(mCallback50);
            this.mboundView3.setOnClickListener(mCallback51);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        no.valtenor.filemail.app.viewmodels.dialog.DialogConfirmDownloadViewModel viewModel = mViewModel;


        // The view model is read once into a local, and a click while none is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            switch (sourceId) {
                case 2: {

                    viewModel.yesClicked();
                    break;
                }
                case 1: {

                    viewModel.noClicked();
                    break;
                }
            }
        }
    }
}
