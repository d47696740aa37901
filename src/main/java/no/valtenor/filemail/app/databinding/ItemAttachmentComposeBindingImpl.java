/*
 * Keeps one compose-screen attachment row in step with an AttachmentViewModel: the file name and
 * size texts, the thumbnail, and the visibility and click action of the remove button. Pending
 * work is kept as bits in mDirtyFlags. setViewModel, invalidateAll and the four LiveData change
 * handlers set those bits under the object lock. executeBindings later takes and clears them in
 * one step, then re-reads and redraws only the groups whose masks overlap the bits it took. A
 * click on the remove view returns through _internalCallbackOnClick and reaches removeClicked only
 * while a view model is set.
 */
package no.valtenor.filemail.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import no.valtenor.filemail.app.generated.callback.OnClickListener;
import no.valtenor.filemail.app.ui.view.BindingImageView;
import no.valtenor.filemail.app.viewmodels.view.AttachmentViewModel;

public class ItemAttachmentComposeBindingImpl extends ItemAttachmentComposeBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback29;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x20
     * before any pass runs.
     */
    private long mDirtyFlags = -1L;

    public ItemAttachmentComposeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views, indices 0 to 4, are located in the inflated tree with no included layouts
        // and no id-only views, then cast into place by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemAttachmentComposeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed LiveData slots, matching local field ids 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4
                , (ImageView) bindings[2]
                , (BindingImageView) bindings[1]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Each captured view's tag is set to null once the view has been picked out of the
        // bindings array.
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.remove.setTag(null);
        this.thumbnail.setTag(null);
        // Stores this binding on the root view so a later lookup by view returns this instance.
        setRootTag(root);
        // listeners
        this.mCallback29 = new OnClickListener(this, 1);
        // Makes the first pass bind everything even with no model set: both texts become null and
        // the remove button is GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, yet loses nothing: 0x20 lies inside every mask used in
            // executeBindings (0x31, 0x32, 0x34, 0x38), so one full pass redraws all groups and
            // attaches the listener.
            mDirtyFlags = 0x20L;
        }
        // Schedules a later executeBindings pass instead of touching views here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit not yet consumed by executeBindings means the views are stale.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 9 is accepted, the same id setViewModel notifies with. For any other id
        // nothing changes and false is returned. A non-null object of another type fails the cast.
        if (9 == variableId) {
            setViewModel((AttachmentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AttachmentViewModel ViewModel) {
        // The field is written outside the lock, and bit 0x10 is what makes the next pass read
        // from the new model. Example: swapping models sets 0x10, which lies in 0x31, 0x32, 0x34
        // and 0x38, so name, remove visibility, size and thumbnail all refresh. The listener step
        // (0x20 only) is skipped.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0 name,
        // 1 remove visibility, 2 size, 3 thumbnail. An unknown slot returns false, so no rebind
        // follows.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelFileName((MutableLiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangeViewModelRemoveButtonVisible((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelFileSize((MutableLiveData<java.lang.String>) object, fieldId);
            case 3:
                return onChangeViewModelThumbnail((MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelFileName(MutableLiveData<java.lang.String> ViewModelFileName, int fieldId) {
        // Only fieldId 0 counts as a change to this slot. True asks the base class for a rebind,
        // and false leaves the views as they are.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelRemoveButtonVisible(MutableLiveData<java.lang.Boolean> ViewModelRemoveButtonVisible, int fieldId) {
        // Same rule, but sets bit 0x2, which only the remove-visibility group (mask 0x32) reads.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFileSize(MutableLiveData<java.lang.String> ViewModelFileSize, int fieldId) {
        // Sets bit 0x4, read only by the size group (mask 0x34).
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelThumbnail(MutableLiveData<java.lang.String> ViewModelThumbnail, int fieldId) {
        // Sets bit 0x8, read only by the thumbnail group (mask 0x38).
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The read and the clear happen under one lock. A change that lands while the views
            // below are written sets a fresh bit for the next pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int ViewModelRemoveButtonVisibleViewVISIBLEViewGONE = 0;
        MutableLiveData<java.lang.Boolean> viewModelRemoveButtonVisible = null;
        MutableLiveData<java.lang.String> viewModelFileName = null;
        AttachmentViewModel viewModel = mViewModel;
        MutableLiveData<java.lang.String> viewModelThumbnail = null;
        boolean viewModelRemoveButtonVisibleJavaLangObjectNull = false;
        MutableLiveData<java.lang.String> viewModelFileSize = null;
        java.lang.Boolean viewModelRemoveButtonVisibleGet = null;
        java.lang.String viewModelFileNameGet = null;
        java.lang.String viewModelThumbnailGet = null;
        java.lang.String viewModelFileSizeGet = null;

        // 0x3f covers bits 0 to 5. Every later mask is a subset of it, so when none of these bits
        // is set, no LiveData is read.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.fileName

                    viewModelFileName = viewModel.getFileName();
                }
                // Moves slot 0's observer onto the LiveData the current model holds and off any
                // earlier one. With no model, null is passed and the slot is simply unregistered,
                // so an old model's name changes stop reaching this row.
                updateLiveDataRegistration(0, viewModelFileName);


                // With no model, no LiveData or no value yet, the text stays null, so the name
                // view is cleared rather than left stale.
                if (viewModelFileName != null) {
                    // read ViewModel.fileName.getValue()
                    viewModelFileNameGet = viewModelFileName.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.removeButtonVisible

                    viewModelRemoveButtonVisible = viewModel.getRemoveButtonVisible();
                }
                updateLiveDataRegistration(1, viewModelRemoveButtonVisible);


                // A null Boolean, from no model, no LiveData or no value yet, unboxes to false, so
                // the remove button stays GONE until the model holds true.
                if (viewModelRemoveButtonVisible != null) {
                    // read ViewModel.removeButtonVisible.getValue()
                    viewModelRemoveButtonVisibleGet = viewModelRemoveButtonVisible.getValue();
                }


                // read safeUnbox(ViewModel.removeButtonVisible.getValue())
                viewModelRemoveButtonVisibleJavaLangObjectNull = safeUnbox(viewModelRemoveButtonVisibleGet);
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelRemoveButtonVisibleJavaLangObjectNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read safeUnbox(ViewModel.removeButtonVisible.getValue()) ? View.VISIBLE : View.GONE
                    ViewModelRemoveButtonVisibleViewVISIBLEViewGONE = ((viewModelRemoveButtonVisibleJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.fileSize

                    viewModelFileSize = viewModel.getFileSize();
                }
                updateLiveDataRegistration(2, viewModelFileSize);


                if (viewModelFileSize != null) {
                    // read ViewModel.fileSize.getValue()
                    viewModelFileSizeGet = viewModelFileSize.getValue();
                }
            }
            // The thumbnail value, possibly null, is handed unchanged to setImageUri below.
            if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.thumbnail

                    viewModelThumbnail = viewModel.getThumbnail();
                }
                updateLiveDataRegistration(3, viewModelThumbnail);


                if (viewModelThumbnail != null) {
                    // read ViewModel.thumbnail.getValue()
                    viewModelThumbnailGet = viewModelThumbnail.getValue();
                }
            }
        }
        // Views are written only after all reads, each under its group's mask, so untouched groups
        // keep their content. Example: a size change alone sets 0x4, which matches only 0x34, so
        // only mboundView4 is rewritten.
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, viewModelFileNameGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, viewModelFileSizeGet);
        }
        // mCallback29 is final and does not depend on the model, so it is attached only on a full
        // invalidation (0x20), never on a model swap.
        if ((dirtyFlags & 0x20L) != 0) {

            this.remove.setOnClickListener(mCallback29);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // VISIBLE when the model's flag is true, GONE otherwise, including when no model is
            // bound.
            this.remove.setVisibility(ViewModelRemoveButtonVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.thumbnail.setImageUri(viewModelThumbnailGet);
        }
    }

    // callback impl for ViewModel.removeClicked()
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // The model is read when the click happens, so the click goes to whichever model is bound
        // at that moment. With none bound, the click is dropped.
        AttachmentViewModel viewModel = mViewModel;
        boolean callbackArg_0JavaLangObjectNull = false;

        callbackArg_0JavaLangObjectNull = (viewModel) != (null);
        if (callbackArg_0JavaLangObjectNull) {


            viewModel.removeClicked();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.fileName
        flag 1 (0x2L): viewModel.removeButtonVisible
        flag 2 (0x4L): viewModel.fileSize
        flag 3 (0x8L): viewModel.thumbnail
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidateAll
        flag 6 (0x40L): viewModel.removeButtonVisible is false
        flag 7 (0x80L): viewModel.removeButtonVisible is true
    flag mapping end*/
}
