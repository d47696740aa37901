/*
 * Drives one file-explorer row from an ExplorerFileViewModel: name and size texts, thumbnail, a
 * root background whose color follows selection, and click and long-click on the whole row
 * forwarded to the model. Pending work is a bit set, mDirtyFlags, raised under the lock by
 * setViewModel, invalidateAll and four LiveData change handlers. executeBindings takes and clears
 * those bits at once, re-reads only the LiveData behind them and rewrites only the matching views.
 * Both listeners are built once in the constructor and attached only on a full invalidation.
 */
package no.valtenor.filemail.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.generated.callback.OnClickListener;
import no.valtenor.filemail.app.generated.callback.OnLongClickListener;
import no.valtenor.filemail.app.ui.view.BindingImageView;
import no.valtenor.filemail.app.viewmodels.view.ExplorerFileViewModel;

public class ItemFileExplorerBindingImpl extends ItemFileExplorerBinding implements OnLongClickListener.Listener, OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnLongClickListener mCallback56;
    @Nullable
    private final View.OnClickListener mCallback55;
    /**
     * All bits at construction, replaced by 0x20 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemFileExplorerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views, indices 0 to 3 with the root at 0, are located with no included layouts and
        // no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemFileExplorerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observed LiveData slots, matching ids 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (BindingImageView) bindings[1]
        );
        this.fileName.setTag(null);
        this.fileSize.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.thumbnail.setTag(null);
        // Stores this binding on the root view so a lookup by view returns this instance.
        setRootTag(root);
        // listeners
        this.mCallback56 = new OnLongClickListener(this, 2);
        this.mCallback55 = new OnClickListener(this, 1);
        // The first pass runs even without a model: texts null, the unselected background, and
        // both listeners attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 lies inside every group mask (0x31, 0x32, 0x34, 0x38), so one full pass
            // refreshes every view and the listeners.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A bit still set means a change has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 9 is the only one accepted, matching notifyPropertyChanged in setViewModel. Other ids
        // return false with no effect.
        if (9 == variableId) {
            setViewModel((ExplorerFileViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ExplorerFileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x10 sits in all four group masks. A new model therefore makes the next pass read
            // name, selection, size and thumbnail from it and drop observers on the old model's
            // LiveData. The listeners (0x20) stay as they are.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateLiveDataRegistration calls: 0 name, 1 selection, 2
        // size, 3 thumbnail. Anything else returns false and causes no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelFileName((MutableLiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangeViewModelIsSelected((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelFileSize((MutableLiveData<java.lang.String>) object, fieldId);
            case 3:
                return onChangeViewModelThumbnail((MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelFileName(MutableLiveData<java.lang.String> ViewModelFileName, int fieldId) {
        // Only fieldId 0 marks this slot dirty. True requests a rebind from the base class.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsSelected(MutableLiveData<java.lang.Boolean> ViewModelIsSelected, int fieldId) {
        // Bit 0x2 is read only by the background group (mask 0x32).
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFileSize(MutableLiveData<java.lang.String> ViewModelFileSize, int fieldId) {
        // Bit 0x4 feeds the size group (mask 0x34).
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelThumbnail(MutableLiveData<java.lang.String> ViewModelThumbnail, int fieldId) {
        // Bit 0x8 feeds the thumbnail group (mask 0x38).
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
            // Snapshot and reset under one lock, so a bit set during the view writes below
            // survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIsSelectedViewAndroidColorRBackgroundDefaultViewAndroidColorRDivider = 0;
        MutableLiveData<java.lang.String> viewModelFileSize = null;
        MutableLiveData<java.lang.Boolean> viewModelIsSelected = null;
        ExplorerFileViewModel viewModel = mViewModel;
        MutableLiveData<java.lang.String> viewModelFileName = null;
        boolean viewModelIsSelectedJavaLangObjectNull = false;
        java.lang.Boolean viewModelIsSelectedGet = null;
        java.lang.String viewModelFileSizeGet = null;
        MutableLiveData<java.lang.String> viewModelThumbnail = null;
        java.lang.String viewModelFileNameGet = null;
        java.lang.String viewModelThumbnailGet = null;

        // None of bits 0 to 5 set means no group runs and no view is touched.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.fileName

                    viewModelFileName = viewModel.getFileName();
                }
                // Keeps slot 0 observing whichever LiveData the current model exposes. Null, when
                // no model is set, only unregisters.
                updateLiveDataRegistration(0, viewModelFileName);


                if (viewModelFileName != null) {
                    // read ViewModel.fileName.getValue()
                    viewModelFileNameGet = viewModelFileName.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.isSelected

                    viewModelIsSelected = viewModel.isSelected();
                }
                updateLiveDataRegistration(1, viewModelIsSelected);


                // A missing model, LiveData or value unboxes to false, so the row shows the
                // unselected background.
                if (viewModelIsSelected != null) {
                    // read ViewModel.isSelected.getValue()
                    viewModelIsSelectedGet = viewModelIsSelected.getValue();
                }


                // read safeUnbox(ViewModel.isSelected.getValue())
                viewModelIsSelectedJavaLangObjectNull = safeUnbox(viewModelIsSelectedGet);
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelIsSelectedJavaLangObjectNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read safeUnbox(ViewModel.isSelected.getValue()) ? R.color.divider : R.color.background_default
                    viewModelIsSelectedViewAndroidColorRBackgroundDefaultViewAndroidColorRDivider = ((viewModelIsSelectedJavaLangObjectNull) ? (getColorFromResource(mboundView0, R.color.divider)) : (getColorFromResource(mboundView0, R.color.background_default)));
            }
            // The size group re-registers slot 2 and reads the text the same way. A null value
            // clears the size view.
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
            // Slot 3 follows the current model's thumbnail LiveData, and its value, possibly null,
            // goes straight to setImageUri.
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
        // Each write repeats its group's mask, so only views whose inputs changed are rewritten.
        // Example: a name change sets 0x1, which matches 0x31 alone.
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.fileName, viewModelFileNameGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.fileSize, viewModelFileSizeGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The color is resolved through mboundView0 on each pass that runs this group, wrapped
            // in a drawable and set as the root background. Example: isSelected true gives
            // R.color.divider, and false or null gives R.color.background_default.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(viewModelIsSelectedViewAndroidColorRBackgroundDefaultViewAndroidColorRDivider));
        }
        // The listeners never change, so they are attached only on a full invalidation, not on a
        // model swap.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView0.setOnClickListener(mCallback55);
            this.mboundView0.setOnLongClickListener(mCallback56);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.thumbnail.setImageUri(viewModelThumbnailGet);
        }
    }

    // callback impl for ViewModel.onLongClick()
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , View callbackArg_0) {
        // The model is read at the moment of the long press. With none bound, false is returned
        // and the long press is reported as not handled.
        ExplorerFileViewModel viewModel = mViewModel;
        boolean callbackArg_0JavaLangObjectNull = false;

        callbackArg_0JavaLangObjectNull = (viewModel) != (null);
        if (callbackArg_0JavaLangObjectNull) {


            return viewModel.onLongClick();
        }
        return false;
    }
    // callback impl for ViewModel.onClick()
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // A click with no model bound does nothing.
        ExplorerFileViewModel viewModel = mViewModel;
        boolean callbackArg_0JavaLangObjectNull = false;

        callbackArg_0JavaLangObjectNull = (viewModel) != (null);
        if (callbackArg_0JavaLangObjectNull) {


            viewModel.onClick();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.fileName
        flag 1 (0x2L): viewModel.isSelected
        flag 2 (0x4L): viewModel.fileSize
        flag 3 (0x8L): viewModel.thumbnail
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidateAll
        flag 6 (0x40L): viewModel.isSelected is false
        flag 7 (0x80L): viewModel.isSelected is true
    flag mapping end*/
}
