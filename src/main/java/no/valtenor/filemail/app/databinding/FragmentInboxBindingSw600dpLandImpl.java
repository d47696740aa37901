/*
 * Binds an InboxViewModel and a recycler lifecycle owner to a layout with a LinearLayout root and
 * a RelativeLayout that holds the search bar, beside a header, a swipe-refresh list and a text
 * view. It keeps the same dirty-bit protocol as FragmentInboxBindingImpl: setters and
 * onFieldChange OR bits into mDirtyFlags under the lock and request a rebind. executeBindings
 * takes and clears the bits, reads only the affected view-model properties, re-registers LiveData
 * observers and updates the views. The included header, button and search bindings are
 * invalidated, given the lifecycle owner, checked for pending work and executed together with this
 * binding.
 */
package no.valtenor.filemail.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentInboxBindingSw600dpLandImpl extends FragmentInboxBinding {

    /**
     * Maps includes to their parent slots. Slot 1, the RelativeLayout, holds view_search at slot
     * 8. Slot 2, the header FrameLayout, holds the page header and button at slots 6 and 7. The
     * size 9 matches the nine slots given to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"view_search"},
            new int[] {8},
            new int[] {no.valtenor.filemail.app.R.layout.view_search});
        sIncludes.setIncludes(2, 
            new String[] {"view_page_header", "intercom_button"},
            new int[] {6, 7},
            new int[] {no.valtenor.filemail.app.R.layout.view_page_header,
                no.valtenor.filemail.app.R.layout.intercom_button});
        // Null because no extra views are found by id; each view comes from a numbered slot.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The RelativeLayout at slot 1 is the parent of the search bar include. It is held only to
     * clear its tag.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    /**
     * Included page header. Its image and title are set only on a full rebind.
     */
    @NonNull
    private final no.valtenor.filemail.app.databinding.ViewPageHeaderBinding mboundView2;
    @NonNull
    private final no.valtenor.filemail.app.databinding.IntercomButtonBinding mboundView21;
    @NonNull
    private final android.widget.TextView mboundView5;
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.transfers
        flag 1 (0x2L): viewModel.searchViewVisible
        flag 2 (0x4L): searchBar
        flag 3 (0x8L): viewModel.isRefreshing
        flag 4 (0x10L): recyclerLifecycleOwner
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): full rebind (static header image and title)
        flag 7 (0x80L), flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.searchViewVisible.getValue()) ? View.GONE : View.VISIBLE
        flag 9 (0x200L), flag 10 (0x400L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.searchViewVisible.getValue()) ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
    private  long mDirtyFlags = -1L;

    public FragmentInboxBindingSw600dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the tree once into nine slots. Slot 0 is the LinearLayout root, and
        // slots 1 to 8 hold the inner views and the three includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentInboxBindingSw600dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 matches the observable slots 0 to 3 handled in onFieldChange. Slots 2, 4, 8 and 3
        // become headerLayout, recyclerView, searchBar and swipeRefreshLayout.
        super(bindingComponent, root, 4
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (no.valtenor.filemail.app.databinding.ViewSearchBinding) bindings[8]
            , (no.valtenor.filemail.app.ui.view.SwipeRefreshLayout) bindings[3]
            );
        // Removes the tags that mapBindings used to find each view, so the views carry no binding
        // marker after construction.
        this.headerLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (no.valtenor.filemail.app.databinding.ViewPageHeaderBinding) bindings[6];
        // Ties the include to this binding, so invalidateAll, setLifecycleOwner,
        // hasPendingBindings and executeBindings reach it.
        setContainedBinding(this.mboundView2);
        this.mboundView21 = (no.valtenor.filemail.app.databinding.IntercomButtonBinding) bindings[7];
        setContainedBinding(this.mboundView21);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.recyclerView.setTag(null);
        setContainedBinding(this.searchBar);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // Starts the first pass. The -1 that mDirtyFlags holds at this point is overwritten with
        // 0x40 inside invalidateAll.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs. 0x40 lies in every mask that executeBindings tests,
                // so the next pass refreshes every view, including the static header.
                mDirtyFlags = 0x40L;
        }
        mboundView2.invalidateAll();
        mboundView21.invalidateAll();
        searchBar.invalidateAll();
        // Schedules executeBindings; nothing is drawn here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Uses the same lock as the setters, so a bit set concurrently is either seen here or
            // by the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any include with queued work makes the whole binding report pending.
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (searchBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 6 selects the recycler lifecycle owner and id 9 the view model; any other id
        // leaves the binding unchanged and returns false.
        if (6 == variableId) {
            setRecyclerLifecycleOwner((androidx.lifecycle.LifecycleOwner) variable);
        }
        else if (9 == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.page.InboxViewModel) variable);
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
            // Bit 0x10 is covered only by mask 0x71, so the next pass calls the recycler adapter
            // helper with the new owner and skips the other blocks.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.page.InboxViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is inside 0x71, 0x60, 0x62 and 0x68, so a replaced view model refreshes the
            // list, the search binding, both visibilities and the refresh indicator.
            mDirtyFlags |= 0x20L;
        }
        // Reports the variable change to observers of this binding before the view pass runs.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner to the three includes so that their LiveData bindings use the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
        searchBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 1 and 3 are the LiveData registered in executeBindings, and slot 2 is the
        // search bar binding. A slot outside 0 to 3 returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTransfers((androidx.lifecycle.LiveData<java.util.ArrayList<no.valtenor.filemail.app.viewmodels.view.TransferListItemViewModel>>) object, fieldId);
            case 1 :
                return onChangeViewModelSearchViewVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeSearchBar((no.valtenor.filemail.app.databinding.ViewSearchBinding) object, fieldId);
            case 3 :
                return onChangeViewModelIsRefreshing((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTransfers(androidx.lifecycle.LiveData<java.util.ArrayList<no.valtenor.filemail.app.viewmodels.view.TransferListItemViewModel>> ViewModelTransfers, int fieldId) {
        // Only fieldId 0 marks bit 0x1 and returns true. Any other field id is ignored, so no
        // rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchViewVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSearchViewVisible, int fieldId) {
        // Bit 0x2 reaches only the 0x62 block, which recomputes the text view and search bar
        // visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchBar(no.valtenor.filemail.app.databinding.ViewSearchBinding SearchBar, int fieldId) {
        // Bit 0x4 is not part of any mask below, so this change alone only leads to a pass that
        // executes the included bindings at the end.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRefreshing(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsRefreshing, int fieldId) {
        // Bit 0x8 is matched only by 0x68, which re-reads isRefreshing and updates
        // swipeRefreshLayout.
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
            // Copies and zeroes the flags atomically; changes that arrive during the view updates
            // set fresh bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LifecycleOwner recyclerLifecycleOwner = mRecyclerLifecycleOwner;
        no.valtenor.filemail.app.viewmodels.page.InboxViewModel viewModel = mViewModel;
        no.valtenor.filemail.app.viewmodels.view.SearchViewModel viewModelSearchViewModel = null;
        java.util.ArrayList<no.valtenor.filemail.app.viewmodels.view.TransferListItemViewModel> viewModelTransfersGetValue = null;
        kotlin.jvm.functions.Function2 viewModelSwipeToDeleteListener = null;
        int viewModelSearchViewVisibleViewVISIBLEViewINVISIBLE = 0;
        kotlin.jvm.functions.Function1<java.lang.Integer, java.lang.Integer> viewModelItemLayoutProvider = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsRefreshing = null;
        java.lang.Boolean viewModelIsRefreshingGetValue = null;
        kotlin.jvm.functions.Function1<java.lang.Integer, java.lang.Integer> viewModelItemViewTypeProvider = null;
        androidx.lifecycle.LiveData<java.util.ArrayList<no.valtenor.filemail.app.viewmodels.view.TransferListItemViewModel>> viewModelTransfers = null;
        int viewModelSearchViewVisibleViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSearchViewVisible = null;
        java.lang.Boolean viewModelSearchViewVisibleGetValue = null;
        boolean viewModelSearchViewVisibleGetValueSafeUnbox = false;
        boolean ViewModelIsRefreshingGetValueSafeUnbox = false;

        // Example: a new transfers value sets only 0x1. 0x1 & 0x71 is non-zero, while 0x60, 0x62
        // and 0x68 are all zero, so only the list is reloaded.
        if ((dirtyFlags & 0x71L) != 0) {


                // With a null view model, every value read here stays null and the recycler
                // receives a null list.
                if (viewModel != null) {
                    // read viewModel.itemLayoutProvider
                    viewModelItemLayoutProvider = viewModel.getItemLayoutProvider();
                    // read viewModel.itemViewTypeProvider
                    viewModelItemViewTypeProvider = viewModel.getItemViewTypeProvider();
                    // read viewModel.transfers
                    viewModelTransfers = viewModel.getTransfers();
                    // read viewModel.swipeToDeleteListener
                    viewModelSwipeToDeleteListener = viewModel.getSwipeToDeleteListener();
                }

            // Registers slot 0 on the current transfers LiveData. Null drops the observer, and a
            // different LiveData replaces the previous registration.
            updateLiveDataRegistration(0, viewModelTransfers);


            if (viewModelTransfers != null) {
                // read viewModel.transfers.getValue()
                viewModelTransfersGetValue = viewModelTransfers.getValue();
            }
        }
        // The search view model has no observer slot, so it is refreshed only by 0x20 or 0x40.
        if ((dirtyFlags & 0x60L) != 0) {

                if (viewModel != null) {
                    // read viewModel.searchViewModel
                    viewModelSearchViewModel = viewModel.getSearchViewModel();
                }
        }
        if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.searchViewVisible
                    viewModelSearchViewVisible = viewModel.getSearchViewVisible();
                }
                updateLiveDataRegistration(1, viewModelSearchViewVisible);


                // A null LiveData or value leaves the Boolean null, and safeUnbox then gives
                // false.
                if (viewModelSearchViewVisible != null) {
                    // read viewModel.searchViewVisible.getValue()
                    viewModelSearchViewVisibleGetValue = viewModelSearchViewVisible.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.searchViewVisible.getValue())
                viewModelSearchViewVisibleGetValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSearchViewVisibleGetValue);
            if((dirtyFlags & 0x62L) != 0) {
                if(viewModelSearchViewVisibleGetValueSafeUnbox) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.searchViewVisible.getValue()) ? View.GONE : View.VISIBLE
                viewModelSearchViewVisibleViewGONEViewVISIBLE = ((viewModelSearchViewVisibleGetValueSafeUnbox) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.searchViewVisible.getValue()) ? View.VISIBLE : View.INVISIBLE
                viewModelSearchViewVisibleViewVISIBLEViewINVISIBLE = ((viewModelSearchViewVisibleGetValueSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isRefreshing
                    viewModelIsRefreshing = viewModel.isRefreshing();
                }
                updateLiveDataRegistration(3, viewModelIsRefreshing);


                if (viewModelIsRefreshing != null) {
                    // read viewModel.isRefreshing.getValue()
                    viewModelIsRefreshingGetValue = viewModelIsRefreshing.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isRefreshing.getValue())
                ViewModelIsRefreshingGetValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsRefreshingGetValue);
        }

        // Fixed resource image and title are applied only when 0x40 is present, which after
        // construction means invalidateAll.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView2.setImage(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), no.valtenor.filemail.app.R.drawable.ic_title_inbox));
            this.mboundView2.setTitle(getRoot().getResources().getString(no.valtenor.filemail.app.R.string.bottomNavigation_received));
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // The button include receives the inbox view model, and the search bar its nested
            // search view model; both update on view-model replacement or a full rebind.
            this.mboundView21.setViewModel(viewModel);
            this.searchBar.setViewModel(viewModelSearchViewModel);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // When search is visible the text view is GONE and the search bar root is VISIBLE;
            // otherwise the text view is VISIBLE and the search bar is INVISIBLE.
            this.mboundView5.setVisibility(viewModelSearchViewVisibleViewGONEViewVISIBLE);
            this.searchBar.getRoot().setVisibility(viewModelSearchViewVisibleViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x71L) != 0) {

            // Called whenever any of the list, providers, listener or owner may have changed; the
            // list argument is null when there is no view model or no value yet.
            RecyclerBindingAdapterKt.setRecyclerAdapter(this.recyclerView, viewModelTransfersGetValue, viewModelItemLayoutProvider, viewModelItemViewTypeProvider, (androidx.recyclerview.widget.RecyclerView.LayoutManager)null, recyclerLifecycleOwner, true, viewModelSwipeToDeleteListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // safeUnbox turns a null isRefreshing into false, so the indicator stops.
            this.swipeRefreshLayout.setRefreshing(ViewModelIsRefreshingGetValueSafeUnbox);
        }
        // Runs the includes after their inputs were set above, so header, button and search bar
        // reflect this same pass.
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView21);
        executeBindingsOn(searchBar);
    }
}
