/*
 * Concrete binding for the outgoing-transfer layout. It feeds the view model's attachment list
 * into the RecyclerView, sets the toolbar title, and shows or hides a cancellable progress
 * include. While the include is shown, it also gives the list a larger bottom padding. Setters and
 * LiveData change handlers set bits in mDirtyFlags: 0x1 toolbar, 0x2 page title, 0x4 progress
 * visibility, 0x8 attachments, 0x10 recycler owner, 0x20 view model, 0x40 everything.
 * executeBindings then touches only the views whose masks overlap those bits, and finally rebinds
 * the toolbar and the progress include.
 */
package no.valtenor.filemail.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.valtenor.filemail.app.R;

public class FragmentOutgoingTransferBindingImpl extends FragmentOutgoingTransferBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 5 slots. The root (index 0) holds the progress indicator include at bindings[4], and the
        // form container (index 1) holds the toolbar include at bindings[3].
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"view_cancellable_progress_indicator"},
            new int[] {4},
            new int[] {no.valtenor.filemail.app.R.layout.view_cancellable_progress_indicator});
        sIncludes.setIncludes(1, 
            new String[] {"view_tint_toolbar"},
            new int[] {3},
            new int[] {no.valtenor.filemail.app.R.layout.view_tint_toolbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @Nullable
    private final no.valtenor.filemail.app.databinding.ViewCancellableProgressIndicatorBinding mboundView01;

    /**
     * Replaced by 0x40 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public FragmentOutgoingTransferBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentOutgoingTransferBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 local field slots: 0 toolbar, 1 page title, 2 progress visibility, 3 attachments,
        // matching onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (no.valtenor.filemail.app.databinding.ViewTintToolbarBinding) bindings[3]
            );
        this.formContainer.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (no.valtenor.filemail.app.databinding.ViewCancellableProgressIndicatorBinding) bindings[4];
        setContainedBinding(this.mboundView01);
        this.recyclerView.setTag(null);
        // Registers the toolbar include as a child binding; the progress include is registered
        // just above.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every mask used later (0x7e, 0x78, 0x60, 0x62, 0x64), so a single
                // invalidation rebuilds the title, visibility, padding and adapter. Both includes
                // are invalidated too.
                mDirtyFlags = 0x40L;
        }
        toolbarLayout.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    /**
     * Pending if this binding or either include has dirty state.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 6 is the recycler lifecycle owner and id 9 the view model, the ids each setter passes
        // to notifyPropertyChanged; any other id returns false.
        boolean variableSet = true;
        if (6 == variableId) {
            setRecyclerLifecycleOwner((androidx.lifecycle.LifecycleOwner) variable);
        }
        else if (9 == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.page.OutgoingTransferViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecyclerLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner RecyclerLifecycleOwner) {
        this.mRecyclerLifecycleOwner = RecyclerLifecycleOwner;
        synchronized(this) {
            // Bit 0x10 appears only in mask 0x78, so a new owner re-runs only the attachments read
            // and the adapter setup.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.page.OutgoingTransferViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is part of every mask except the toolbar's, so a new view model refreshes
            // every bound value.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The binding's lifecycle owner goes to both includes; the recycler keeps using
        // mRecyclerLifecycleOwner.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateLiveDataRegistration calls in executeBindings. A handler returns
        // true only for fieldId 0, after setting its bit, and true requests a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((no.valtenor.filemail.app.databinding.ViewTintToolbarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelPageTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelProgressIndicatorVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelAttachments((androidx.lifecycle.LiveData<java.util.List<no.valtenor.filemail.app.viewmodels.view.TransferDetailsFileViewModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(no.valtenor.filemail.app.databinding.ViewTintToolbarBinding ToolbarLayout, int fieldId) {
        // Bit 0x1 is outside mask 0x7e, so no value here is re-read; only the include rebinds at
        // the end of executeBindings run.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPageTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPageTitle, int fieldId) {
        // Sets 0x2, which selects the title branch (mask 0x62).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressIndicatorVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelProgressIndicatorVisible, int fieldId) {
        // Sets 0x4, which selects the visibility and padding branch (mask 0x64).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAttachments(androidx.lifecycle.LiveData<java.util.List<no.valtenor.filemail.app.viewmodels.view.TransferDetailsFileViewModel>> ViewModelAttachments, int fieldId) {
        // Sets 0x8, which re-reads the list and re-runs setRecyclerAdapter (mask 0x78).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so bits set during this pass
            // schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float recyclerViewPaddingBottom = 0f;
        java.lang.String viewModelPageTitleGetValue = null;
        no.valtenor.filemail.app.viewmodels.view.CancellableProgressViewModel viewModelCancellableProgressViewModel = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPageTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelProgressIndicatorVisible = null;
        boolean viewModelProgressIndicatorVisibleGetValueBoolean = false;
        int viewModelProgressIndicatorVisibleViewGONEViewVISIBLE = 0;
        kotlin.jvm.functions.Function1<java.lang.Integer, java.lang.Integer> viewModelItemLayoutProvider = null;
        kotlin.jvm.functions.Function1<java.lang.Integer, java.lang.Integer> viewModelItemViewTypeProvider = null;
        no.valtenor.filemail.app.viewmodels.page.OutgoingTransferViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.util.List<no.valtenor.filemail.app.viewmodels.view.TransferDetailsFileViewModel>> viewModelAttachments = null;
        java.util.List<no.valtenor.filemail.app.viewmodels.view.TransferDetailsFileViewModel> viewModelAttachmentsGetValue = null;

        // 0x7e covers every bit except the toolbar's. With flags of 0x1 alone, 0x1 & 0x7e = 0 and
        // every read is skipped.
        if ((dirtyFlags & 0x7eL) != 0) {


            // 0x78 = attachments 0x8 | owner 0x10 | viewModel 0x20 | all 0x40. The two provider
            // functions are read here as well and stay null without a view model.
            if ((dirtyFlags & 0x78L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemLayoutProvider
                        viewModelItemLayoutProvider = viewModel.getItemLayoutProvider();
                        // read viewModel.itemViewTypeProvider
                        viewModelItemViewTypeProvider = viewModel.getItemViewTypeProvider();
                        // read viewModel.attachments
                        viewModelAttachments = viewModel.getAttachments();
                    }
                    // Re-observes slot 3, or stops observing when the view model is missing.
                    updateLiveDataRegistration(3, viewModelAttachments);


                    if (viewModelAttachments != null) {
                        // read viewModel.attachments.getValue()
                        viewModelAttachmentsGetValue = viewModelAttachments.getValue();
                    }
            }
            // The progress view model is a plain property, not a LiveData, so it has no slot and
            // is refreshed only on 0x20 or 0x40.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cancellableProgressViewModel
                        viewModelCancellableProgressViewModel = viewModel.getCancellableProgressViewModel();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pageTitle
                        viewModelPageTitle = viewModel.getPageTitle();
                    }
                    // Slot 1 follows the page-title LiveData.
                    updateLiveDataRegistration(1, viewModelPageTitle);


                    if (viewModelPageTitle != null) {
                        // read viewModel.pageTitle.getValue()
                        viewModelPageTitleGetValue = viewModelPageTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progressIndicatorVisible
                        viewModelProgressIndicatorVisible = viewModel.getProgressIndicatorVisible();
                    }
                    updateLiveDataRegistration(2, viewModelProgressIndicatorVisible);


                    // A null LiveData or null value leaves the flag false: the include becomes
                    // GONE and the padding falls back to padding_small.
                    if (viewModelProgressIndicatorVisible != null) {
                        // read viewModel.progressIndicatorVisible.getValue()
                        viewModelProgressIndicatorVisibleGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressIndicatorVisible.getValue());
                    }


                    if((dirtyFlags & 0x64L) != 0) {
                        if(viewModelProgressIndicatorVisibleGetValueBoolean) {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                        }
                    }
                // read viewModel.progressIndicatorVisible.getValue() ? View.VISIBLE : View.GONE
                viewModelProgressIndicatorVisibleViewGONEViewVISIBLE = ((viewModelProgressIndicatorVisibleGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.progressIndicatorVisible.getValue() ? @dimen/details_list_bottom_padding_large : @dimen/padding_small
                recyclerViewPaddingBottom = ((viewModelProgressIndicatorVisibleGetValueBoolean) ? (recyclerView.getResources().getDimension(R.dimen.details_list_bottom_padding_large)) : (recyclerView.getResources().getDimension(R.dimen.padding_small)));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x60L) != 0) {
            // api target 1

            this.mboundView01.setViewModel(viewModelCancellableProgressViewModel);
        }
        // For example, a value of true gives VISIBLE and details_list_bottom_padding_large, while
        // false gives GONE and padding_small. getDimension returns pixels, which are applied as
        // bottom padding.
        if ((dirtyFlags & 0x64L) != 0) {
            // api target 1

            this.mboundView01.getRoot().setVisibility(viewModelProgressIndicatorVisibleViewGONEViewVISIBLE);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.recyclerView, recyclerViewPaddingBottom);
        }
        // The adapter gets the current list, both provider functions and mRecyclerLifecycleOwner
        // as read at call time. The layout manager and the trailing function argument are null,
        // and the flag is false.
        if ((dirtyFlags & 0x78L) != 0) {
            // api target 1

            no.valtenor.filemail.app.databinding.RecyclerBindingAdapterKt.setRecyclerAdapter(this.recyclerView, viewModelAttachmentsGetValue, viewModelItemLayoutProvider, viewModelItemViewTypeProvider, (androidx.recyclerview.widget.RecyclerView.LayoutManager) null, mRecyclerLifecycleOwner, false, (kotlin.jvm.functions.Function2) null);
        }
        // A missing view model or page title passes a null title.
        if ((dirtyFlags & 0x62L) != 0) {
            // api target 1

            this.toolbarLayout.setTitle(viewModelPageTitleGetValue);
        }
        // The toolbar include is rebound first, then the progress include, after this layout's own
        // views have been updated.
        executeBindingsOn(toolbarLayout);
        executeBindingsOn(mboundView01);
    }
}
