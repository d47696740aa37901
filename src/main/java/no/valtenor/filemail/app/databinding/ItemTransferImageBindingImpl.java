/*
 * Binds a grid-item view model to a two-view tile: the root item, which forwards taps to the
 * model, and an image view that shows the model's thumbnail. One LiveData slot, thumbnail, is
 * observed; its change, a new view model or invalidateAll each set one of three bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears the bits under the lock,
 * rereads the thumbnail whenever any bit is set, and attaches the tap callback only on
 * invalidate-all.
 */
package no.valtenor.filemail.app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemTransferImageBindingImpl extends ItemTransferImageBinding implements no.valtenor.filemail.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final no.valtenor.filemail.app.ui.view.DynamicGridItem mboundView0;
    @NonNull
    private final no.valtenor.filemail.app.ui.view.BindingImageView mboundView1;
    /**
     * Created once; attached to the root view only when the 0x4 invalidate-all bit is set, and it
     * reads mViewModel at tap time.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback12;

    public ItemTransferImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Two views are collected by tag: index 0 is the root item, index 1 the image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemTransferImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // One observable slot, index 0, used for the thumbnail LiveData.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (no.valtenor.filemail.app.ui.view.DynamicGridItem) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (no.valtenor.filemail.app.ui.view.BindingImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting flags with 0x4, which lies inside the 0x7 mask,
                // so the first pass both sets the thumbnail and attaches the tap callback.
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
        // Only variable id 9 is accepted; any other id stores nothing and returns false.
        if (9 == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.view.GridItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.view.GridItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is inside the 0x7 mask but is not 0x4, so a new model rereads the thumbnail and
            // re-registers slot 0 without re-attaching the listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThumbnail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThumbnail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelThumbnail, int fieldId) {
        // Only field id 0 counts as a change of the thumbnail value; other ids return false and
        // trigger no rebind.
        if (fieldId == 0) {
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
        // Copying and clearing under the lock keeps any change made during the pass for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelThumbnailValue = null;
        no.valtenor.filemail.app.viewmodels.view.GridItemViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelThumbnail = null;

        // 0x7 covers all three bits, so any pending change rereads the thumbnail. Example: the
        // thumbnail LiveData posts a value, 0x1 is set, this block and the image update run, and
        // the 0x4 listener step is skipped.
        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.thumbnail
                        ViewModelThumbnail = viewModel.getThumbnail();
                    }
                    // A null model leaves ViewModelThumbnail null, which clears slot 0 and sends
                    // null to setImageUri.
                    updateLiveDataRegistration(0, ViewModelThumbnail);


                    if (ViewModelThumbnail != null) {
                        // read viewModel.thumbnail.getValue()
                        ViewModelThumbnailValue = ViewModelThumbnail.getValue();
                    }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView1.setImageUri(ViewModelThumbnailValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        no.valtenor.filemail.app.viewmodels.view.GridItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Taps with no view model bound are ignored.
        if (viewModelJavaLangObjectNull) {


            viewModel.itemClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.thumbnail
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
      flag mapping end*/
}
