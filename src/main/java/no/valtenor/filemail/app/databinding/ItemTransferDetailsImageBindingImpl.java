/*
 * Binds a grid-item view model to a tile of six views: a thumbnail image, a check icon, a cloud
 * icon, a plain view and a touch layer that forwards taps and long presses to the model.
 * setViewModel and five LiveData observers each set a bit in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the lock, rereads only the properties
 * whose bits are set, and writes the results into the views. Every per-property mask also includes
 * the view-model bit and the invalidate-all bit, so swapping the model or invalidating rereads
 * everything. The two touch callbacks read the current view model when the event fires, not when
 * binding runs.
 */
package no.valtenor.filemail.app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.valtenor.filemail.app.R;

/**
 * Implements both callback Listener interfaces so the two wrapped callbacks created in the
 * constructor can hand tap and long-press events back to the methods at the end of this class.
 */
public class ItemTransferDetailsImageBindingImpl extends ItemTransferDetailsImageBinding implements no.valtenor.filemail.app.generated.callback.OnClickListener.Listener, no.valtenor.filemail.app.generated.callback.Function0.Listener {

    /**
     * With no included layouts and no id-only views, mapBindings collects just the six tagged
     * views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final no.valtenor.filemail.app.ui.view.DynamicGridItem mboundView0;
    @NonNull
    private final no.valtenor.filemail.app.ui.view.BindingImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final no.valtenor.filemail.app.ui.view.TouchLayer mboundView5;
    /**
     * Created once in the constructor and attached to the touch layer only when the invalidate-all
     * bit is set, so it stays in place across view-model swaps.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    /**
     * Long-press counterpart of mCallback15, handed to the touch layer in the same invalidate-all
     * step.
     */
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback16;

    public ItemTransferDetailsImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Six is the number of views mapBindings must find by tag; indices 0 through 5 fill the
        // array that the private constructor casts field by field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemTransferDetailsImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Five local observable slots, one per LiveData property; the slot index given to
        // updateLiveDataRegistration is the localFieldId later seen by onFieldChange.
        super(bindingComponent, root, 5
            );
        this.mboundView0 = (no.valtenor.filemail.app.ui.view.DynamicGridItem) bindings[0];
        // Each tag is cleared after the cast, and setRootTag then ties this binding to the root
        // view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (no.valtenor.filemail.app.ui.view.BindingImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (no.valtenor.filemail.app.ui.view.TouchLayer) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 1);
        // Source id 1 goes to the click wrapper and 2 to the Function0 wrapper; neither callback
        // method below branches on the id.
        mCallback16 = new no.valtenor.filemail.app.generated.callback.Function0(this, 2);
        // Overwrites the all-ones starting value of mDirtyFlags with 0x40 and schedules the first
        // pass, which, since 0x40 is in every mask, reads all five properties and attaches both
        // touch callbacks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: 0x40 alone already matches every mask in
                // executeBindings, so other pending bits add nothing.
                mDirtyFlags = 0x40L;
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
        // Only variable id 9 is accepted; for any other id nothing is stored and false is
        // returned, so the caller learns the variable does not belong to this layout.
        boolean variableSet = true;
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
        // The field is written before the bit, so the scheduled pass reads the new model; bit 0x20
        // is in every property mask, so all five LiveData registrations move from the old model to
        // the new one. A null model is allowed: the registrations are then dropped and the views
        // get default values.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Notifies observers of this binding's own bindable property id 9 that the model was
        // replaced.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 isDownloaded, 1
        // isChecked, 2 thumbnail, 3 checkEnabled, 4 enabled. Returning true makes the base class
        // schedule a rebind; an unknown slot returns false.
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
    private boolean onChangeViewModelIsDownloaded(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsDownloaded, int fieldId) {
        // Only field id 0 is treated as a change; any other id leaves the flags alone and returns
        // false, so no rebind follows. The four handlers below follow the same rule, each with its
        // own bit.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives while the views
        // are being updated sets fresh bits and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsDownloaded = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsChecked = null;
        java.lang.Boolean ViewModelIsDownloadedValue = null;
        java.lang.Boolean ViewModelIsCheckedValue = null;
        boolean isDownloadedValue = false;
        boolean isCheckedValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelThumbnail = null;
        // The model is read once, so every property below comes from the same instance even if
        // setViewModel runs during the pass.
        no.valtenor.filemail.app.viewmodels.view.GridItemViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCheckEnabled = null;
        java.lang.String ViewModelThumbnailValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEnabled = null;
        android.graphics.drawable.Drawable cloudIcon = null;
        android.graphics.drawable.Drawable checkIcon = null;
        java.lang.Boolean ViewModelCheckEnabledValue = null;
        boolean checkEnabledValue = false;
        java.lang.Boolean ViewModelEnabledValue = null;
        boolean disabled = false;

        // 0x7f covers bits 0 to 6; when none of them is set, no property is read and every view
        // update below is skipped.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Example: isDownloaded posts a value, its handler sets 0x1, and 0x1 & 0x61 is
            // non-zero, so this block runs, while the isChecked (0x62), thumbnail (0x64),
            // checkEnabled (0x68) and enabled (0x70) blocks are skipped.
            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isDownloaded
                        ViewModelIsDownloaded = viewModel.isDownloaded();
                    }
                    // Re-registers slot 0 on the current LiveData, replacing any observer left on
                    // a previous model's LiveData; with a null model the slot is simply cleared.
                    updateLiveDataRegistration(0, ViewModelIsDownloaded);


                    // A null LiveData or a null value both become false after safeUnbox, so a tile
                    // without a model counts as not downloaded and gets the cloud icon.
                    if (ViewModelIsDownloaded != null) {
                        // read viewModel.isDownloaded.getValue()
                        ViewModelIsDownloadedValue = ViewModelIsDownloaded.getValue();
                    }


                    // read safeUnbox(viewModel.isDownloaded.value)
                    isDownloadedValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelIsDownloadedValue);
                if((dirtyFlags & 0x61L) != 0) {
                    if(isDownloadedValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // the cloud icon is only shown for items that are not downloaded
                if(!isDownloadedValue) {
                    // read AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.ic_in_cloud)
                    cloudIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.ic_in_cloud);
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isChecked
                        ViewModelIsChecked = viewModel.isChecked();
                    }
                    updateLiveDataRegistration(1, ViewModelIsChecked);


                    if (ViewModelIsChecked != null) {
                        // read viewModel.isChecked.getValue()
                        ViewModelIsCheckedValue = ViewModelIsChecked.getValue();
                    }


                    // read safeUnbox(viewModel.isChecked.value)
                    isCheckedValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelIsCheckedValue);
                if((dirtyFlags & 0x62L) != 0) {
                    if(isCheckedValue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // Only a true isChecked loads the check drawable; otherwise checkIcon stays null
                // and the drawable on mboundView2 is cleared below.
                if(isCheckedValue) {
                    // read AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.ic_check)
                    checkIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.ic_check);
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.thumbnail
                        ViewModelThumbnail = viewModel.getThumbnail();
                    }
                    updateLiveDataRegistration(2, ViewModelThumbnail);


                    // The thumbnail is not unboxed: a missing model, LiveData or value reaches
                    // setImageUri as null.
                    if (ViewModelThumbnail != null) {
                        // read viewModel.thumbnail.getValue()
                        ViewModelThumbnailValue = ViewModelThumbnail.getValue();
                    }
            }
            // A null checkEnabled value gives false, which is what the check icon's animated
            // visibility receives.
            if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.checkEnabled
                        ViewModelCheckEnabled = viewModel.getCheckEnabled();
                    }
                    updateLiveDataRegistration(3, ViewModelCheckEnabled);


                    if (ViewModelCheckEnabled != null) {
                        // read viewModel.checkEnabled.getValue()
                        ViewModelCheckEnabledValue = ViewModelCheckEnabled.getValue();
                    }


                    // read safeUnbox(viewModel.checkEnabled.value)
                    checkEnabledValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelCheckEnabledValue);
            }
            // disabled is the negation of enabled, so a missing model or a null value yields true
            // for mboundView4's animated visibility.
            if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.enabled
                        ViewModelEnabled = viewModel.getEnabled();
                    }
                    updateLiveDataRegistration(4, ViewModelEnabled);


                    if (ViewModelEnabled != null) {
                        // read viewModel.enabled.getValue()
                        ViewModelEnabledValue = ViewModelEnabled.getValue();
                    }


                    // read !(safeUnbox(viewModel.enabled.value))
                    disabled = !androidx.databinding.ViewDataBinding.safeUnbox(ViewModelEnabledValue);
            }
        }
        // Each view update repeats the mask of the block that computed its value, so a view is
        // only written when that value was recomputed in this pass.
        if ((dirtyFlags & 0x64L) != 0) {

            this.mboundView1.setImageUri(ViewModelThumbnailValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, checkIcon);
        }
        // mboundView2 takes its drawable from isChecked and its animated visibility from
        // checkEnabled; separate bits drive the two, so each can update without the other.
        if ((dirtyFlags & 0x68L) != 0) {

            no.valtenor.filemail.app.databinding.UtilBindingAdaptersKt.setAnimatedVisibility(this.mboundView2, checkEnabledValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView3, cloudIcon);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            no.valtenor.filemail.app.databinding.UtilBindingAdaptersKt.setAnimatedVisibility(this.mboundView4, disabled);
        }
        // Only the invalidate-all bit attaches the touch callbacks; setViewModel's 0x20 does not
        // need to, because the callbacks look up mViewModel when the event fires.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView5.setOnClickListener(mCallback15);
            this.mboundView5.setLongClickHandler(mCallback16);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        no.valtenor.filemail.app.viewmodels.view.GridItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A tap with no view model bound does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.itemClicked();
        }
    }
    @Override
    public final kotlin.Unit _internalCallbackInvoke(int sourceId ) {
        // localize variables for thread safety
        no.valtenor.filemail.app.viewmodels.view.GridItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A long press with no view model bound does nothing; null is returned as the Unit result
        // in both cases.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.itemLongPressed();
        }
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
        flag 6 (0x40L): null
        flag 7 (0x80L): safeUnbox(viewModel.isDownloaded.value) is false
        flag 8 (0x100L): safeUnbox(viewModel.isDownloaded.value) is true
        flag 9 (0x200L): safeUnbox(viewModel.isChecked.value) is false
        flag 10 (0x400L): safeUnbox(viewModel.isChecked.value) is true
      flag mapping end*/
}
