/*
 * Connects the download-directory setup dialog's two buttons to its view model; no text or other
 * view state is bound. Changes are recorded as bits in mDirtyFlags, and executeBindings takes and
 * clears them under the object's lock. On a full refresh it attaches two OnClickListener objects.
 * When a button is clicked, _internalCallbackOnClick receives the listener's id and calls
 * pickDownloadDirClicked or cancel on whichever view model is set at that moment.
 */
package no.valtenor.filemail.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import no.valtenor.filemail.app.generated.callback.OnClickListener;
import no.valtenor.filemail.app.viewmodels.dialog.DialogDownloadDirSetupViewModel;

public class DialogDownloadDirSetupBindingImpl extends DialogDownloadDirSetupBinding implements OnClickListener.Listener {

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
    private final Button mboundView1;
    @NonNull
    private final Button mboundView2;
    @NonNull
    private final android.view.View.OnClickListener mCallback25;
    @NonNull
    private final android.view.View.OnClickListener mCallback24;
    /**
     * Bit 0x1 marks a replaced view model and 0x2 a full refresh; invalidateAll in the constructor
     * replaces the initial -1.
     */
    private long mDirtyFlags = -1L;

    public DialogDownloadDirSetupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DialogDownloadDirSetupBindingImpl(DataBindingComponent bindingComponent, View root,
                                              Object[] bindings) {
        // Zero observable local fields: the layout binds no LiveData, so onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new OnClickListener(this, 2);
        // Ids 1 and 2 are the sourceId values in the click switch: mboundView1 (id 1) calls
        // pickDownloadDirClicked and mboundView2 (id 2) calls cancel.
        mCallback24 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        if (9 == variableId) {
            setViewModel((DialogDownloadDirSetupViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable DialogDownloadDirSetupViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Only 0x1 is set here, and executeBindings acts on 0x2 alone, so a new view model
            // changes no view; clicks still reach it because the callback reads mViewModel when
            // the click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared together under the lock, so a request made during this
        // pass sets fresh bits for a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        no.valtenor.filemail.app.viewmodels.dialog.DialogDownloadDirSetupViewModel viewModel = mViewModel;
        // Listeners are attached only on a full refresh; for example, flags of 0x1 give 0x1 & 0x2
        // == 0 and nothing is done.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback24);
            this.mboundView2.setOnClickListener(mCallback25);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        no.valtenor.filemail.app.viewmodels.dialog.DialogDownloadDirSetupViewModel viewModel = mViewModel;


        // A click before any view model is set is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            switch (sourceId) {
                case 2: {

                    viewModel.cancel();
                    break;
                }
                case 1: {

                    viewModel.pickDownloadDirClicked();
                    break;
                }
            }
        }
    }
}
