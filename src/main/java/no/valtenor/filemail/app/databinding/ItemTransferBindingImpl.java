/*
 * Keeps one transfer list row in step with a TransferListItemViewModel. setViewModel stores the
 * model and asks for a rebind, and onFieldChange turns a change in any of the model's 24 observed
 * LiveData values into one bit of mDirtyFlags. executeBindings later takes and clears those bits,
 * then pushes only the affected values into the row's views. Bits 0 to 23 stand for the LiveData
 * slots, bit 24 (0x1000000) for a new view model and bit 25 (0x2000000) for a full refresh, so
 * each block tests its own bit together with 0x3000000. Four click listeners send taps back to the
 * model through _internalCallbackOnClick.
 */
package no.valtenor.filemail.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.valtenor.filemail.app.BR;
import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.generated.callback.OnClickListener;

/**
 * Binding for one transfer row: the superclass holds the named views and mViewModel, and this
 * class holds the rest of the views, the click callbacks and the dirty-bit field. That field
 * starts as all ones but is replaced at the end of the constructor by invalidateAll. It also
 * serves as the OnClickListener.Listener that each callback reports to, with a numeric source id.
 */
public class ItemTransferBindingImpl extends ItemTransferBinding implements no.valtenor.filemail.app.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null, so mapBindings is given no included layouts and no id-to-index table
     * for this row.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Spinner over the file grid; its visibility depends only on whether the thumbnail list holds
     * zero items, and a null list counts as zero.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView10;
    /**
     * Image whose visibility follows cancelButtonVisible; taps reach cancelButtonClicked through
     * callback source id 2.
     */
    @NonNull
    private final android.widget.ImageView mboundView11;
    /**
     * Image whose visibility follows downloadButtonVisible; taps reach downloadButtonClicked
     * through callback source id 3.
     */
    @NonNull
    private final android.widget.ImageView mboundView12;
    /**
     * Plain view with no bound data; its only binding is a click listener that calls itemClicked,
     * the same as a tap on the root.
     */
    @NonNull
    private final android.view.View mboundView18;
    /**
     * Shows moreFilesText; its visibility switches between VISIBLE and GONE, so when hidden it
     * takes up no layout space.
     */
    @NonNull
    private final android.widget.TextView mboundView19;
    /**
     * Circular indicator fed three separate values: progress, maxProgress and the progressVisible
     * flag, each refreshed by its own dirty bit.
     */
    @NonNull
    private final no.valtenor.filemail.app.ui.view.CircularProgressIndicator mboundView2;
    /**
     * Shows progressText and always shares the visibility value given to the circular indicator
     * beside it.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Second ProgressBar, shown or hidden (INVISIBLE, so it keeps its space) by
     * indefiniteProgressVisible.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView4;
    /**
     * Frame for the contact badge: tinted with contactIconColor on API 21 and higher, and visible
     * only while progressIndicatorVisible is false.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView5;
    /**
     * Shows the contact letter; hidden whenever linkIconVisible is true, so that it and the link
     * image never show together.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Image that is visible exactly when linkIconVisible is true, the opposite of the letter view.
     */
    @NonNull
    private final android.widget.ImageView mboundView7;
    /**
     * Badge image whose visibility follows downloadedBadgeVisible.
     */
    @NonNull
    private final android.widget.ImageView mboundView8;
    /**
     * Each of the four callbacks is built once in the constructor with a fixed source id (1 to 4)
     * and attached to its view only on a full refresh.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback71;
    @Nullable
    private final android.view.View.OnClickListener mCallback74;
    @Nullable
    private final android.view.View.OnClickListener mCallback72;
    @Nullable
    private final android.view.View.OnClickListener mCallback73;

    /**
     * Public entry point: mapBindings collects the 20 tagged views of the inflated row into an
     * array indexed by their binding slot.
     */
    public ItemTransferBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 20 slots, indices 0 to 19, which the private constructor below casts to
        // the view types it expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Hands seven named views and the count of 24 observable local fields to the superclass, keeps
     * the other thirteen here, and ends with a full refresh.
     */
    private ItemTransferBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The number 24 must match the local field ids 0 to 23 used by onFieldChange and
        // updateLiveDataRegistration; adding a LiveData slot means raising it.
        super(bindingComponent, root, 24
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.GridLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            );
        // Clearing each view's tag removes the marker mapBindings used to find it, so the view's
        // tag is free for other use once binding is set up.
        this.contact.setTag(null);
        this.date.setTag(null);
        this.filesGrid.setTag(null);
        this.filesGridContainer.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.ProgressBar) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView18 = (android.view.View) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (no.valtenor.filemail.app.ui.view.CircularProgressIndicator) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.progressIndicatorContainer.setTag(null);
        this.size.setTag(null);
        this.title.setTag(null);
        // Links the root view back to this binding so the binding can be found from the row view
        // later.
        setRootTag(root);
        // listeners
        mCallback71 = new OnClickListener(this, 1);
        // The numbers passed here are the sourceId values switched on in _internalCallbackOnClick;
        // the number in a field's name does not follow this order, for example mCallback74 carries
        // id 4 and mCallback72 carries id 2.
        mCallback74 = new OnClickListener(this, 4);
        mCallback72 = new OnClickListener(this, 2);
        mCallback73 = new OnClickListener(this, 3);
        // Replaces the all-ones starting value with the single full-refresh bit and schedules the
        // first executeBindings, so every view gets a value and every listener is attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any pending field bits, which is fine since
                // bit 25 already makes every block run.
                mDirtyFlags = 0x2000000L;
        }
        // Schedules executeBindings instead of running it now, so several changes made before the
        // next frame are applied in one pass.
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
        // For id 9, the object is cast to TransferListItemViewModel, so a value of another type
        // fails with ClassCastException; null is allowed.
        if (9 == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.view.TransferListItemViewModel) variable);
        }
        else {
            // Any other id is ignored and reported back as false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.view.TransferListItemViewModel ViewModel) {
        // The field is written before the dirty bit is set, so the rebind that follows reads the
        // new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 24 is part of each block's mask (0x3000000 | its own bit), so a new model
            // rereads all 24 LiveData values and re-registers observers on them.
            mDirtyFlags |= 0x1000000L;
        }
        // Tells observers of this binding that variable 9 changed, before the rebind is requested.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id n maps to dirty bit 1 << n, for example id 12 (progress) sets 0x1000
        // and id 23 (filePreviewEnabled) sets 0x800000; the same ids are passed to
        // updateLiveDataRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIndefiniteProgressVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTitleTextColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelMoreFilesBadgeVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelMaxProgress((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelCancelButtonVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelProgressVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelDownloadedBadgeVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelNumberOfCols((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelTransferSizeText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelContactIconColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangeViewModelContactIconLetter((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelProgress((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 13 :
                return onChangeViewModelProgressIndicatorVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeViewModelIsSelected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 15 :
                return onChangeViewModelProgressText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeViewModelDownloadButtonVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 17 :
                return onChangeViewModelMoreFilesText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 18 :
                return onChangeViewModelLinkIconVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 19 :
                return onChangeViewModelThumbnails((androidx.lifecycle.MutableLiveData<java.util.List<no.valtenor.filemail.app.viewmodels.view.GridItemViewModel>>) object, fieldId);
            case 20 :
                return onChangeViewModelSentTime((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 21 :
                return onChangeViewModelMaxRows((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 22 :
                return onChangeViewModelSubtitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 23 :
                return onChangeViewModelFilePreviewEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        // An id outside 0 to 23 changes nothing and asks for no rebind.
        return false;
    }
    /**
     * Every handler below follows one pattern: for a change reported as BR._all it ORs its single
     * bit into mDirtyFlags under the lock and returns true, otherwise it returns false and leaves
     * the flags alone.
     */
    private boolean onChangeViewModelIndefiniteProgressVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIndefiniteProgressVisible, int fieldId) {
        // LiveData reports its changes as BR._all, so this branch is the one a posted value
        // reaches.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleTextColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTitleTextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMoreFilesBadgeVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMoreFilesBadgeVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMaxProgress(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMaxProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCancelButtonVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCancelButtonVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelProgressVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDownloadedBadgeVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDownloadedBadgeVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * The column count (bit 8) is one of three values, with thumbnails (bit 19) and maxRows (bit
     * 21), that share the grid block, so a change to any of them redraws the whole grid.
     */
    private boolean onChangeViewModelNumberOfCols(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelNumberOfCols, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTransferSizeText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTransferSizeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContactIconColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelContactIconColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContactIconLetter(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelContactIconLetter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgress(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressIndicatorVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelProgressIndicatorVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSelected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressText(androidx.lifecycle.LiveData<java.lang.String> ViewModelProgressText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDownloadButtonVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDownloadButtonVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMoreFilesText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMoreFilesText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLinkIconVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLinkIconVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 19 drives two outputs: the grid contents, and through its own test on 0x3080000 the
     * spinner shown when the list is empty.
     */
    private boolean onChangeViewModelThumbnails(androidx.lifecycle.MutableLiveData<java.util.List<no.valtenor.filemail.app.viewmodels.view.GridItemViewModel>> ViewModelThumbnails, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSentTime(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSentTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * maxRows (bit 21) only feeds setGridItems; it does not touch the empty-list spinner, whose
     * mask leaves bit 21 out.
     */
    private boolean onChangeViewModelMaxRows(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelMaxRows, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 23, the highest LiveData bit; it toggles the grid container between VISIBLE and GONE.
     */
    private boolean onChangeViewModelFilePreviewEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFilePreviewEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step; a change that lands during this
        // pass sets a fresh bit in mDirtyFlags and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so a setViewModel call during this pass cannot mix
        // values from two models.
        no.valtenor.filemail.app.viewmodels.view.TransferListItemViewModel viewModel = mViewModel;
        // Every local starts at null, false or 0; with a null view model they keep those values,
        // so texts are set to null, booleans unbox to false and numbers to 0.
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIndefiniteProgressVisible = null;
        java.lang.Boolean viewModelIndefiniteProgressVisibleGet = null;
        int viewModelIndefiniteProgressVisibleViewVISIBLEViewINVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTitleTextColor = null;
        java.lang.Integer viewModelTitleTextColorGet1 = null;
        int viewModelTitleTextColorGet = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelMoreFilesBadgeVisible = null;
        java.lang.Boolean viewModelMoreFilesBadgeVisibleGet = null;
        int viewModelMoreFilesBadgeVisibleViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelMaxProgress = null;
        java.lang.Integer viewModelMaxProgressGet = null;
        int viewModelMaxProgressUnboxViewModelMaxProgressGet = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelCancelButtonVisible = null;
        java.lang.Boolean viewModelCancelButtonVisibleGet = null;
        int viewModelCancelButtonVisibleViewVISIBLEViewINVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelProgressVisible = null;
        java.lang.Boolean viewModelProgressVisibleGet1 = null;
        boolean viewModelProgressVisibleGet = false;
        int viewModelProgressVisibleGetViewVISIBLEViewINVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDownloadedBadgeVisible = null;
        java.lang.Boolean viewModelDownloadedBadgeVisibleGet = null;
        int viewModelDownloadedBadgeVisibleViewVISIBLEViewINVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelNumberOfCols = null;
        java.lang.Integer viewModelNumberOfColsGet = null;
        int viewModelNumberOfColsUnboxViewModelNumberOfColsGet = 0;
        androidx.lifecycle.MutableLiveData<java.util.List<no.valtenor.filemail.app.viewmodels.view.GridItemViewModel>> viewModelThumbnails = null;
        java.util.List<no.valtenor.filemail.app.viewmodels.view.GridItemViewModel> viewModelThumbnailsGet = null;
        int viewModelThumbnailsGetSize = 0;
        boolean viewModelThumbnailsGetSizeInt0 = false;
        int viewModelThumbnailsGetSizeInt0ViewVISIBLEViewINVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelMaxRows = null;
        java.lang.Integer viewModelMaxRowsGet = null;
        int viewModelMaxRowsUnboxViewModelMaxRowsGet = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTransferSizeText = null;
        java.lang.String viewModelTransferSizeTextGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelContactIconColor = null;
        java.lang.Integer viewModelContactIconColorGet = null;
        boolean viewModelContactIconColorGetNull = false;
        int viewModelContactIconColorGet2 = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelContactIconLetter = null;
        java.lang.String viewModelContactIconLetterGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelProgress = null;
        java.lang.Integer viewModelProgressGet = null;
        int viewModelProgressUnboxViewModelProgressGet = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelProgressIndicatorVisible = null;
        java.lang.Boolean viewModelProgressIndicatorVisibleGet1 = null;
        boolean viewModelProgressIndicatorVisibleGet = false;
        int viewModelProgressIndicatorVisibleViewINVISIBLEViewVISIBLE = 0;
        int viewModelProgressIndicatorVisibleViewVISIBLEViewINVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsSelected = null;
        java.lang.Boolean viewModelIsSelectedGet = null;
        int viewModelIsSelectedListItemHighlightBackgroundDefault = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelProgressText = null;
        java.lang.String viewModelProgressTextGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDownloadButtonVisible = null;
        java.lang.Boolean viewModelDownloadButtonVisibleGet1 = null;
        boolean viewModelDownloadButtonVisibleGet = false;
        int viewModelDownloadButtonVisibleViewVISIBLEViewINVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMoreFilesText = null;
        java.lang.String viewModelMoreFilesTextGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLinkIconVisible = null;
        java.lang.Boolean viewModelLinkIconVisibleGet1 = null;
        boolean viewModelLinkIconVisibleGet = false;
        int viewModelLinkIconVisibleViewINVISIBLEViewVISIBLE = 0;
        int viewModelLinkIconVisibleViewVISIBLEViewINVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSentTime = null;
        java.lang.String viewModelSentTimeGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSubtitle = null;
        java.lang.String viewModelSubtitleGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFilePreviewEnabled = null;
        java.lang.Boolean viewModelFilePreviewEnabledGet = null;
        int viewModelFilePreviewEnabledViewVISIBLEViewGONE = 0;

        // 0x3ffffff covers bits 0 to 25, the only bits that can be pending here; if none is set,
        // no value is read.
        if ((dirtyFlags & 0x3ffffffL) != 0) {


            // Stale when bit 0 (indefiniteProgressVisible), bit 24 (new model) or bit 25 (full
            // refresh) is set; every later block uses this same shape of mask.
            if ((dirtyFlags & 0x3000001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.indefiniteProgressVisible
                        viewModelIndefiniteProgressVisible = viewModel.getIndefiniteProgressVisible();
                    }
                    // Points observer slot 0 at the LiveData now held by the model, dropping the
                    // old one if the model changed; passing null leaves the slot with no observer.
                    updateLiveDataRegistration(0, viewModelIndefiniteProgressVisible);


                    if (viewModelIndefiniteProgressVisible != null) {
                        // read viewModel.indefiniteProgressVisible.getValue()
                        viewModelIndefiniteProgressVisibleGet = viewModelIndefiniteProgressVisible.getValue();
                    }
                // The branch bits set here (0x20000000 for true, 0x10000000 for false) go only
                // into the local copy, which is not written back to mDirtyFlags.
                if((dirtyFlags & 0x3000001L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelIndefiniteProgressVisibleGet)) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }


                    // read viewModel.indefiniteProgressVisible.getValue()? View.VISIBLE : View.INVISIBLE
                    viewModelIndefiniteProgressVisibleViewVISIBLEViewINVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIndefiniteProgressVisibleGet)? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }
            // Reads the title text; a null LiveData or value leaves the text null, which is what
            // gets set on the view.
            if ((dirtyFlags & 0x3000002L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateLiveDataRegistration(1, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGet = viewModelTitle.getValue();
                    }
            }
            // The title colour is unboxed with safeUnbox, so a missing value becomes 0 and that 0
            // is applied as the colour.
            if ((dirtyFlags & 0x3000004L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.titleTextColor
                        viewModelTitleTextColor = viewModel.getTitleTextColor();
                    }
                    updateLiveDataRegistration(2, viewModelTitleTextColor);


                    if (viewModelTitleTextColor != null) {
                        // read viewModel.titleTextColor.getValue()
                        viewModelTitleTextColorGet1 = viewModelTitleTextColor.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.titleTextColor.getValue())
                    viewModelTitleTextColorGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTitleTextColorGet1);
            }
            // Unlike most flags here, this one maps false to GONE, so the hidden badge takes no
            // layout space.
            if ((dirtyFlags & 0x3000008L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.moreFilesBadgeVisible
                        viewModelMoreFilesBadgeVisible = viewModel.getMoreFilesBadgeVisible();
                    }
                    updateLiveDataRegistration(3, viewModelMoreFilesBadgeVisible);


                    if (viewModelMoreFilesBadgeVisible != null) {
                        // read viewModel.moreFilesBadgeVisible.getValue()
                        viewModelMoreFilesBadgeVisibleGet = viewModelMoreFilesBadgeVisible.getValue();
                    }
                if((dirtyFlags & 0x3000008L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelMoreFilesBadgeVisibleGet)) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }


                    // read viewModel.moreFilesBadgeVisible.getValue()? View.VISIBLE : View.GONE
                    viewModelMoreFilesBadgeVisibleViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMoreFilesBadgeVisibleGet)? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // A null maxProgress unboxes to 0 before it reaches setMaxProgress.
            if ((dirtyFlags & 0x3000010L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.maxProgress
                        viewModelMaxProgress = viewModel.getMaxProgress();
                    }
                    updateLiveDataRegistration(4, viewModelMaxProgress);


                    if (viewModelMaxProgress != null) {
                        // read viewModel.maxProgress.getValue()
                        viewModelMaxProgressGet = viewModelMaxProgress.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.maxProgress.getValue())
                    viewModelMaxProgressUnboxViewModelMaxProgressGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMaxProgressGet);
            }
            // Cancel image visibility: true gives VISIBLE, false or null gives INVISIBLE, so the
            // image keeps its space.
            if ((dirtyFlags & 0x3000020L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.cancelButtonVisible
                        viewModelCancelButtonVisible = viewModel.getCancelButtonVisible();
                    }
                    updateLiveDataRegistration(5, viewModelCancelButtonVisible);


                    if (viewModelCancelButtonVisible != null) {
                        // read viewModel.cancelButtonVisible.getValue()
                        viewModelCancelButtonVisibleGet = viewModelCancelButtonVisible.getValue();
                    }
                if((dirtyFlags & 0x3000020L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelCancelButtonVisibleGet)) {
                            dirtyFlags |= 0x200000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000L;
                    }
                }


                    // read viewModel.cancelButtonVisible.getValue()? View.VISIBLE : View.INVISIBLE
                    viewModelCancelButtonVisibleViewVISIBLEViewINVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCancelButtonVisibleGet)? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }
            // The boolean is unboxed once and reused for one visibility value that is shared by
            // two views.
            if ((dirtyFlags & 0x3000040L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.progressVisible
                        viewModelProgressVisible = viewModel.getProgressVisible();
                    }
                    updateLiveDataRegistration(6, viewModelProgressVisible);


                    if (viewModelProgressVisible != null) {
                        // read viewModel.progressVisible.getValue()
                        viewModelProgressVisibleGet1 = viewModelProgressVisible.getValue();
                    }
                if((dirtyFlags & 0x3000040L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressVisibleGet1)) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progressVisible.getValue())
                    viewModelProgressVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressVisibleGet1);
                    // read viewModelProgressVisibleGet? View.VISIBLE : View.INVISIBLE
                    viewModelProgressVisibleGetViewVISIBLEViewINVISIBLE = viewModelProgressVisibleGet? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }
            // Downloaded badge: true gives VISIBLE, false or null gives INVISIBLE.
            if ((dirtyFlags & 0x3000080L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.downloadedBadgeVisible
                        viewModelDownloadedBadgeVisible = viewModel.getDownloadedBadgeVisible();
                    }
                    updateLiveDataRegistration(7, viewModelDownloadedBadgeVisible);


                    if (viewModelDownloadedBadgeVisible != null) {
                        // read viewModel.downloadedBadgeVisible.getValue()
                        viewModelDownloadedBadgeVisibleGet = viewModelDownloadedBadgeVisible.getValue();
                    }
                if((dirtyFlags & 0x3000080L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelDownloadedBadgeVisibleGet)) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }


                    // read viewModel.downloadedBadgeVisible.getValue()? View.VISIBLE : View.INVISIBLE
                    viewModelDownloadedBadgeVisibleViewVISIBLEViewINVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDownloadedBadgeVisibleGet)? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }
            // Mask 0x3280100 joins bits 8, 19 and 21, so a change to just one of the three, for
            // example maxRows setting 0x200000, still rereads and re-registers all three before
            // setGridItems.
            if ((dirtyFlags & 0x3280100L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.numberOfCols
                        viewModelNumberOfCols = viewModel.getNumberOfCols();
                        // read viewModel.thumbnails
                        viewModelThumbnails = viewModel.getThumbnails();
                        // read viewModel.maxRows
                        viewModelMaxRows = viewModel.getMaxRows();
                    }
                    // The three registrations use slots 8, 19 and 21, matching the cases in
                    // onFieldChange that set those same bits.
                    updateLiveDataRegistration(8, viewModelNumberOfCols);
                    updateLiveDataRegistration(19, viewModelThumbnails);
                    updateLiveDataRegistration(21, viewModelMaxRows);


                    if (viewModelNumberOfCols != null) {
                        // read viewModel.numberOfCols.getValue()
                        viewModelNumberOfColsGet = viewModelNumberOfCols.getValue();
                    }

                    if (viewModelThumbnails != null) {
                        // read viewModel.thumbnails.getValue()
                        viewModelThumbnailsGet = viewModelThumbnails.getValue();
                    }

                    if (viewModelMaxRows != null) {
                        // read viewModel.maxRows.getValue()
                        viewModelMaxRowsGet = viewModelMaxRows.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.numberOfCols.getValue())
                    viewModelNumberOfColsUnboxViewModelNumberOfColsGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNumberOfColsGet);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.maxRows.getValue())
                    viewModelMaxRowsUnboxViewModelMaxRowsGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMaxRowsGet);
                // Only a change to thumbnails (bit 19), a new model or a full refresh re-evaluates
                // emptiness; a maxRows-only change skips this test, and the spinner is then left
                // as it was.
                if((dirtyFlags & 0x3080000L) != 0) {
                    // A null list leaves the size at 0, so a missing list shows the spinner the
                    // same way an empty one does.
                    if(viewModelThumbnailsGet != null) {
                        // read viewModel.thumbnails.getValue().size()
                        viewModelThumbnailsGetSize = viewModelThumbnailsGet.size();
                    }


                    // read viewModel.thumbnails.getValue().size() == 0
                    viewModelThumbnailsGetSizeInt0 = (viewModelThumbnailsGetSize) == (0);
                    // The same test is repeated only to choose which branch bit to set in the
                    // local copy; it has no effect on the view values.
                    if((dirtyFlags & 0x3080000L) != 0) {
                        if(viewModelThumbnailsGetSizeInt0) {
                                dirtyFlags |= 0x20000000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000000L;
                        }
                    }


                    // the loading indicator is shown while there are no thumbnails
                    viewModelThumbnailsGetSizeInt0ViewVISIBLEViewINVISIBLE = (viewModelThumbnailsGetSizeInt0)? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);
                }
            }
            // Size text is passed through unchanged, null included.
            if ((dirtyFlags & 0x3000200L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.transferSizeText
                        viewModelTransferSizeText = viewModel.getTransferSizeText();
                    }
                    updateLiveDataRegistration(9, viewModelTransferSizeText);


                    if (viewModelTransferSizeText != null) {
                        // read viewModel.transferSizeText.getValue()
                        viewModelTransferSizeTextGet = viewModelTransferSizeText.getValue();
                    }
            }
            // Only records whether the colour is null here; the tint value itself is picked after
            // all reads, in the step that resolves the transparent fallback.
            if ((dirtyFlags & 0x3000400L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.contactIconColor
                        viewModelContactIconColor = viewModel.getContactIconColor();
                    }
                    updateLiveDataRegistration(10, viewModelContactIconColor);


                    if (viewModelContactIconColor != null) {
                        // read viewModel.contactIconColor.getValue()
                        viewModelContactIconColorGet = viewModelContactIconColor.getValue();
                    }


                    // read viewModel.contactIconColor.getValue() == null
                    viewModelContactIconColorGetNull = viewModelContactIconColorGet == null;
                // Branch bits for the null and non-null cases go into the local copy only.
                if((dirtyFlags & 0x3000400L) != 0) {
                    if(viewModelContactIconColorGetNull) {
                            dirtyFlags |= 0x800000000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x3000800L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.contactIconLetter
                        viewModelContactIconLetter = viewModel.getContactIconLetter();
                    }
                    updateLiveDataRegistration(11, viewModelContactIconLetter);


                    if (viewModelContactIconLetter != null) {
                        // read viewModel.contactIconLetter.getValue()
                        viewModelContactIconLetterGet = viewModelContactIconLetter.getValue();
                    }
            }
            // A null progress value becomes 0 before it reaches setProgress.
            if ((dirtyFlags & 0x3001000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.progress
                        viewModelProgress = viewModel.getProgress();
                    }
                    updateLiveDataRegistration(12, viewModelProgress);


                    if (viewModelProgress != null) {
                        // read viewModel.progress.getValue()
                        viewModelProgressGet = viewModelProgress.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progress.getValue())
                    viewModelProgressUnboxViewModelProgressGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressGet);
            }
            // One flag yields two opposite values: the container gets VISIBLE when it is true, and
            // the contact badge frame gets VISIBLE when it is false, so exactly one of the two
            // shows.
            if ((dirtyFlags & 0x3002000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.progressIndicatorVisible
                        viewModelProgressIndicatorVisible = viewModel.getProgressIndicatorVisible();
                    }
                    updateLiveDataRegistration(13, viewModelProgressIndicatorVisible);


                    if (viewModelProgressIndicatorVisible != null) {
                        // read viewModel.progressIndicatorVisible.getValue()
                        viewModelProgressIndicatorVisibleGet1 = viewModelProgressIndicatorVisible.getValue();
                    }
                // Two branch bits per outcome, one for each of the two values derived below.
                if((dirtyFlags & 0x3002000L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressIndicatorVisibleGet1)) {
                            dirtyFlags |= 0x80000000000L;
                            dirtyFlags |= 0x2000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000L;
                            dirtyFlags |= 0x1000000000000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progressIndicatorVisible.getValue())
                    viewModelProgressIndicatorVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressIndicatorVisibleGet1);
                    // read viewModelProgressIndicatorVisibleGet? View.INVISIBLE : View.VISIBLE
                    viewModelProgressIndicatorVisibleViewINVISIBLEViewVISIBLE = (viewModelProgressIndicatorVisibleGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE);
                    // read viewModelProgressIndicatorVisibleGet? View.VISIBLE : View.INVISIBLE
                    viewModelProgressIndicatorVisibleViewVISIBLEViewINVISIBLE = (viewModelProgressIndicatorVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);
            }
            // Selection swaps the root background between two colour resources; the colour is
            // looked up through the root view, and a null flag counts as not selected.
            if ((dirtyFlags & 0x3004000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isSelected
                        viewModelIsSelected = viewModel.isSelected();
                    }
                    updateLiveDataRegistration(14, viewModelIsSelected);


                    if (viewModelIsSelected != null) {
                        // read viewModel.isSelected.getValue()
                        viewModelIsSelectedGet = viewModelIsSelected.getValue();
                    }
                if((dirtyFlags & 0x3004000L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSelectedGet)) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }


                    // read viewModel.isSelected.getValue()? @color/list_item_highlight : @color/background_default
                    viewModelIsSelectedListItemHighlightBackgroundDefault = getColorFromResource(mboundView0, androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSelectedGet)? R.color.list_item_highlight : R.color.background_default);
            }
            // Progress text is passed through unchanged, null included.
            if ((dirtyFlags & 0x3008000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.progressText
                        viewModelProgressText = viewModel.getProgressText();
                    }
                    updateLiveDataRegistration(15, viewModelProgressText);


                    if (viewModelProgressText != null) {
                        // read viewModel.progressText.getValue()
                        viewModelProgressTextGet = viewModelProgressText.getValue();
                    }
            }
            // Download image: true gives VISIBLE, false or null gives INVISIBLE.
            if ((dirtyFlags & 0x3010000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.downloadButtonVisible
                        viewModelDownloadButtonVisible = viewModel.getDownloadButtonVisible();
                    }
                    updateLiveDataRegistration(16, viewModelDownloadButtonVisible);


                    if (viewModelDownloadButtonVisible != null) {
                        // read viewModel.downloadButtonVisible.getValue()
                        viewModelDownloadButtonVisibleGet1 = viewModelDownloadButtonVisible.getValue();
                    }
                if((dirtyFlags & 0x3010000L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelDownloadButtonVisibleGet1)) {
                            dirtyFlags |= 0x20000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.downloadButtonVisible.getValue())
                    viewModelDownloadButtonVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDownloadButtonVisibleGet1);
                    // read viewModelDownloadButtonVisibleGet? View.VISIBLE : View.INVISIBLE
                    viewModelDownloadButtonVisibleViewVISIBLEViewINVISIBLE = viewModelDownloadButtonVisibleGet? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }
            // Text for the more-files badge; its visibility comes from the separate
            // moreFilesBadgeVisible block (bit 3).
            if ((dirtyFlags & 0x3020000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.moreFilesText
                        viewModelMoreFilesText = viewModel.getMoreFilesText();
                    }
                    updateLiveDataRegistration(17, viewModelMoreFilesText);


                    if (viewModelMoreFilesText != null) {
                        // read viewModel.moreFilesText.getValue()
                        viewModelMoreFilesTextGet = viewModelMoreFilesText.getValue();
                    }
            }
            // Like the progress indicator flag, this one yields two opposite visibilities, used
            // for the letter view and the link image.
            if ((dirtyFlags & 0x3040000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.linkIconVisible
                        viewModelLinkIconVisible = viewModel.getLinkIconVisible();
                    }
                    updateLiveDataRegistration(18, viewModelLinkIconVisible);


                    if (viewModelLinkIconVisible != null) {
                        // read viewModel.linkIconVisible.getValue()
                        viewModelLinkIconVisibleGet1 = viewModelLinkIconVisible.getValue();
                    }
                if((dirtyFlags & 0x3040000L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelLinkIconVisibleGet1)) {
                            dirtyFlags |= 0x8000000000L;
                            dirtyFlags |= 0x8000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                            dirtyFlags |= 0x4000000000000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.linkIconVisible.getValue())
                    viewModelLinkIconVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLinkIconVisibleGet1);
                    // read viewModelLinkIconVisibleGet? View.INVISIBLE : View.VISIBLE
                    viewModelLinkIconVisibleViewINVISIBLEViewVISIBLE = (viewModelLinkIconVisibleGet)? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE);
                    // read viewModelLinkIconVisibleGet? View.VISIBLE : View.INVISIBLE
                    viewModelLinkIconVisibleViewVISIBLEViewINVISIBLE = (viewModelLinkIconVisibleGet)? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);
            }
            // Sent time text goes to the view named date.
            if ((dirtyFlags & 0x3100000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.sentTime
                        viewModelSentTime = viewModel.getSentTime();
                    }
                    updateLiveDataRegistration(20, viewModelSentTime);


                    if (viewModelSentTime != null) {
                        // read viewModel.sentTime.getValue()
                        viewModelSentTimeGet = viewModelSentTime.getValue();
                    }
            }
            // The subtitle LiveData feeds the view named title.
            if ((dirtyFlags & 0x3400000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.getSubtitle();
                    }
                    updateLiveDataRegistration(22, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.subtitle.getValue()
                        viewModelSubtitleGet = viewModelSubtitle.getValue();
                    }
            }
            // Preview switch for the whole grid container: true gives VISIBLE, false or null gives
            // GONE.
            if ((dirtyFlags & 0x3800000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.filePreviewEnabled
                        viewModelFilePreviewEnabled = viewModel.getFilePreviewEnabled();
                    }
                    updateLiveDataRegistration(23, viewModelFilePreviewEnabled);


                    if (viewModelFilePreviewEnabled != null) {
                        // read viewModel.filePreviewEnabled.getValue()
                        viewModelFilePreviewEnabledGet = viewModelFilePreviewEnabled.getValue();
                    }
                if((dirtyFlags & 0x3800000L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelFilePreviewEnabledGet)) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }


                    // read viewModel.filePreviewEnabled.getValue()? View.VISIBLE : View.GONE
                    viewModelFilePreviewEnabledViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFilePreviewEnabledGet)? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3000400L) != 0) {

            // A null colour falls back to the system transparent colour, looked up through the
            // badge frame.
            if (viewModelContactIconColorGetNull) {
                    viewModelContactIconColorGet2 = getColorFromResource(mboundView5, android.R.color.transparent);
            }
            else {
                    // Unboxing here is reached only when the value was found non-null above, so it
                    // cannot throw.
                    viewModelContactIconColorGet2 = viewModelContactIconColorGet;
            }
        }
        // The model's title text is written into the view named contact.
        if ((dirtyFlags & 0x3000002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contact, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x3100000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, viewModelSentTimeGet);
        }
        // Passes the list, the item layout for each cell, and the unboxed maxRows and numberOfCols
        // (0 when null) to setGridItems, for example a list of 5 with 2 rows and 3 columns.
        if ((dirtyFlags & 0x3280100L) != 0) {

            GridLayoutBindingAdapterKt.setGridItems(this.filesGrid, viewModelThumbnailsGet, R.layout.item_transfer_image, viewModelMaxRowsUnboxViewModelMaxRowsGet, viewModelNumberOfColsUnboxViewModelNumberOfColsGet);
        }
        // A full refresh or new model sets this even when the flag is unchanged, since bits 24 and
        // 25 are in every mask.
        if ((dirtyFlags & 0x3800000L) != 0) {

            this.filesGridContainer.setVisibility(viewModelFilePreviewEnabledViewVISIBLEViewGONE);
        }
        // The resolved colour is turned into a drawable before it is set as the root background.
        if ((dirtyFlags & 0x3004000L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelIsSelectedListItemHighlightBackgroundDefault));
        }
        // Only the full-refresh bit attaches the listeners; the callbacks never change, so a new
        // view model does not need to reattach them.
        if ((dirtyFlags & 0x2000000L) != 0) {

            this.mboundView0.setOnClickListener(mCallback71);
            this.mboundView11.setOnClickListener(mCallback72);
            this.mboundView12.setOnClickListener(mCallback73);
            this.mboundView18.setOnClickListener(mCallback74);
        }
        // Uses the same 0x3080000 mask as the emptiness test, so the spinner is only written when
        // its value was worked out in this pass.
        if ((dirtyFlags & 0x3080000L) != 0) {

            this.mboundView10.setVisibility(viewModelThumbnailsGetSizeInt0ViewVISIBLEViewINVISIBLE);
        }
        // Cancel image visibility, written only when bit 5 or a model or full-refresh bit was set.
        if ((dirtyFlags & 0x3000020L) != 0) {

            this.mboundView11.setVisibility(viewModelCancelButtonVisibleViewVISIBLEViewINVISIBLE);
        }
        // Download image visibility, from bit 16.
        if ((dirtyFlags & 0x3010000L) != 0) {

            this.mboundView12.setVisibility(viewModelDownloadButtonVisibleViewVISIBLEViewINVISIBLE);
        }
        // Badge text and badge visibility use different bits (17 and 3), so either can change
        // without rewriting the other.
        if ((dirtyFlags & 0x3020000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, viewModelMoreFilesTextGet);
        }
        if ((dirtyFlags & 0x3000008L) != 0) {

            this.mboundView19.setVisibility(viewModelMoreFilesBadgeVisibleViewVISIBLEViewGONE);
        }
        // The indicator and its text always receive the same visibility value.
        if ((dirtyFlags & 0x3000040L) != 0) {

            this.mboundView2.setVisibility(viewModelProgressVisibleGetViewVISIBLEViewINVISIBLE);
            this.mboundView3.setVisibility(viewModelProgressVisibleGetViewVISIBLEViewINVISIBLE);
        }
        // Progress and its maximum are written separately; a change to one does not resend the
        // other.
        if ((dirtyFlags & 0x3001000L) != 0) {

            this.mboundView2.setProgress(viewModelProgressUnboxViewModelProgressGet);
        }
        if ((dirtyFlags & 0x3000010L) != 0) {

            this.mboundView2.setMaxProgress(viewModelMaxProgressUnboxViewModelMaxProgressGet);
        }
        if ((dirtyFlags & 0x3008000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelProgressTextGet);
        }
        // Indefinite spinner visibility, from bit 0.
        if ((dirtyFlags & 0x3000001L) != 0) {

            this.mboundView4.setVisibility(viewModelIndefiniteProgressVisibleViewVISIBLEViewINVISIBLE);
        }
        // Opposite values: when the progress indicator container shows, the contact badge frame is
        // hidden, and the other way round.
        if ((dirtyFlags & 0x3002000L) != 0) {

            this.mboundView5.setVisibility(viewModelProgressIndicatorVisibleViewINVISIBLEViewVISIBLE);
            this.progressIndicatorContainer.setVisibility(viewModelProgressIndicatorVisibleViewVISIBLEViewINVISIBLE);
        }
        // The tint is only applied on API 21 and higher; on older devices this branch is skipped
        // and the frame keeps its existing background.
        if (((dirtyFlags & 0x3000400L) != 0) && (getBuildSdkInt() >= 21)) {
            // api target 21

            this.mboundView5.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(viewModelContactIconColorGet2));
        }
        // Contact letter text, from bit 11.
        if ((dirtyFlags & 0x3000800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelContactIconLetterGet);
        }
        // Opposite values: the letter view hides when the link image shows.
        if ((dirtyFlags & 0x3040000L) != 0) {

            this.mboundView6.setVisibility(viewModelLinkIconVisibleViewINVISIBLEViewVISIBLE);
            this.mboundView7.setVisibility(viewModelLinkIconVisibleViewVISIBLEViewINVISIBLE);
        }
        // Downloaded badge visibility, from bit 7.
        if ((dirtyFlags & 0x3000080L) != 0) {

            this.mboundView8.setVisibility(viewModelDownloadedBadgeVisibleViewVISIBLEViewINVISIBLE);
        }
        // Transfer size text, from bit 9.
        if ((dirtyFlags & 0x3000200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.size, viewModelTransferSizeTextGet);
        }
        // The subtitle is written into the view named title, whose text colour is set in the next
        // step.
        if ((dirtyFlags & 0x3400000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelSubtitleGet);
        }
        // Applies the unboxed title colour to the same view; a null colour arrives here as 0.
        if ((dirtyFlags & 0x3000004L) != 0) {

            this.title.setTextColor(viewModelTitleTextColorGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        no.valtenor.filemail.app.viewmodels.view.TransferListItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Each sourceId given to a callback in the constructor picks one model method; with no
        // view model set, a tap does nothing.
        switch(sourceId) {
            // Source id 1 is the root row view.
            case 1: {
                // viewModel.itemClicked()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.itemClicked();
                }
                break;
            }
            // Source id 2 is the cancel image.
            case 2: {
                // viewModel.cancelButtonClicked()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.cancelButtonClicked();
                }
                break;
            }
            // Source id 3 is the download image.
            case 3: {
                // viewModel.downloadButtonClicked()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.downloadButtonClicked();
                }
                break;
            }
            // Source id 4 is the plain view, which calls the same itemClicked method as the root,
            // so either area opens the item.
            case 4: {
                // viewModel.itemClicked()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.itemClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
