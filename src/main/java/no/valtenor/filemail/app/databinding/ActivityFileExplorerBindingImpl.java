/*
 * Binds a FileExplorerViewModel to the file explorer screen: the toolbar title, the breadcrumb
 * text, the visibility of an empty-state view and the recycler's file list. Setters and LiveData
 * callbacks only set bits in mDirtyFlags under a lock and then request a rebind. executeBindings
 * later takes a snapshot of those bits, clears them and updates only the views whose mask overlaps
 * the snapshot. The included toolbar is a child binding that gets the same lifecycle owner and is
 * executed at the end of every pass.
 */
package no.valtenor.filemail.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import no.valtenor.filemail.app.BR;
import no.valtenor.filemail.app.R;

public class ActivityFileExplorerBindingImpl extends ActivityFileExplorerBinding  {

    /**
     * Describes one included layout, view_tint_toolbar, inside the root view at index 0; its
     * binding lands in slot 4 of the five-slot array built by mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"view_tint_toolbar"},
            new int[] {4},
            new int[] {R.layout.view_tint_toolbar});
        // No extra views are mapped by id; the constructor reads only the five tagged slots.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView emptyView;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    /**
     * Maps the inflated tree into five slots: 0 root layout, 1 breadcrumbs, 2 recycler, 3 empty
     * view, 4 toolbar binding.
     */
    public ActivityFileExplorerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityFileExplorerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields are observed, matching the ids 0 to 3 handled in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (no.valtenor.filemail.app.databinding.ViewTintToolbarBinding) bindings[4]
            );
        this.breadcrumbs.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyView = (android.widget.TextView) bindings[3];
        this.emptyView.setTag(null);
        this.recyclerView.setTag(null);
        // Registers the toolbar as a child binding; its changes then reach onFieldChange as local
        // field 0.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        // Marks everything dirty, invalidates the toolbar and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x40 alone overlaps every view mask in executeBindings
                // (for example 0x40 & 0x62 = 0x40), so all four view updates run.
                mDirtyFlags = 0x40L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.recyclerLifecycleOwner == variableId) {
            setRecyclerLifecycleOwner((androidx.lifecycle.LifecycleOwner) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.page.FileExplorerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x10, which falls only inside mask 0x78, so the next pass rebuilds just the
     * recycler adapter.
     */
    public void setRecyclerLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner RecyclerLifecycleOwner) {
        this.mRecyclerLifecycleOwner = RecyclerLifecycleOwner;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.recyclerLifecycleOwner);
        super.requestRebind();
    }
    /**
     * Bit 0x20 lies in all four view masks, so replacing the view model recomputes every view and
     * re-registers each LiveData it exposes.
     */
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.page.FileExplorerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((no.valtenor.filemail.app.databinding.ViewTintToolbarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelPageTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelBreadcrumbsText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelFiles((androidx.lifecycle.MutableLiveData<java.util.List<no.valtenor.filemail.app.viewmodels.view.ExplorerFileViewModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(no.valtenor.filemail.app.databinding.ViewTintToolbarBinding ToolbarLayout, int fieldId) {
        // Only a BR._all notification marks the toolbar dirty; any other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPageTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPageTitle, int fieldId) {
        // A LiveData change arrives as BR._all; bit 0x2 selects only the toolbar title update
        // (mask 0x62).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBreadcrumbsText(androidx.lifecycle.LiveData<java.lang.String> ViewModelBreadcrumbsText, int fieldId) {
        // Bit 0x4 selects only the breadcrumbs text update (mask 0x64).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFiles(androidx.lifecycle.MutableLiveData<java.util.List<no.valtenor.filemail.app.viewmodels.view.ExplorerFileViewModel>> ViewModelFiles, int fieldId) {
        // Bit 0x8 reruns both the empty view (0x68) and the recycler (0x78) updates, since both
        // depend on the file list.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and zeros the flags under the lock, so a change during this pass sets fresh
        // bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPageTitleGet = null;
        java.lang.String viewModelBreadcrumbsTextGet = null;
        androidx.lifecycle.LifecycleOwner recyclerLifecycleOwner = mRecyclerLifecycleOwner;
        no.valtenor.filemail.app.viewmodels.page.FileExplorerViewModel viewModel = mViewModel;
        java.util.List<no.valtenor.filemail.app.viewmodels.view.ExplorerFileViewModel> viewModelFilesGet = null;
        int viewModelEmptyViewVISIBLEViewModelEmptyViewGONE = 0;
        kotlin.jvm.functions.Function1<java.lang.Integer, java.lang.Integer> viewModelItemLayoutProvider = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPageTitle = null;
        androidx.lifecycle.MutableLiveData<java.util.List<no.valtenor.filemail.app.viewmodels.view.ExplorerFileViewModel>> viewModelFiles = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelBreadcrumbsText = null;

        // 0x7e covers every tracked bit except the toolbar's 0x1; a toolbar-only change skips all
        // reads and only executes the toolbar at the end.
        if ((dirtyFlags & 0x7eL) != 0) {


            // 0x78 groups the files, lifecycle owner, view model and invalidate-all bits, the
            // inputs of the recycler adapter.
            if ((dirtyFlags & 0x78L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemLayoutProvider
                        viewModelItemLayoutProvider = viewModel.getItemLayoutProvider();
                        // read viewModel.files
                        viewModelFiles = viewModel.getFiles();
                    }
                    // Observes the files LiveData in slot 3 (null when there is no view model), so
                    // later list changes come back through onFieldChange.
                    updateLiveDataRegistration(3, viewModelFiles);


                    if ((dirtyFlags & 0x78L) != 0) {

                            if (viewModelFiles != null) {
                                // read viewModel.files.getValue()
                                viewModelFilesGet = viewModelFiles.getValue();
                            }


                            // Leaves out the lifecycle-owner bit, since a new owner doesn't change
                            // emptiness.
                            if ((dirtyFlags & 0x68L) != 0) {

                                    // a missing list counts as empty
                                    boolean viewModelFilesGetIsEmpty = ((viewModelFilesGet != null) ? viewModelFilesGet.size() : 0) == 0;
                                    // Records the result in the local snapshot as 0x100 or 0x80;
                                    // an empty or null list shows the empty view, while three
                                    // files, for example, hide it (GONE).
                                    dirtyFlags |= viewModelFilesGetIsEmpty ? 0x100L : 0x80L;
                                // read viewModel.files.getValue().isEmpty() ? View.VISIBLE : View.GONE
                                viewModelEmptyViewVISIBLEViewModelEmptyViewGONE = viewModelFilesGetIsEmpty ? android.view.View.VISIBLE : android.view.View.GONE;
                            }
                    }
            }
            // 0x62: title LiveData, view model, or invalidate-all.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pageTitle
                        viewModelPageTitle = viewModel.getPageTitle();
                    }
                    // Slot 1 tracks pageTitle, so a new title value sets bit 0x2.
                    updateLiveDataRegistration(1, viewModelPageTitle);


                    if ((dirtyFlags & 0x62L) != 0) {

                            if (viewModelPageTitle != null) {
                                // read viewModel.pageTitle.getValue()
                                viewModelPageTitleGet = viewModelPageTitle.getValue();
                            }
                    }
            }
            // 0x64: breadcrumbs LiveData, view model, or invalidate-all.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.breadcrumbsText
                        viewModelBreadcrumbsText = viewModel.getBreadcrumbsText();
                    }
                    // Slot 2 tracks breadcrumbsText; with no view model the breadcrumbs get null
                    // text.
                    updateLiveDataRegistration(2, viewModelBreadcrumbsText);


                    if ((dirtyFlags & 0x64L) != 0) {

                            if (viewModelBreadcrumbsText != null) {
                                // read viewModel.breadcrumbsText.getValue()
                                viewModelBreadcrumbsTextGet = viewModelBreadcrumbsText.getValue();
                            }
                    }
            }
        }
        // Each write is guarded by the same mask as its read, so values left null or zero by a
        // skipped branch are never applied.
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.breadcrumbs, viewModelBreadcrumbsTextGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.emptyView.setVisibility(viewModelEmptyViewVISIBLEViewModelEmptyViewGONE);
        }
        if ((dirtyFlags & 0x78L) != 0) {

            // Passes the current list, the view model's layout provider and the lifecycle owner;
            // the other arguments are fixed null or false here.
            RecyclerBindingAdapterKt.setRecyclerAdapter(this.recyclerView, viewModelFilesGet, viewModelItemLayoutProvider, (Function1) null, (androidx.recyclerview.widget.RecyclerView.LayoutManager) null, recyclerLifecycleOwner, false
                , (Function2) null);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.toolbarLayout.setTitle(viewModelPageTitleGet);
        }
        // Runs the toolbar's own pending bindings on every pass, after its title may have been set
        // above.
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): viewModel.pageTitle
        flag 2 (0x4L): viewModel.breadcrumbsText
        flag 3 (0x8L): viewModel.files
        flag 4 (0x10L): recyclerLifecycleOwner
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.files.getValue() not empty
        flag 8 (0x100L): viewModel.files.getValue() empty
    flag mapping end*/
}
