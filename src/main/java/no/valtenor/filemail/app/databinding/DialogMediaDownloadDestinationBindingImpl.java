/*
 * Connects the media download destination dialog's two buttons to a
 * DialogMediaDownloadDestinationViewModel. It observes no LiveData, so after construction the
 * dirty flags record only a new model (0x1) or a full refresh (0x2), and executeBindings just
 * attaches the click listeners on a full refresh. Clicks run through _internalCallbackOnClick,
 * which reads the current model at click time and calls mediaStoreClicked or filesClicked.
 */
package no.valtenor.filemail.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DialogMediaDownloadDestinationBindingImpl extends DialogMediaDownloadDestinationBinding implements no.valtenor.filemail.app.generated.callback.OnClickListener.Listener {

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
    @NonNull
    private final android.widget.Button mediaStoreButton;
    @NonNull
    private final android.widget.Button filesButton;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    /**
     * mCallback18 carries source id 1 and goes on the media store button; mCallback19 carries id 2
     * and goes on the files button.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback19;

    public DialogMediaDownloadDestinationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the 3 tagged views, indexed 0 to 2, which the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogMediaDownloadDestinationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, matching onFieldChange, which always returns false.
        super(bindingComponent, root, 0
            );
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.mediaStoreButton = (android.widget.Button) bindings[1];
        this.mediaStoreButton.setTag(null);
        this.filesButton = (android.widget.Button) bindings[2];
        this.filesButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback18 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 1);
        mCallback19 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings tests, so this is what installs the
                // listeners.
                mDirtyFlags = 0x2L;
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
        // Only variable id 9 is accepted; other ids return false.
        if (9 == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.dialog.DialogMediaDownloadDestinationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.dialog.DialogMediaDownloadDestinationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets 0x1, which executeBindings does not test. No view depends on the model's data,
            // and the click callbacks read mViewModel themselves, so a swapped model takes effect
            // on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData is registered, so no field change can ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copied and cleared under the lock, so a change during this pass schedules a new one.
            mDirtyFlags = 0;
        }
        no.valtenor.filemail.app.viewmodels.dialog.DialogMediaDownloadDestinationViewModel viewModel = mViewModel;


        if ((dirtyFlags & 0x2L) != 0) {

            this.mediaStoreButton.setOnClickListener(mCallback18);
            this.filesButton.setOnClickListener(mCallback19);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        no.valtenor.filemail.app.viewmodels.dialog.DialogMediaDownloadDestinationViewModel viewModel = mViewModel;



        // sourceId 1 is the media store button and 2 the files button; with no model set, a click
        // does nothing.
        switch (sourceId) {
            case 1: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.mediaStoreClicked();
                }
                break;
            }
            case 2: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.filesClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
