/*
 * Binds the transfer-details screen to a TransferDetailsViewModel, a RecyclerView layout manager
 * and a lifecycle owner for the list. Setters and LiveData change callbacks only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * lock, re-reads only the view-model values whose bits are set, re-registers their LiveData
 * observers and pushes the results into the views. The toolbar and the cancellable progress
 * indicator are included layouts; they are invalidated, checked for pending work and executed
 * together with this binding. Three click listeners route back through _internalCallbackOnClick to
 * view-model actions.
 */
package no.valtenor.filemail.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Dirty bits are 0x1 paddingBottom, 0x2 progressIndicatorVisible, 0x4 selectedTransferId, 0x8
 * downloadButtonVisible, 0x10 selectionModeEnabled, 0x20 items, 0x40 filesDeleteButtonVisible,
 * 0x80 toolbar binding, 0x100 selectedFilesCount, 0x200 pageTitle, 0x400 downloadButtonLabel,
 * 0x800 layout manager, 0x1000 recycler lifecycle owner, 0x2000 view model and 0x4000 full
 * invalidation.
 */
public class FragmentTransferDetailsBindingImpl extends FragmentTransferDetailsBinding implements no.valtenor.filemail.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 13 matches the bindings array that mapBindings fills. Views at binding index 0
        // and 1 each host one included layout, whose bindings are stored in slots 11 and 10.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"view_cancellable_progress_indicator"},
            new int[] {11},
            new int[] {no.valtenor.filemail.app.R.layout.view_cancellable_progress_indicator});
        sIncludes.setIncludes(1, 
            new String[] {"view_tint_toolbar"},
            new int[] {10},
            new int[] {no.valtenor.filemail.app.R.layout.view_tint_toolbar});
        // form_container has an id but no expressions, so it is only located and stored in slot
        // 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(no.valtenor.filemail.app.R.id.form_container, 12);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * The included progress-indicator binding from slot 11; its visibility and view model are
     * driven from executeBindings.
     */
    @Nullable
    private final no.valtenor.filemail.app.databinding.ViewCancellableProgressIndicatorBinding mboundView01;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.RelativeLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback79;
    /**
     * The constructor gives mCallback78 source id 1, mCallback79 id 2 and mCallback80 id 3, and
     * _internalCallbackOnClick switches on these ids.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback80;
    @Nullable
    private final android.view.View.OnClickListener mCallback78;

    /**
     * mapBindings walks the inflated tree once and fills the 13-entry array, using sIncludes and
     * sViewsWithIds; the private constructor then casts each entry by its index.
     */
    public FragmentTransferDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentTransferDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observable local fields, matching localFieldId 0 to 10 in
        // onFieldChange. Slots 8, 12, 6 and 10 go to the base class as the download button, the
        // form LinearLayout, recyclerView and toolbarLayout.
        super(bindingComponent, root, 11
            , (android.widget.Button) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (no.valtenor.filemail.app.databinding.ViewTintToolbarBinding) bindings[10]
            );
        // Bound views carry layout tags that mapBindings uses to find them; each tag is reset to
        // null once the view is stored.
        this.downloadButton.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (no.valtenor.filemail.app.databinding.ViewCancellableProgressIndicatorBinding) bindings[11];
        // Registers the included binding as a child of this one, so its rebinds are coordinated
        // with this binding.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.recyclerView.setTag(null);
        setContainedBinding(this.toolbarLayout);
        // Stores this binding on the root view, so a later lookup of the binding for that view
        // returns this instance.
        setRootTag(root);
        // listeners
        mCallback79 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 2);
        mCallback80 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 3);
        mCallback78 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 1);
        // Makes the first executeBindings attach the listeners and read every value.
        invalidateAll();
    }

    /**
     * The flags are replaced with 0x4000 rather than ORed. That bit is in every mask tested in
     * executeBindings, so the next pass recomputes everything, and it is the only bit that
     * attaches the click listeners. The included bindings are invalidated too, so their views
     * refresh in the same pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        toolbarLayout.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or either included binding has
     * pending bindings. Only this binding's own check is done under the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches on generated variable ids. For any other id nothing is stored and false is
     * returned, which tells the caller that the variable does not belong to this layout. A value
     * of the wrong type fails with ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setLayoutManager((androidx.recyclerview.widget.RecyclerView.LayoutManager) variable);
        }
        else if (6 == variableId) {
            setRecyclerLifecycleOwner((androidx.lifecycle.LifecycleOwner) variable);
        }
        else if (9 == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.page.TransferDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * 0x800 appears only in mask 0x7820, so a new layout manager rebuilds the recycler adapter and
     * changes nothing else.
     */
    @Override
    public void setLayoutManager(@Nullable androidx.recyclerview.widget.RecyclerView.LayoutManager LayoutManager) {
        this.mLayoutManager = LayoutManager;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * 0x1000 also appears only in mask 0x7820, so the new owner reaches the view only through the
     * recycler adapter call.
     */
    @Override
    public void setRecyclerLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner RecyclerLifecycleOwner) {
        this.mRecyclerLifecycleOwner = RecyclerLifecycleOwner;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * 0x2000 is in every mask except the listener-only 0x4000 check. A new view model therefore
     * re-reads every value and re-registers every LiveData, while the listeners stay attached,
     * because they read mViewModel when clicked.
     */
    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.page.TransferDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Forwards the owner to both included bindings, so their LiveData observers follow the same
     * lifecycle as this binding's.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the index given to updateLiveDataRegistration, or 7 for the toolbar binding.
     * Each handler maps it to one dirty bit. Unknown ids return false, so no rebind is scheduled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPaddingBottom((androidx.lifecycle.MediatorLiveData<java.lang.Float>) object, fieldId);
            case 1 :
                return onChangeViewModelProgressIndicatorVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSelectedTransferId((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelDownloadButtonVisible((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelSelectionModeEnabled((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelItems((androidx.lifecycle.LiveData<java.util.List<no.valtenor.filemail.app.viewmodels.view.TransferDetailsFileViewModel>>) object, fieldId);
            case 6 :
                return onChangeViewModelFilesDeleteButtonVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeToolbarLayout((no.valtenor.filemail.app.databinding.ViewTintToolbarBinding) object, fieldId);
            case 8 :
                return onChangeViewModelSelectedFilesCount((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelPageTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelDownloadButtonLabel((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 (the whole value changed) sets the bit and returns true so that a rebind is
     * scheduled; any other fieldId is ignored. The handlers below follow the same rule, each with
     * its own bit.
     */
    private boolean onChangeViewModelPaddingBottom(androidx.lifecycle.MediatorLiveData<java.lang.Float> ViewModelPaddingBottom, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressIndicatorVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelProgressIndicatorVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedTransferId(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSelectedTransferId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDownloadButtonVisible(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelDownloadButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectionModeEnabled(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelSelectionModeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.lifecycle.LiveData<java.util.List<no.valtenor.filemail.app.viewmodels.view.TransferDetailsFileViewModel>> ViewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFilesDeleteButtonVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFilesDeleteButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarLayout(no.valtenor.filemail.app.databinding.ViewTintToolbarBinding ToolbarLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedFilesCount(androidx.lifecycle.MediatorLiveData<java.lang.String> ViewModelSelectedFilesCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPageTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPageTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDownloadButtonLabel(androidx.lifecycle.LiveData<java.lang.String> ViewModelDownloadButtonLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: if only pageTitle changed, dirtyFlags is 0x200, so only the blocks whose mask
     * contains 0x200 (0x6200) run. The title LiveData is re-read and set on the toolbar, and every
     * other view is left untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A change that arrives while the views are
        // being updated sets new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep one consistent set of inputs for the whole pass, even if a setter runs
        // concurrently.
        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = mLayoutManager;
        androidx.lifecycle.LifecycleOwner recyclerLifecycleOwner = mRecyclerLifecycleOwner;
        no.valtenor.filemail.app.viewmodels.page.TransferDetailsViewModel viewModel = mViewModel;
        // Every derived value starts as null, false or 0. A null view model therefore gives empty
        // values, false visibility flags and zero padding.
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSelectedTransferId = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelDownloadButtonVisible = null;
        java.lang.Boolean viewModelDownloadButtonVisibleGetValue = null;
        boolean viewModelDownloadButtonVisibleGetValueSafeUnbox = false;
        java.lang.Float viewModelPaddingBottomGetValue = null;
        float viewModelGetItemsHorizontalPadding = 0f;
        java.lang.Boolean viewModelFilesDeleteButtonVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFilesDeleteButtonVisible = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelSelectionModeEnabled = null;
        java.lang.Boolean viewModelSelectionModeEnabledGetValue = null;
        int viewModelProgressIndicatorVisibleIsEmptyViewVisibilityInt = 0;
        int viewModelSelectedTransferIdIsEmptyViewVisibilityInt = 0;
        androidx.lifecycle.MediatorLiveData<java.lang.Float> viewModelPaddingBottom = null;
        androidx.lifecycle.LiveData<java.util.List<no.valtenor.filemail.app.viewmodels.view.TransferDetailsFileViewModel>> viewModelItems = null;
        androidx.lifecycle.MediatorLiveData<java.lang.String> viewModelSelectedFilesCount = null;
        java.lang.String viewModelSelectedFilesCountGetValue = null;
        java.util.List<no.valtenor.filemail.app.viewmodels.view.TransferDetailsFileViewModel> viewModelItemsGetValue = null;
        boolean viewModelProgressIndicatorVisibleBoolean1 = false;
        no.valtenor.filemail.app.viewmodels.view.CancellableProgressViewModel viewModelCancellableProgressViewModel = null;
        float viewModelPaddingBottomGetValueSafeUnbox = 0f;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelProgressIndicatorVisible = null;
        boolean viewModelFilesDeleteButtonVisibleGetValueSafeUnbox = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPageTitle = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSelectionModeEnabledGetValue = false;
        boolean viewModelSelectedTransferIdIsEmpty = false;
        kotlin.jvm.functions.Function1<java.lang.Integer, java.lang.Integer> viewModelItemViewTypeProvider = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDownloadButtonLabel = null;
        kotlin.jvm.functions.Function1<java.lang.Integer, java.lang.Integer> viewModelItemLayoutProvider = null;
        java.lang.String viewModelSelectedTransferIdGetValue = null;
        java.lang.String viewModelPageTitleGetValue = null;
        java.lang.String viewModelDownloadButtonLabelGetValue = null;

        // 0x7820 combines items (0x20), layout manager (0x800), lifecycle owner (0x1000), view
        // model (0x2000) and full invalidation (0x4000); a change to any of them recomputes the
        // adapter inputs.
        if ((dirtyFlags & 0x7820L) != 0) {
            if (viewModel != null) {
                // read viewModel.items
                viewModelItems = viewModel.getItems();
                // read viewModel.itemViewTypeProvider
                viewModelItemViewTypeProvider = viewModel.getItemViewTypeProvider();
                // read viewModel.itemLayoutProvider
                viewModelItemLayoutProvider = viewModel.getItemLayoutProvider();
            }
            // Registering under local id 5 replaces any earlier observer at that id, and passing
            // null, when there is no view model, drops it. Later changes to the list arrive as
            // onFieldChange(5, ...) and set 0x20.
            updateLiveDataRegistration(5, viewModelItems);

            if (viewModelItems != null) {
                // read viewModel.items.getValue()
                viewModelItemsGetValue = viewModelItems.getValue();
            }
        }
        // safeUnbox turns a missing or null padding Float into 0f, so the recycler's bottom
        // padding falls back to zero.
        if ((dirtyFlags & 0x6001L) != 0) {

            if (viewModel != null) {
                // read viewModel.paddingBottom
                viewModelPaddingBottom = viewModel.getPaddingBottom();
            }
            updateLiveDataRegistration(0, viewModelPaddingBottom);

            if (viewModelPaddingBottom != null) {
                // read viewModel.paddingBottom.getValue()
                viewModelPaddingBottomGetValue = viewModelPaddingBottom.getValue();
            }

            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.paddingBottom.getValue())
            viewModelPaddingBottomGetValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPaddingBottomGetValue);
        }
        // cancellableProgressViewModel and itemsHorizontalPadding are plain getters without
        // LiveData, so they are re-read only for a new view model or a full invalidation.
        if ((dirtyFlags & 0x6000L) != 0) {

            if (viewModel != null) {
                // read viewModel.cancellableProgressViewModel
                viewModelCancellableProgressViewModel = viewModel.getCancellableProgressViewModel();
                // read viewModel.itemsHorizontalPadding
                viewModelGetItemsHorizontalPadding = viewModel.getItemsHorizontalPadding();
            }
        }
        // A true value gives View.VISIBLE; a false or null value, or no LiveData at all, leaves
        // the flag false and gives View.GONE.
        if ((dirtyFlags & 0x6002L) != 0) {

            if (viewModel != null) {
                // read viewModel.progressIndicatorVisible
                viewModelProgressIndicatorVisible = viewModel.getProgressIndicatorVisible();
            }
            updateLiveDataRegistration(1, viewModelProgressIndicatorVisible);

            if (viewModelProgressIndicatorVisible != null) {
                // read viewModel.progressIndicatorVisible.getValue()
                viewModelProgressIndicatorVisibleBoolean1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressIndicatorVisible.getValue());
            }
            if((dirtyFlags & 0x6002L) != 0) {
                if(viewModelProgressIndicatorVisibleBoolean1) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }

                // read viewModel.progressIndicatorVisible.getValue() ? View.VISIBLE : View.GONE
                viewModelProgressIndicatorVisibleIsEmptyViewVisibilityInt = ((viewModelProgressIndicatorVisibleBoolean1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // TextUtils.isEmpty is true for null or "", so with no view model, no LiveData or an empty
        // id, mboundView9 becomes VISIBLE. Any non-empty id hides it with GONE.
        if ((dirtyFlags & 0x6004L) != 0) {

            if (viewModel != null) {
                // read viewModel.selectedTransferId
                viewModelSelectedTransferId = viewModel.getSelectedTransferId();
            }
            updateLiveDataRegistration(2, viewModelSelectedTransferId);

            if (viewModelSelectedTransferId != null) {
                // read viewModel.selectedTransferId.getValue()
                viewModelSelectedTransferIdGetValue = viewModelSelectedTransferId.getValue();
            }

            // read android.text.TextUtils.isEmpty(viewModel.selectedTransferId.getValue())
            viewModelSelectedTransferIdIsEmpty = android.text.TextUtils.isEmpty(viewModelSelectedTransferIdGetValue);
            if((dirtyFlags & 0x6004L) != 0) {
                if(viewModelSelectedTransferIdIsEmpty) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }

                // read android.text.TextUtils.isEmpty(viewModel.selectedTransferId.getValue()) ? View.VISIBLE : View.GONE
                viewModelSelectedTransferIdIsEmptyViewVisibilityInt = ((viewModelSelectedTransferIdIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // A null Boolean unboxes to false, so the download area is hidden until the LiveData holds
        // true.
        if ((dirtyFlags & 0x6008L) != 0) {

            if (viewModel != null) {
                // read viewModel.downloadButtonVisible
                viewModelDownloadButtonVisible = viewModel.getDownloadButtonVisible();
            }
            updateLiveDataRegistration(3, viewModelDownloadButtonVisible);

            if (viewModelDownloadButtonVisible != null) {
                // read viewModel.downloadButtonVisible.getValue()
                viewModelDownloadButtonVisibleGetValue = viewModelDownloadButtonVisible.getValue();
            }

            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.downloadButtonVisible.getValue())
            viewModelDownloadButtonVisibleGetValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDownloadButtonVisibleGetValue);
        }
        // The unboxed selection-mode flag later drives the visibility of mboundView2, the
        // selection bar that holds the count and the close and delete controls.
        if ((dirtyFlags & 0x6010L) != 0) {

            if (viewModel != null) {
                // read viewModel.selectionModeEnabled
                viewModelSelectionModeEnabled = viewModel.getSelectionModeEnabled();
            }
            updateLiveDataRegistration(4, viewModelSelectionModeEnabled);

            if (viewModelSelectionModeEnabled != null) {
                // read viewModel.selectionModeEnabled.getValue()
                viewModelSelectionModeEnabledGetValue = viewModelSelectionModeEnabled.getValue();
            }

            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.selectionModeEnabled.getValue())
            androidxDatabindingViewDataBindingSafeUnboxViewModelSelectionModeEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectionModeEnabledGetValue);
        }
        // The unboxed flag later drives the visibility of the delete control mboundView5; a null
        // value hides it.
        if ((dirtyFlags & 0x6040L) != 0) {

            if (viewModel != null) {
                // read viewModel.filesDeleteButtonVisible
                viewModelFilesDeleteButtonVisible = viewModel.getFilesDeleteButtonVisible();
            }
            updateLiveDataRegistration(6, viewModelFilesDeleteButtonVisible);

            if (viewModelFilesDeleteButtonVisible != null) {
                // read viewModel.filesDeleteButtonVisible.getValue()
                viewModelFilesDeleteButtonVisibleGetValue = viewModelFilesDeleteButtonVisible.getValue();
            }

            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.filesDeleteButtonVisible.getValue())
            viewModelFilesDeleteButtonVisibleGetValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFilesDeleteButtonVisibleGetValue);
        }
        // The count is kept as the String the view model provides and is put straight into
        // mboundView4 without formatting.
        if ((dirtyFlags & 0x6100L) != 0) {

            if (viewModel != null) {
                // read viewModel.selectedFilesCount
                viewModelSelectedFilesCount = viewModel.getSelectedFilesCount();
            }
            updateLiveDataRegistration(8, viewModelSelectedFilesCount);

            if (viewModelSelectedFilesCount != null) {
                // read viewModel.selectedFilesCount.getValue()
                viewModelSelectedFilesCountGetValue = viewModelSelectedFilesCount.getValue();
            }
        }
        if ((dirtyFlags & 0x6200L) != 0) {

            if (viewModel != null) {
                // read viewModel.pageTitle
                viewModelPageTitle = viewModel.getPageTitle();
            }
            updateLiveDataRegistration(9, viewModelPageTitle);

            if (viewModelPageTitle != null) {
                // read viewModel.pageTitle.getValue()
                viewModelPageTitleGetValue = viewModelPageTitle.getValue();
            }
        }
        // The label is read here and applied in the block below, which uses the same mask 0x6400.
        if ((dirtyFlags & 0x6400L) != 0) {

            if (viewModel != null) {
                // read viewModel.downloadButtonLabel
                viewModelDownloadButtonLabel = viewModel.getDownloadButtonLabel();
            }
            updateLiveDataRegistration(10, viewModelDownloadButtonLabel);

            if (viewModelDownloadButtonLabel != null) {
                // read viewModel.downloadButtonLabel.getValue()
                viewModelDownloadButtonLabelGetValue = viewModelDownloadButtonLabel.getValue();
            }
        }
        if ((dirtyFlags & 0x6400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.downloadButton, viewModelDownloadButtonLabelGetValue);
        }
        // Listeners are attached only on a full invalidation. They never need to be attached
        // again, because each one reads mViewModel at click time.
        if ((dirtyFlags & 0x4000L) != 0) {

            this.downloadButton.setOnClickListener(mCallback80);
            this.mboundView3.setOnClickListener(mCallback78);
            this.mboundView5.setOnClickListener(mCallback79);
        }
        // The included indicator gets its view model before executeBindingsOn runs below. Start
        // and end padding share the one horizontal padding value.
        if ((dirtyFlags & 0x6000L) != 0) {

            this.mboundView01.setViewModel(viewModelCancellableProgressViewModel);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.recyclerView, viewModelGetItemsHorizontalPadding);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingEnd(this.recyclerView, viewModelGetItemsHorizontalPadding);
        }
        // Hides or shows the whole included indicator through its root view, using the VISIBLE or
        // GONE value computed above.
        if ((dirtyFlags & 0x6002L) != 0) {

            this.mboundView01.getRoot().setVisibility(viewModelProgressIndicatorVisibleIsEmptyViewVisibilityInt);
        }
        if ((dirtyFlags & 0x6010L) != 0) {

            UtilBindingAdaptersKt.setAnimatedVisibility(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxViewModelSelectionModeEnabledGetValue);
        }
        if ((dirtyFlags & 0x6100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelSelectedFilesCountGetValue);
        }
        if ((dirtyFlags & 0x6040L) != 0) {

            UtilBindingAdaptersKt.setAnimatedVisibility(this.mboundView5, viewModelFilesDeleteButtonVisibleGetValueSafeUnbox);
        }
        if ((dirtyFlags & 0x6008L) != 0) {

            UtilBindingAdaptersKt.setAnimatedVisibility(this.mboundView7, viewModelDownloadButtonVisibleGetValueSafeUnbox);
        }
        if ((dirtyFlags & 0x6004L) != 0) {

                this.mboundView9.setVisibility(viewModelSelectedTransferIdIsEmptyViewVisibilityInt);
        }
        if ((dirtyFlags & 0x6001L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.recyclerView, viewModelPaddingBottomGetValueSafeUnbox);
        }
        // The adapter call gets the current list, the layout and view-type providers, the layout
        // manager and the lifecycle owner; false and null are fixed arguments.
        if ((dirtyFlags & 0x7820L) != 0) {

            RecyclerBindingAdapterKt.setRecyclerAdapter(this.recyclerView, viewModelItemsGetValue, viewModelItemLayoutProvider, viewModelItemViewTypeProvider, layoutManager, recyclerLifecycleOwner, false, (kotlin.jvm.functions.Function2) null);
        }
        if ((dirtyFlags & 0x6200L) != 0) {

            this.toolbarLayout.setTitle(viewModelPageTitleGetValue);
        }
        // The included bindings run their own pending work last, so they see whatever this pass
        // has just handed them.
        executeBindingsOn(toolbarLayout);
        executeBindingsOn(mboundView01);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each listener: 1 comes from mboundView3, 2 from mboundView5
        // and 3 from the download button. mViewModel is read once into a local, so a concurrent
        // setViewModel cannot change it between the null check and the call. With no view model, a
        // click does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                no.valtenor.filemail.app.viewmodels.page.TransferDetailsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);

                if (viewModelJavaLangObjectNull) {

                    viewModel.deleteFilesClicked();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                no.valtenor.filemail.app.viewmodels.page.TransferDetailsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);

                if (viewModelJavaLangObjectNull) {

                    viewModel.downloadClicked();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                no.valtenor.filemail.app.viewmodels.page.TransferDetailsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);

                if (viewModelJavaLangObjectNull) {

                    viewModel.selectionModeClosed();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
