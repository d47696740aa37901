/*
 * Binds one file row of a transfer details list to a GridItemViewModel: file name and size text, a
 * thumbnail whose padding and background depend on whether the item is an image, a check icon, a
 * downloaded or in-cloud icon, and a plain view driven by the negated enabled flag. Five
 * MutableLiveData fields of the model are observed, and a change to any one sets its own bit in
 * mDirtyFlags; a new model or invalidateAll sets broader bits. executeBindings takes a snapshot of
 * those bits, clears them, then recomputes and reapplies only the views whose bits are set. Clicks
 * on the root and on the touch layer, and long presses on the touch layer, are forwarded to
 * whichever model is current at that moment.
 */
package no.valtenor.filemail.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import no.valtenor.filemail.app.R;

/**
 * The binding is also the target of its own click and long-press wrappers, so view events arrive
 * in the two callback methods at the end, each with the source id the wrapper was built with.
 */
public class ItemTransferDetailsFileBindingImpl extends ItemTransferDetailsFileBinding implements no.valtenor.filemail.app.generated.callback.OnClickListener.Listener, no.valtenor.filemail.app.generated.callback.Function0.Listener {

    /**
     * There are no included layouts, so mapBindings has nothing to resolve beyond this layout's
     * own views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression are found by id; center_guideline goes
        // to index 8, the last of the nine slots in the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.center_guideline, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * This is the unnamed view at index 2; its visibility flag comes from the negated enabled
     * value.
     */
    @NonNull
    private final android.view.View mboundView2;
    /**
     * This is the touch layer at index 7, which carries both a click listener and a long-click
     * handler.
     */
    @NonNull
    private final no.valtenor.filemail.app.ui.view.TouchLayer mboundView7;
    // listeners
    private final android.view.View.OnClickListener mCallback21;
    /**
     * Both click wrappers go to _internalCallbackOnClick, with id 2 for the touch layer and id 1
     * for the root. They are created once and hold no model, because the callback reads mViewModel
     * only when the event fires.
     */
    private final android.view.View.OnClickListener mCallback20;
    /**
     * The long-press wrapper has source id 3 and is dispatched to _internalCallbackInvoke.
     */
    private final kotlin.jvm.functions.Function0 mCallback22;

    /**
     * This is the public entry point: mapBindings walks root and fills a nine-slot array, with
     * indices 0 to 7 taken from tagged views and index 8 from the id table above.
     */
    public ItemTransferDetailsFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemTransferDetailsFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed LiveData slots. It matches local ids 0 to 4, which
        // updateLiveDataRegistration and onFieldChange both use.
        super(bindingComponent, root, 5
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (no.valtenor.filemail.app.ui.view.BindingImageView) bindings[1]
            );
        // The layout's binding tags are cleared from each bound view, and setRootTag then tags the
        // root with this binding so a later lookup on the same view finds it.
        this.checkIcon.setTag(null);
        this.downloadedIcon.setTag(null);
        this.fileName.setTag(null);
        this.fileSize.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView7 = (no.valtenor.filemail.app.ui.view.TouchLayer) bindings[7];
        this.mboundView7.setTag(null);
        this.thumbnail.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 2);
        mCallback20 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 1);
        mCallback22 = new no.valtenor.filemail.app.generated.callback.Function0(this, 3);
        // This marks everything dirty and schedules the first executeBindings. The listener fields
        // must already be assigned at this point, because that first pass attaches them.
        invalidateAll();
    }

    /**
     * This replaces the flags rather than ORing into them, setting only the invalidate-all bit
     * 0x40. Every mask tested in executeBindings includes 0x40, so the next pass recomputes every
     * view and reattaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * This reads the flags under the same lock the writers use. Any set bit means a binding pass
     * is still owed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 9 is the viewModel variable, the same id passed to notifyPropertyChanged. Any
     * other id returns false so the caller knows it was not handled, and a wrong object type under
     * id 9 fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.view.GridItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The model is stored before bit 0x20 is set, so the next pass reads the new one. Bit 0x20 is
     * in every per-field mask, so swapping models refreshes all views and re-registers all five
     * LiveData observers, but not the listeners, which only 0x40 reattaches.
     */
    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.view.GridItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * The base class calls this when an observed LiveData fires. localFieldId is the slot given to
     * updateLiveDataRegistration: 0 isDownloaded, 1 isChecked, 2 thumbnail, 3 checkEnabled, 4
     * enabled. Returning true makes the base class request a rebind, and unknown slots return
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsDownloaded((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelThumbnail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelCheckEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change, marks the row dirty. The five handlers differ only
     * in the bit they set: 0x1, 0x2, 0x4, 0x8 or 0x10.
     */
    private boolean onChangeViewModelIsDownloaded(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsDownloaded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThumbnail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelThumbnail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCheckEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCheckEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * This runs on a rebind. It reads the model's values for each group whose mask overlaps the
     * snapshot, re-registers those LiveData observers and derives drawables and dimensions, then
     * applies them to views under the same masks. For example, if only isChecked fires, the
     * snapshot is 0x2, so only the 0x62 group reloads and only checkIcon's drawable is reset.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the clear happen together under the lock. A change that arrives while
        // views are being updated therefore sets fresh bits and causes another pass, instead of
        // being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so a concurrent setViewModel cannot swap it partway
        // through the pass.
        no.valtenor.filemail.app.viewmodels.view.GridItemViewModel viewModel = mViewModel;
        // Each derived value starts as null, false or 0, and that is what a view receives when the
        // model or its LiveData is null.
        boolean viewModelIsDownloadedGetValueJavaLangBooleanFalse = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelCheckEnabled = null;
        java.lang.String viewModelFileSize = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEnabled = null;
        java.lang.String viewModelFileName = null;
        java.lang.String viewModelThumbnailGetValue = null;
        android.graphics.drawable.Drawable viewModelIsCheckedGetValueJavaLangBooleanTrueAndroidAppcompatContentResContextCompatGetDrawableCheckIconGetContextRIdIcCheck = null;
        boolean viewModelIsDownloadedGetValueJavaLangBooleanFalse3 = false;
        boolean viewModelCheckEnabledGetValueJavaLangBooleanTrue = false;
        float thumbnailBindingViewModelTypeIsImageViewModelTypeImageThumbnailResourcesGetDimensionRIdZeroThumbnailResourcesGetDimensionRIdFileThumbnailPadding = 0;
        android.graphics.drawable.Drawable viewModelIsDownloadedGetValueJavaLangBooleanTrueAndroidAppcompatContentResContextCompatGetDrawableDownloadedIconGetContextRIdIcInCloud = null;
        android.graphics.drawable.Drawable thumbnailBindingViewModelTypeIsImageViewModelTypeImageNullAndroidAppcompatContentResContextCompatGetDrawableThumbnailGetContextRIdImageBorderBackground = null;
        boolean viewModelEnabledGetValueJavaLangBooleanTrue = false;
        boolean viewModelIsCheckedGetValueJavaLangBooleanTrue = false;
        no.valtenor.filemail.app.viewmodels.view.TransferDetailsFileViewModel.Type viewModelType = null;
        java.lang.Boolean viewModelIsDownloadedGetValue = null;
        java.lang.Boolean viewModelCheckEnabledGetValue = null;
        java.lang.Boolean viewModelEnabledGetValue = null;
        java.lang.Boolean viewModelIsCheckedGetValue = null;
        boolean thumbnailBindingViewModelTypeIsImage = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsChecked = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelThumbnail = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsDownloaded = null;

        // Work is done only when one of the low seven bits is set. The branch bits from 0x80
        // upward are added further down, inside this block.
        if ((dirtyFlags & 0x7fL) != 0) {


            // This is the isDownloaded group: bit 0x1, the model bit 0x20 or invalidate-all 0x40.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isDownloaded()
                        viewModelIsDownloaded = viewModel.isDownloaded();
                    }
                    // This watches slot 0 on the current LiveData, or drops the watch when it is
                    // null, so LiveData from a replaced model stops causing rebinds.
                    updateLiveDataRegistration(0, viewModelIsDownloaded);


                    if (viewModelIsDownloaded != null) {
                        // read viewModel.isDownloaded().getValue()
                        viewModelIsDownloadedGetValue = viewModelIsDownloaded.getValue();
                    }


                    // read viewModel.isDownloaded().getValue().booleanValue()
                    viewModelIsDownloadedGetValueJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsDownloadedGetValue);
            // safeUnbox turns a null Boolean into false, so an unset isDownloaded counts as not
            // downloaded. The branch bits record which side was taken, following the flag mapping
            // at the end of the class.
            if((dirtyFlags & 0x61L) != 0) {
                if(viewModelIsDownloadedGetValueJavaLangBooleanFalse) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                    // read !viewModel.isDownloaded().getValue().booleanValue()
                    viewModelIsDownloadedGetValueJavaLangBooleanFalse3 = !viewModelIsDownloadedGetValueJavaLangBooleanFalse;
                // Only a false or null isDownloaded loads ic_in_cloud; when it is true the
                // drawable stays null and downloadedIcon is cleared. For example, a null value
                // unboxes to false, is negated to true, and the cloud icon is shown.
                if(viewModelIsDownloadedGetValueJavaLangBooleanFalse3) {
                        // read AppCompatResources.getDrawable(downloadedIcon.getContext(), R.drawable.ic_in_cloud)
                        viewModelIsDownloadedGetValueJavaLangBooleanTrueAndroidAppcompatContentResContextCompatGetDrawableDownloadedIconGetContextRIdIcInCloud = AppCompatResources.getDrawable(downloadedIcon.getContext(), R.drawable.ic_in_cloud);
                }
            }
            // In the thumbnail group (0x4), the raw string, which is null when the model or the
            // LiveData is null, goes straight to setImageUri.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getThumbnail()
                        viewModelThumbnail = viewModel.getThumbnail();
                    }
                    updateLiveDataRegistration(2, viewModelThumbnail);


                    if (viewModelThumbnail != null) {
                        // read viewModel.getThumbnail().getValue()
                        viewModelThumbnailGetValue = viewModelThumbnail.getValue();
                    }
            }
            // In the checkEnabled group (0x8), a null value unboxes to false, and the result is
            // the visibility flag for the check icon.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCheckEnabled()
                        viewModelCheckEnabled = viewModel.getCheckEnabled();
                    }
                    updateLiveDataRegistration(3, viewModelCheckEnabled);


                    if (viewModelCheckEnabled != null) {
                        // read viewModel.getCheckEnabled().getValue()
                        viewModelCheckEnabledGetValue = viewModelCheckEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getCheckEnabled().getValue())
                    viewModelCheckEnabledGetValueJavaLangBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCheckEnabledGetValue);
            }
            // In the enabled group (0x10), the unboxed value is negated before use. So mboundView2
            // gets true when enabled is false or null, and false only when enabled is true.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getEnabled()
                        viewModelEnabled = viewModel.getEnabled();
                    }
                    updateLiveDataRegistration(4, viewModelEnabled);


                    if (viewModelEnabled != null) {
                        // read viewModel.getEnabled().getValue()
                        viewModelEnabledGetValue = viewModelEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getEnabled().getValue())
                    viewModelEnabledGetValueJavaLangBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnabledGetValue);


                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getEnabled().getValue())
                    viewModelEnabledGetValueJavaLangBooleanTrue = !viewModelEnabledGetValueJavaLangBooleanTrue;
            }
            // fileName, fileSize and type come from plain getters that are not observed. They are
            // read only when the model is replaced or on invalidate-all, so changing them inside
            // an existing model does not refresh these views.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getFileName()
                        viewModelFileName = viewModel.getFileName();
                        // read viewModel.getFileSize()
                        viewModelFileSize = viewModel.getFileSize();
                        // read viewModel.getType()
                        viewModelType = viewModel.getType();
                    }


                    // read viewModel.getType() == ViewModelTypeImage
                    thumbnailBindingViewModelTypeIsImage = (viewModelType) == (no.valtenor.filemail.app.viewmodels.view.TransferDetailsFileViewModel.Type.Image);
            // A null model leaves type null, which is not Image. For example, type Image gives
            // padding from @dimen/zero and no background, while any other type, or null, gives
            // @dimen/file_thumbnail_padding and the image_border_background drawable.
            if((dirtyFlags & 0x60L) != 0) {
                if(thumbnailBindingViewModelTypeIsImage) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }


                    // read viewModel.getType() == ViewModelTypeImage ? @dimen/zero : @dimen/file_thumbnail_padding
                    thumbnailBindingViewModelTypeIsImageViewModelTypeImageThumbnailResourcesGetDimensionRIdZeroThumbnailResourcesGetDimensionRIdFileThumbnailPadding = ((thumbnailBindingViewModelTypeIsImage) ? (thumbnail.getResources().getDimension(R.dimen.zero)) : (thumbnail.getResources().getDimension(R.dimen.file_thumbnail_padding)));
                    // read viewModel.getType() == ViewModelTypeImage ? null : AppCompatResources.getDrawable(thumbnail.getContext(), R.drawable.image_border_background)
                    thumbnailBindingViewModelTypeIsImageViewModelTypeImageNullAndroidAppcompatContentResContextCompatGetDrawableThumbnailGetContextRIdImageBorderBackground = ((thumbnailBindingViewModelTypeIsImage) ? (null) : (AppCompatResources.getDrawable(thumbnail.getContext(), R.drawable.image_border_background)));
            }
            // In the isChecked group (0x2), the same null-to-false rule applies. Here true selects
            // a drawable, ic_check; otherwise the drawable is null and the icon is cleared.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isChecked()
                        viewModelIsChecked = viewModel.isChecked();
                    }
                    updateLiveDataRegistration(1, viewModelIsChecked);


                    if (viewModelIsChecked != null) {
                        // read viewModel.isChecked().getValue()
                        viewModelIsCheckedGetValue = viewModelIsChecked.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isChecked().getValue())
                    viewModelIsCheckedGetValueJavaLangBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCheckedGetValue);
            if((dirtyFlags & 0x62L) != 0) {
                if(viewModelIsCheckedGetValueJavaLangBooleanTrue) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
                if(viewModelIsCheckedGetValueJavaLangBooleanTrue) {
                        // read AppCompatResources.getDrawable(checkIcon.getContext(), R.drawable.ic_check)
                        viewModelIsCheckedGetValueJavaLangBooleanTrueAndroidAppcompatContentResContextCompatGetDrawableCheckIconGetContextRIdIcCheck = AppCompatResources.getDrawable(checkIcon.getContext(), R.drawable.ic_check);
                }
            }
        }
        // batch finished




        if ((dirtyFlags & 0x62L) != 0) {

            // The apply phase reuses the read masks, so a view is touched only in passes where its
            // inputs were recomputed.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.checkIcon, viewModelIsCheckedGetValueJavaLangBooleanTrueAndroidAppcompatContentResContextCompatGetDrawableCheckIconGetContextRIdIcCheck);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            UtilBindingAdaptersKt.setAnimatedVisibility(this.checkIcon, viewModelCheckEnabledGetValueJavaLangBooleanTrue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.downloadedIcon, viewModelIsDownloadedGetValueJavaLangBooleanTrueAndroidAppcompatContentResContextCompatGetDrawableDownloadedIconGetContextRIdIcInCloud);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileName, viewModelFileName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileSize, viewModelFileSize);
            // getDimension returns pixels as a float, and the padding adapter applies that value
            // to all four sides of the thumbnail.
            androidx.databinding.adapters.ViewBindingAdapter.setPadding(this.thumbnail, (float) thumbnailBindingViewModelTypeIsImageViewModelTypeImageThumbnailResourcesGetDimensionRIdZeroThumbnailResourcesGetDimensionRIdFileThumbnailPadding);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.thumbnail, thumbnailBindingViewModelTypeIsImageViewModelTypeImageNullAndroidAppcompatContentResContextCompatGetDrawableThumbnailGetContextRIdImageBorderBackground);
        }
        // Listeners are attached only on invalidate-all. Because they hold no model reference, a
        // model swap needs no reattachment.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView0.setOnClickListener(mCallback20);
            this.mboundView7.setOnClickListener(mCallback21);
            this.mboundView7.setLongClickHandler(mCallback22);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            UtilBindingAdaptersKt.setAnimatedVisibility(this.mboundView2, viewModelEnabledGetValueJavaLangBooleanTrue);
        }
        // The thumbnail is updated only when the thumbnail LiveData fires, the model changes or
        // everything is invalidated.
        if ((dirtyFlags & 0x64L) != 0) {

            this.thumbnail.setImageUri(viewModelThumbnailGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // only the two click listeners (ids 1 and 2) are handled
        if (sourceId != 1 && sourceId != 2) {
            return;
        }
        // localize variables for thread safety
        // viewModel
        no.valtenor.filemail.app.viewmodels.view.GridItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Ids 1 and 2 both end in itemClicked on the model that is current at click time. A click
        // before any model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.itemClicked();
        }
    }
    /**
     * This is the long-press path from mCallback22, and sourceId is not consulted. It calls
     * itemLongPressed only when a model is set.
     */
    @Override
    public final kotlin.Unit _internalCallbackInvoke(int sourceId) {
        // localize variables for thread safety
        // viewModel
        no.valtenor.filemail.app.viewmodels.view.GridItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.itemLongPressed();
        }
        // Null is returned as the kotlin.Unit result whether or not a model was present.
        return null;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isDownloaded
        flag 1 (0x2L): viewModel.isChecked
        flag 2 (0x4L): viewModel.thumbnail
        flag 3 (0x8L): viewModel.checkEnabled
        flag 4 (0x10L): viewModel.enabled
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidate all
        flag 7 (0x80L): viewModel.type != ViewModelTypeImage
        flag 8 (0x100L): viewModel.type == ViewModelTypeImage
        flag 9 (0x200L): viewModel.type != ViewModelTypeImage
        flag 10 (0x400L): viewModel.type == ViewModelTypeImage
        flag 11 (0x800L): !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isDownloaded().getValue())
        flag 12 (0x1000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isDownloaded().getValue())
        flag 13 (0x2000L): !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isChecked().getValue())
        flag 14 (0x4000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isChecked().getValue())
    flag mapping end*/
}
