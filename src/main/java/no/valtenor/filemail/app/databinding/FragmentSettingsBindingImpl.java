/*
 * Keeps a settings screen in step with a SettingsViewModel in both directions. LiveData values set
 * visibilities, directory texts, switch states and the slider, and user changes to the switches
 * and the slider are written back into the model's MutableLiveData. Each LiveData is observed in a
 * numbered slot from 0 to 9. A change reaches onFieldChange, which sets that slot's bit in
 * mDirtyFlags. The next executeBindings pass then refreshes only views whose bit, the view-model
 * bit 0x400 or the full-rebind bit 0x800 is set. Clicks pass through _internalCallbackOnClick by
 * source id to the model, and the two included layouts are invalidated, given the lifecycle owner
 * and bound together with this binding.
 */
package no.valtenor.filemail.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import no.valtenor.filemail.app.viewmodels.page.SettingsViewModel;

/**
 * Besides binding views, this class receives clicks from the three OnClickListener wrappers made
 * in the constructor, each tagged with its own source id.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  implements no.valtenor.filemail.app.generated.callback.OnClickListener.Listener {

    /**
     * Table of included layouts that mapBindings uses so the two child layouts get bindings of
     * their own.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot table for views that have ids but no bound expressions, so mapBindings can still place
     * them in the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 26 is the size of the bindings array and must equal the 26 passed to mapBindings in
        // the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(26);
        // Slot 1, the header FrameLayout, holds two included layouts whose bindings land at slots
        // 13 and 14, later stored as mboundView1 and mboundView11.
        sIncludes.setIncludes(1, 
            new String[] {"view_page_header", "intercom_button"},
            new int[] {13, 14},
            new int[] {no.valtenor.filemail.app.R.layout.view_page_header,
                no.valtenor.filemail.app.R.layout.intercom_button});
        // Views found by these ids fill slots 15 to 25, which the super constructor then reads by
        // index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(no.valtenor.filemail.app.R.id.title_mobileData, 15);
        sViewsWithIds.put(no.valtenor.filemail.app.R.id.divider1, 16);
        sViewsWithIds.put(no.valtenor.filemail.app.R.id.title_filePreview, 17);
        sViewsWithIds.put(no.valtenor.filemail.app.R.id.title_thumbnailGrid, 18);
        sViewsWithIds.put(no.valtenor.filemail.app.R.id.image_grid_large, 19);
        sViewsWithIds.put(no.valtenor.filemail.app.R.id.image_grid_small, 20);
        sViewsWithIds.put(no.valtenor.filemail.app.R.id.separator3, 21);
        sViewsWithIds.put(no.valtenor.filemail.app.R.id.fileDirButton, 22);
        sViewsWithIds.put(no.valtenor.filemail.app.R.id.files_download_title, 23);
        sViewsWithIds.put(no.valtenor.filemail.app.R.id.imagesDirButton, 24);
        sViewsWithIds.put(no.valtenor.filemail.app.R.id.images_download_title, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Binding of the included page header; its image and title are set on each full rebind and
     * never from the model.
     */
    @NonNull
    private final no.valtenor.filemail.app.databinding.ViewPageHeaderBinding mboundView1;
    /**
     * Switch bound both ways to showTransfersOfAllUsers (observer slot 2, dirty bit 0x4).
     */
    @NonNull
    private final android.widget.Switch mboundView10;
    /**
     * Binding of the included button layout; it receives the same view model whenever the model is
     * replaced or a full rebind runs.
     */
    @NonNull
    private final no.valtenor.filemail.app.databinding.IntercomButtonBinding mboundView11;
    /**
     * Shows loggedInUserText, and shares its visibility with the logout button.
     */
    @NonNull
    private final android.widget.TextView mboundView111;
    /**
     * Switch bound both ways to mobileDataEnabled (slot 8, bit 0x100).
     */
    @NonNull
    private final android.widget.Switch mboundView2;
    /**
     * Switch bound both ways to filePreviewDisabled (slot 7, bit 0x80); the same value also sets
     * whether the grid-size slider is enabled.
     */
    @NonNull
    private final android.widget.Switch mboundView3;
    /**
     * Clickable row that calls fileDownloadDirectoryClicked through callback id 1.
     */
    @NonNull
    private final android.view.View mboundView6;
    /**
     * Clickable row that calls imageDownloadDirectoryClicked through callback id 2.
     */
    @NonNull
    private final android.view.View mboundView8;


    /**
     * Carries a user's toggle of mboundView10 back into showTransfersOfAllUsers. It is attached to
     * the switch only during a full rebind, so it does nothing before the first executeBindings
     * pass.
     */
    private InverseBindingListener mboundView10androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getShowTransfersOfAllUsers()
            //         is viewModel.getShowTransfersOfAllUsers().setValue(mboundView10.isChecked())
            boolean viewModelShowTransfersOfAllUsersMboundView10IsChecked = mboundView10.isChecked();
            // viewModel
            SettingsViewModel viewModel = mViewModel;
            // viewModel.getShowTransfersOfAllUsers()
            androidx.lifecycle.MutableLiveData<Boolean> viewModelShowTransfersOfAllUsers = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // With no view model set, the toggle is dropped: nothing stores it, and the switch
            // keeps its new state until a later rebind sets it from the model.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelShowTransfersOfAllUsers = viewModel.getShowTransfersOfAllUsers();
                // viewModel.getShowTransfersOfAllUsers() != null
                boolean viewModelShowTransfersOfAllUsersJavaLangObjectNull = false;

                viewModelShowTransfersOfAllUsersJavaLangObjectNull = (viewModelShowTransfersOfAllUsers) != (null);
                if (viewModelShowTransfersOfAllUsersJavaLangObjectNull) {



                    // If slot 2 is observing this LiveData, writing it sets bit 0x4 through
                    // onFieldChange, and the next pass applies the stored value to the switch
                    // again.
                    viewModelShowTransfersOfAllUsers.setValue(((boolean) (viewModelShowTransfersOfAllUsersMboundView10IsChecked)));
                }
            }
        }
    };
    /**
     * Same round trip as the listener above, for mboundView2 and mobileDataEnabled, with observer
     * slot 8 and dirty bit 0x100.
     */
    private InverseBindingListener mboundView2androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getMobileDataEnabled()
            //         is viewModel.getMobileDataEnabled().setValue(mboundView2.isChecked())
            boolean viewModelMobileDataEnabledMboundView2IsChecked = mboundView2.isChecked();
            // viewModel
            SettingsViewModel viewModel = mViewModel;
            // viewModel.getMobileDataEnabled()
            androidx.lifecycle.MutableLiveData<Boolean> viewModelMobileDataEnabled = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelMobileDataEnabled = viewModel.getMobileDataEnabled();
                // viewModel.getMobileDataEnabled() != null
                boolean viewModelMobileDataEnabledJavaLangObjectNull = false;

                viewModelMobileDataEnabledJavaLangObjectNull = (viewModelMobileDataEnabled) != (null);
                if (viewModelMobileDataEnabledJavaLangObjectNull) {



                    viewModelMobileDataEnabled.setValue(((boolean) (viewModelMobileDataEnabledMboundView2IsChecked)));
                }
            }
        }
    };
    /**
     * Same round trip for mboundView3 and filePreviewDisabled (slot 7, bit 0x80); on the next pass
     * the stored value also disables or enables sliderGridSize.
     */
    private InverseBindingListener mboundView3androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getFilePreviewDisabled()
            //         is viewModel.getFilePreviewDisabled().setValue(mboundView3.isChecked())
            boolean viewModelFilePreviewDisabledMboundView3IsChecked = mboundView3.isChecked();
            // viewModel
            SettingsViewModel viewModel = mViewModel;
            // viewModel.getFilePreviewDisabled()
            androidx.lifecycle.MutableLiveData<Boolean> viewModelFilePreviewDisabled = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelFilePreviewDisabled = viewModel.getFilePreviewDisabled();
                // viewModel.getFilePreviewDisabled() != null
                boolean viewModelFilePreviewDisabledJavaLangObjectNull = false;

                viewModelFilePreviewDisabledJavaLangObjectNull = (viewModelFilePreviewDisabled) != (null);
                if (viewModelFilePreviewDisabledJavaLangObjectNull) {



                    viewModelFilePreviewDisabled.setValue(((boolean) (viewModelFilePreviewDisabledMboundView3IsChecked)));
                }
            }
        }
    };
    /**
     * Writes the slider's progress into gridSize. For example, dragging to 3 stores Integer 3, and
     * slot 9 (bit 0x200) then sets progress 3 on the slider again.
     */
    private InverseBindingListener sliderGridSizeandroidProgressAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getGridSize()
            //         is viewModel.getGridSize().setValue(sliderGridSize.getProgress())
            int viewModelGridSizeSliderGridSizeGetProgress = sliderGridSize.getProgress();
            // viewModel
            SettingsViewModel viewModel = mViewModel;
            // viewModel.getGridSize()
            androidx.lifecycle.MutableLiveData<Integer> viewModelGridSize = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelGridSize = viewModel.getGridSize();
                // viewModel.getGridSize() != null
                boolean viewModelGridSizeJavaLangObjectNull = false;

                // If the model's gridSize LiveData is null, slider moves are ignored and nothing
                // is stored.
                viewModelGridSizeJavaLangObjectNull = (viewModelGridSize) != (null);
                if (viewModelGridSizeJavaLangObjectNull) {



                    viewModelGridSize.setValue(((int) (viewModelGridSizeSliderGridSizeGetProgress)));
                }
            }
        }
    };
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    /**
     * Wrapper with id 2; set on mboundView8, it leads to imageDownloadDirectoryClicked.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    /**
     * Wrapper with id 1; set on mboundView6, it leads to fileDownloadDirectoryClicked.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    /**
     * mapBindings scans the inflated root into a 26-slot array using sIncludes and sViewsWithIds,
     * then passes that array to the private constructor, which reads views from it by index.
     */
    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of LiveData observer slots, ids 0 to 9, used by
        // updateLiveDataRegistration and onFieldChange. Each cast must match the view type at that
        // slot index, or construction throws ClassCastException.
        super(bindingComponent, root, 10
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.Button) bindings[12]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[25]
            , (android.view.View) bindings[21]
            , (no.valtenor.filemail.app.ui.view.UserInputSeekBar) bindings[4]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[18]
            );
        // Bound views carry layout tags used while mapping; setting them to null clears those tags
        // once the views are held in fields.
        this.adminSettingsSection.setTag(null);
        this.buttonLogout.setTag(null);
        this.downloadDirectory.setTag(null);
        this.header.setTag(null);
        this.imagesDirectory.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registering the included bindings as contained ties them to this binding as their
        // parent.
        this.mboundView1 = (no.valtenor.filemail.app.databinding.ViewPageHeaderBinding) bindings[13];
        setContainedBinding(this.mboundView1);
        this.mboundView10 = (android.widget.Switch) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (no.valtenor.filemail.app.databinding.IntercomButtonBinding) bindings[14];
        setContainedBinding(this.mboundView11);
        this.mboundView111 = (android.widget.TextView) bindings[11];
        this.mboundView111.setTag(null);
        this.mboundView2 = (android.widget.Switch) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Switch) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.sliderGridSize.setTag(null);
        // Tags the root view with this binding so the binding can be found again from the root.
        setRootTag(root);
        // listeners
        mCallback9 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 3);
        // Source ids 1 to 3 are the case labels in _internalCallbackOnClick; changing an id here
        // without changing its case breaks that click.
        mCallback8 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 2);
        mCallback7 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting value of mDirtyFlags with the full-rebind bit and
        // schedules the first executeBindings pass.
        invalidateAll();
    }

    /**
     * Forces every view to refresh. The bit 0x800 alone satisfies every mask tested in
     * executeBindings, and it is the only bit that wires listeners and loads the header resources.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, drops any finer bits already set, because a full rebind
                // covers all of them.
                mDirtyFlags = 0x800L;
        }
        // The included layouts are invalidated too, so they refresh in the same pass as this
        // binding.
        mboundView1.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true if this binding has any dirty bit left or either included binding still has
     * work, checked in that order, so it stops at the first pending source.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 9, the view model. Any other id leaves the binding unchanged and
     * returns false, so the caller knows it wasn't set. An object of the wrong type for id 9
     * throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.page.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new model and sets bit 0x400 so the next pass re-reads and re-registers every
     * LiveData from it. It then notifies property 9 and asks for a rebind. With a null model, each
     * slot is given null: texts become null, switches unchecked, slider max and progress 0, and
     * both sections GONE.
     */
    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.page.SettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Passes the owner on so the included layouts observe their LiveData under the same lifecycle
     * as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a LiveData change from observer slot 0–9 to the handler that marks its dirty bit; the
     * slot numbers match those given to updateLiveDataRegistration in executeBindings. An unknown
     * slot marks nothing and returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLogoutVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelFileDownloadDirectory((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelShowTransfersOfAllUsers((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelMaxGridSize((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelLoggedInUserText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelImagesDownloadDirectory((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelAdminSettingsSectionVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelFilePreviewDisabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelMobileDataEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelGridSize((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler ORs in one bit, with slot n giving bit 1<<n (slot 0 gives 0x1, slot 9 gives
     * 0x200), and returns true to say the binding is now dirty. A nonzero fieldId changes nothing
     * and returns false.
     */
    private boolean onChangeViewModelLogoutVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLogoutVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets bit 0x2, which only refreshes the download directory text.
     */
    private boolean onChangeViewModelFileDownloadDirectory(androidx.lifecycle.LiveData<java.lang.String> ViewModelFileDownloadDirectory, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowTransfersOfAllUsers(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowTransfersOfAllUsers, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets bit 0x8, which only drives the slider maximum.
     */
    private boolean onChangeViewModelMaxGridSize(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMaxGridSize, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoggedInUserText(androidx.lifecycle.LiveData<java.lang.String> ViewModelLoggedInUserText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImagesDownloadDirectory(androidx.lifecycle.LiveData<java.lang.String> ViewModelImagesDownloadDirectory, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAdminSettingsSectionVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelAdminSettingsSectionVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 sets bit 0x80, which refreshes both mboundView3 and whether the slider is enabled.
     */
    private boolean onChangeViewModelFilePreviewDisabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFilePreviewDisabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMobileDataEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMobileDataEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 sets bit 0x200, which refreshes the slider progress.
     */
    private boolean onChangeViewModelGridSize(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelGridSize, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies all flagged changes in one pass. First each flagged group of bits re-reads its
     * LiveData from the model, then the view setters run, then the included layouts bind.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives during this pass sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults remain when a block is skipped or the model or LiveData is null. Each
        // default is applied only by a setter guarded by the same mask as the block that would
        // compute it, so a skipped block never pushes a default into a view.
        java.lang.String viewModelFileDownloadDirectoryGetValue = null;
        int viewModelMaxGridSizeGetValueInt = 0;
        boolean viewModelFilePreviewDisabledViewModelGetValueBoolean = false;
        java.lang.String viewModelLoggedInUserTextValue = null;
        boolean viewModelAdminSettingsSectionVisibleViewModelGetValueBoolean = false;
        // Read once into a local so the whole pass works from one model, even if setViewModel runs
        // while it is in progress.
        no.valtenor.filemail.app.viewmodels.page.SettingsViewModel viewModel = mViewModel;
        int viewModelAdminSettingsSectionVisibleViewModelGetValueVisibilityViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFilePreviewDisabled = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelMaxGridSize = null;
        boolean viewModelShowTransfersOfAllUsersViewModelGetValueBoolean = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelAdminSettingsSectionVisible = null;
        java.lang.String viewModelImagesDownloadDirectoryGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelLoggedInUserText = null;
        int viewModelGridSizeViewModelGetValueInt = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelMobileDataEnabled = null;
        int viewModelLogoutVisibleViewModelGetValueVisibilityViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLogoutVisible = null;
        boolean viewModelLogoutVisibleViewModelGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelImagesDownloadDirectory = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFileDownloadDirectory = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowTransfersOfAllUsers = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelGridSize = null;
        boolean viewModelSliderGridSizeEnabled_ViewModelFilePreviewDisabledViewModelGetValueBoolean = false;
        boolean viewModelMobileDataEnabledViewModelGetValueBoolean = false;

        // 0xfff covers bits 0 to 11: every LiveData bit plus the view-model and full-rebind bits.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Mask 0xc01 means bit 0x1, the view-model bit 0x400 or the full-rebind bit 0x800.
            // Every block follows this pattern with its own slot bit, because a new model means
            // each LiveData must be fetched from it again.
            if ((dirtyFlags & 0xc01L) != 0) {

                    // read viewModel != null ? viewModel.getLogoutVisible() : null
                    viewModelLogoutVisible = (((dirtyFlags & 0xc01L) != 0) && (viewModel != null)) ? viewModel.getLogoutVisible() : null;
                    // Registers the current LiveData in slot 0 so that its later changes reach
                    // onFieldChange; this runs even when the LiveData is null.
                    updateLiveDataRegistration(0, viewModelLogoutVisible);
                    // read safeUnbox(viewModel.getLogoutVisible().getValue())
                    viewModelLogoutVisibleViewModelGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLogoutVisible != null ? viewModelLogoutVisible.getValue() : null);
                    if((dirtyFlags & 0xc01L) != 0) {
                        if(viewModelLogoutVisibleViewModelGetValue) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                        // read safeUnbox(viewModel.getLogoutVisible().getValue()) ? View.VISIBLE : View.GONE
                        viewModelLogoutVisibleViewModelGetValueVisibilityViewVISIBLEViewGONE = ((viewModelLogoutVisibleViewModelGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The directory text is read only when the LiveData exists; otherwise the null default
            // becomes the text.
            if ((dirtyFlags & 0xc02L) != 0) {

                    // read viewModel != null ? viewModel.getFileDownloadDirectory() : null
                    viewModelFileDownloadDirectory = (((dirtyFlags & 0xc02L) != 0) && (viewModel != null)) ? viewModel.getFileDownloadDirectory() : null;
                    updateLiveDataRegistration(1, viewModelFileDownloadDirectory);


                    if (viewModelFileDownloadDirectory != null) {
                        // read viewModel.getFileDownloadDirectory().getValue()
                        viewModelFileDownloadDirectoryGetValue = viewModelFileDownloadDirectory.getValue();
                    }
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                    // read viewModel != null ? viewModel.getShowTransfersOfAllUsers() : null
                    viewModelShowTransfersOfAllUsers = (((dirtyFlags & 0xc04L) != 0) && (viewModel != null)) ? viewModel.getShowTransfersOfAllUsers() : null;
                    updateLiveDataRegistration(2, viewModelShowTransfersOfAllUsers);


                    // safeUnbox turns a null Boolean into false, so a switch whose LiveData holds
                    // no value is shown unchecked.
                    if (viewModelShowTransfersOfAllUsers != null) {
                        // read viewModel.getShowTransfersOfAllUsers().getValue()
                        viewModelShowTransfersOfAllUsersViewModelGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowTransfersOfAllUsers.getValue());
                    }
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                    // read viewModel != null ? viewModel.getMaxGridSize() : null
                    viewModelMaxGridSize = (((dirtyFlags & 0xc08L) != 0) && (viewModel != null)) ? viewModel.getMaxGridSize() : null;
                    updateLiveDataRegistration(3, viewModelMaxGridSize);


                    // A null maximum unboxes to 0, which leaves the slider with no range.
                    if (viewModelMaxGridSize != null) {
                        // read viewModel.getMaxGridSize().getValue()
                        viewModelMaxGridSizeGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMaxGridSize.getValue());
                    }
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                    // read viewModel != null ? viewModel.getLoggedInUserText() : null
                    viewModelLoggedInUserText = (((dirtyFlags & 0xc10L) != 0) && (viewModel != null)) ? viewModel.getLoggedInUserText() : null;
                    updateLiveDataRegistration(4, viewModelLoggedInUserText);


                    if (viewModelLoggedInUserText != null) {
                        // read viewModel.getLoggedInUserText().getValue()
                        viewModelLoggedInUserTextValue = viewModelLoggedInUserText.getValue();
                    }
            }
            if ((dirtyFlags & 0xc20L) != 0) {

                    // read viewModel != null ? viewModel.getImagesDownloadDirectory() : null
                    viewModelImagesDownloadDirectory = (((dirtyFlags & 0xc20L) != 0) && (viewModel != null)) ? viewModel.getImagesDownloadDirectory() : null;
                    updateLiveDataRegistration(5, viewModelImagesDownloadDirectory);


                    if (viewModelImagesDownloadDirectory != null) {
                        // read viewModel.getImagesDownloadDirectory().getValue()
                        viewModelImagesDownloadDirectoryGetValue = viewModelImagesDownloadDirectory.getValue();
                    }
            }
            // Same shape as the logout block: a null or false value gives View.GONE and true gives
            // View.VISIBLE.
            if ((dirtyFlags & 0xc40L) != 0) {

                    // read viewModel != null ? viewModel.getAdminSettingsSectionVisible() : null
                    viewModelAdminSettingsSectionVisible = (((dirtyFlags & 0xc40L) != 0) && (viewModel != null)) ? viewModel.getAdminSettingsSectionVisible() : null;
                    updateLiveDataRegistration(6, viewModelAdminSettingsSectionVisible);
                    // read safeUnbox(viewModel.getAdminSettingsSectionVisible().getValue())
                    viewModelAdminSettingsSectionVisibleViewModelGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAdminSettingsSectionVisible != null ? viewModelAdminSettingsSectionVisible.getValue() : null);
                    if((dirtyFlags & 0xc40L) != 0) {
                        if(viewModelAdminSettingsSectionVisibleViewModelGetValueBoolean) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                        // read safeUnbox(viewModel.getAdminSettingsSectionVisible().getValue()) ? View.VISIBLE : View.GONE
                        viewModelAdminSettingsSectionVisibleViewModelGetValueVisibilityViewVISIBLEViewGONE = ((viewModelAdminSettingsSectionVisibleViewModelGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // One LiveData drives two views: the switch's checked state and the slider's enabled
            // state, which is its negation. For example, a value of true checks mboundView3 and
            // disables sliderGridSize, while null gives false and so leaves the slider enabled.
            if ((dirtyFlags & 0xc80L) != 0) {

                    // read viewModel != null ? viewModel.getFilePreviewDisabled() : null
                    viewModelFilePreviewDisabled = (((dirtyFlags & 0xc80L) != 0) && (viewModel != null)) ? viewModel.getFilePreviewDisabled() : null;
                    updateLiveDataRegistration(7, viewModelFilePreviewDisabled);


                    if (viewModelFilePreviewDisabled != null) {
                        // read viewModel.getFilePreviewDisabled().getValue()
                        viewModelFilePreviewDisabledViewModelGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFilePreviewDisabled.getValue());
                    }

                    // read !(viewModel != null ? viewModel.getFilePreviewDisabled() : null).getValue()
                    viewModelSliderGridSizeEnabled_ViewModelFilePreviewDisabledViewModelGetValueBoolean = !(viewModelFilePreviewDisabledViewModelGetValueBoolean);
            }
            // Mask 0xd00 is bit 0x100 combined with 0x400 and 0x800; it looks different from the
            // others only because bit 8 falls in the same hex digit.
            if ((dirtyFlags & 0xd00L) != 0) {

                    // read viewModel != null ? viewModel.getMobileDataEnabled() : null
                    viewModelMobileDataEnabled = (((dirtyFlags & 0xd00L) != 0) && (viewModel != null)) ? viewModel.getMobileDataEnabled() : null;
                    updateLiveDataRegistration(8, viewModelMobileDataEnabled);


                    if (viewModelMobileDataEnabled != null) {
                        // read viewModel.getMobileDataEnabled().getValue()
                        viewModelMobileDataEnabledViewModelGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMobileDataEnabled.getValue());
                    }
            }
            // Likewise, 0xe00 is bit 0x200 combined with 0xc00.
            if ((dirtyFlags & 0xe00L) != 0) {

                    // read viewModel != null ? viewModel.getGridSize() : null
                    viewModelGridSize = (((dirtyFlags & 0xe00L) != 0) && (viewModel != null)) ? viewModel.getGridSize() : null;
                    updateLiveDataRegistration(9, viewModelGridSize);


                    if (viewModelGridSize != null) {
                        // read viewModel.getGridSize().getValue()
                        viewModelGridSizeViewModelGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGridSize.getValue());
                    }
            }
        }
        // A model value of true shows adminSettingsSection; false or null hides it with GONE, so
        // it takes no space in the layout.
        if ((dirtyFlags & 0xc40L) != 0) {

            this.adminSettingsSection.setVisibility(viewModelAdminSettingsSectionVisibleViewModelGetValueVisibilityViewVISIBLEViewGONE);
        }
        // Work that depends on nothing in the model runs only on a full rebind: the click
        // wrappers, the header image and title, and the inverse listeners, which are fixed objects
        // and only need attaching once.
        if ((dirtyFlags & 0x800L) != 0) {

            this.buttonLogout.setOnClickListener(mCallback9);
            // The header drawable and title string are looked up from the root's context and
            // resources on each full rebind.
            this.mboundView1.setImage(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), no.valtenor.filemail.app.R.drawable.ic_title_settings));
            this.mboundView1.setTitle(getRoot().getResources().getString(no.valtenor.filemail.app.R.string.bottomNavigation_settings));
            // No plain change listeners are supplied, so each of these nulls leaves only the
            // inverse listener attached to its view.
            android.widget.CompoundButton.OnCheckedChangeListener mboundView10androidCheckedAttrChanged1 = null;
            android.widget.CompoundButton.OnCheckedChangeListener mboundView2androidCheckedAttrChanged1 = null;
            android.widget.CompoundButton.OnCheckedChangeListener mboundView3androidCheckedAttrChanged1 = null;
            androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged sliderGridSizeandroidProgressAttrChanged1 = null;
            androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch sliderGridSizeonStartTrackingTouchAttrChanged = null;
            androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch sliderGridSizeonStopTrackingTouchAttrChanged = null;
            mboundView10androidCheckedAttrChanged1 = (android.widget.CompoundButton.OnCheckedChangeListener)null;
            mboundView2androidCheckedAttrChanged1 = (android.widget.CompoundButton.OnCheckedChangeListener)null;
            mboundView3androidCheckedAttrChanged1 = (android.widget.CompoundButton.OnCheckedChangeListener)null;
            sliderGridSizeandroidProgressAttrChanged1 = (androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)null;
            sliderGridSizeonStartTrackingTouchAttrChanged = (androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch) null;
            sliderGridSizeonStopTrackingTouchAttrChanged = (androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch) null;
            // Inverse Binding Event Handlers
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView10, (android.widget.CompoundButton.OnCheckedChangeListener)mboundView10androidCheckedAttrChanged1, mboundView10androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView2, (android.widget.CompoundButton.OnCheckedChangeListener)mboundView2androidCheckedAttrChanged1, mboundView2androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView3, (android.widget.CompoundButton.OnCheckedChangeListener)mboundView3androidCheckedAttrChanged1, mboundView3androidCheckedAttrChanged);
            // Row clicks go through the wrappers with ids 1 and 2.
            this.mboundView6.setOnClickListener(mCallback7);
            this.mboundView8.setOnClickListener(mCallback8);
            // The start and stop touch handlers stay null; only progress changes, through the
            // inverse listener, reach gridSize.
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.sliderGridSize, sliderGridSizeonStartTrackingTouchAttrChanged, sliderGridSizeonStopTrackingTouchAttrChanged, sliderGridSizeandroidProgressAttrChanged1, sliderGridSizeandroidProgressAttrChanged);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            // The logout button and the logged-in user text share one visibility: both shown when
            // logoutVisible is true, both GONE otherwise.
            this.buttonLogout.setVisibility(viewModelLogoutVisibleViewModelGetValueVisibilityViewVISIBLEViewGONE);
            this.mboundView111.setVisibility(viewModelLogoutVisibleViewModelGetValueVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.downloadDirectory, viewModelFileDownloadDirectoryGetValue);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.imagesDirectory, viewModelImagesDownloadDirectoryGetValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            // Sets the switch from the value computed under mask 0xc04, which is false when the
            // model or its LiveData is null.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView10, viewModelShowTransfersOfAllUsersViewModelGetValueBoolean);
        }
        if ((dirtyFlags & 0xc00L) != 0) {

            // The included button binding gets the model only when the model is replaced or on a
            // full rebind, not on individual LiveData changes.
            this.mboundView11.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView111, viewModelLoggedInUserTextValue);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, viewModelMobileDataEnabledViewModelGetValueBoolean);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, viewModelFilePreviewDisabledViewModelGetValueBoolean);
            // The slider is enabled exactly when file preview is not disabled.
            this.sliderGridSize.setEnabled(viewModelSliderGridSizeEnabled_ViewModelFilePreviewDisabledViewModelGetValueBoolean);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            // Progress and maximum are set in separate blocks, each gated by its own slot bit
            // (0x200 or 0x8) with 0xc00, so either can change without the other being touched.
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.sliderGridSize, viewModelGridSizeViewModelGetValueInt);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            this.sliderGridSize.setMax(viewModelMaxGridSizeGetValueInt);
        }
        // The included layouts run their own pending bindings last, after this pass has handed
        // mboundView11 its model.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView11);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        no.valtenor.filemail.app.viewmodels.page.SettingsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Source ids match those given to the click wrappers in the constructor: 3 for logout, 2
        // for the image directory, 1 for the file directory. An id with no case does nothing.
        switch(sourceId) {
            case 3: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click that arrives while no view model is set is ignored.
                if (viewModelJavaLangObjectNull) {




                    // Reached from buttonLogout through mCallback9.
                    viewModel.logoutClicked();
                }
                break;
            }
            case 2: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Reached from mboundView8 through mCallback8.
                    viewModel.imageDownloadDirectoryClicked();
                }
                break;
            }
            case 1: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Reached from mboundView6 through mCallback7.
                    viewModel.fileDownloadDirectoryClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.logoutVisible
        flag 1 (0x2L): viewModel.fileDownloadDirectory
        flag 2 (0x4L): viewModel.showTransfersOfAllUsers
        flag 3 (0x8L): viewModel.maxGridSize
        flag 4 (0x10L): viewModel.loggedInUserText
        flag 5 (0x20L): viewModel.imagesDownloadDirectory
        flag 6 (0x40L): viewModel.adminSettingsSectionVisible
        flag 7 (0x80L): viewModel.filePreviewDisabled
        flag 8 (0x100L): viewModel.mobileDataEnabled
        flag 9 (0x200L): viewModel.gridSize
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): full rebind
        flag 12 (0x1000L): viewModel.logoutVisible ? View.VISIBLE : View.GONE (false)
        flag 13 (0x2000L): viewModel.logoutVisible ? View.VISIBLE : View.GONE (true)
        flag 14 (0x4000L): viewModel.adminSettingsSectionVisible ? View.VISIBLE : View.GONE (false)
        flag 15 (0x8000L): viewModel.adminSettingsSectionVisible ? View.VISIBLE : View.GONE (true)
    flag mapping end*/
}
