/*
 * Binds an InboxViewModel and a recycler lifecycle owner to the inbox views: a header holding two
 * included layouts, an included search bar, a swipe-refresh container, a recycler list and a text
 * view. Setters and onFieldChange only OR bits into mDirtyFlags under the object lock and request
 * a rebind. executeBindings later takes and clears those bits, reads from the view model only the
 * properties whose bits are set, re-registers LiveData observers and pushes values into the views.
 * The included bindings share this binding's invalidation, lifecycle owner and pending check, and
 * they run at the end of each pass.
 */
package no.valtenor.filemail.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentInboxBindingImpl extends FragmentInboxBinding {

    /**
     * Tells mapBindings which included layouts sit inside which slots. Slot 0, the root, holds
     * view_search, bound at slot 7. Slot 1, the header FrameLayout, holds the page header and
     * button at slots 5 and 6. The size 8 matches the eight slots passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"view_search"},
            new int[] {7},
            new int[] {no.valtenor.filemail.app.R.layout.view_search});
        sIncludes.setIncludes(1, 
            new String[] {"view_page_header", "intercom_button"},
            new int[] {5, 6},
            new int[] {no.valtenor.filemail.app.R.layout.view_page_header,
                no.valtenor.filemail.app.R.layout.intercom_button});
        // Null because no extra views are found by id; every view used here comes from the
        // numbered slots.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Included page header. It is registered below as a contained binding, so invalidateAll,
     * setLifecycleOwner and executeBindings drive it from this class.
     */
    @NonNull
    private final no.valtenor.filemail.app.databinding.ViewPageHeaderBinding mboundView1;
    @NonNull
    private final no.valtenor.filemail.app.databinding.IntercomButtonBinding mboundView11;
    @NonNull
    private final android.widget.TextView mboundView4;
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

    public FragmentInboxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an eight-slot array; the private
        // constructor then casts each index to its view or included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentInboxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, matching localFieldId 0 to 3 in onFieldChange.
        // Slots 1, 3, 7 and 2 become headerLayout, recyclerView, searchBar and swipeRefreshLayout
        // in the superclass.
        super(bindingComponent, root, 4
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (no.valtenor.filemail.app.databinding.ViewSearchBinding) bindings[7]
            , (no.valtenor.filemail.app.ui.view.SwipeRefreshLayout) bindings[2]
            );
        // Clears the marker tags that mapBindings used to locate these views, so the views keep no
        // binding tag afterwards.
        this.headerLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (no.valtenor.filemail.app.databinding.ViewPageHeaderBinding) bindings[5];
        // Ties the include to this binding, so it is invalidated, given the lifecycle owner and
        // executed from the methods below.
        setContainedBinding(this.mboundView1);
        this.mboundView11 = (no.valtenor.filemail.app.databinding.IntercomButtonBinding) bindings[6];
        setContainedBinding(this.mboundView11);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.recyclerView.setTag(null);
        setContainedBinding(this.searchBar);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // The first pass must show everything, so construction ends by invalidating. This replaces
        // the initial -1 in mDirtyFlags with 0x40.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so pending bits are replaced by 0x40. That bit is
                // part of every mask tested in executeBindings (0x71, 0x60, 0x62, 0x68, 0x40), so
                // the next pass re-reads every property and also sets the static header image and
                // title.
                mDirtyFlags = 0x40L;
        }
        mboundView1.invalidateAll();
        mboundView11.invalidateAll();
        searchBar.invalidateAll();
        // Only schedules a pass; the views change when executeBindings runs later.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the setters use; a non-zero value means work is
            // queued for this binding itself.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Each include is asked in turn, so pending work in any of them reports true even when
        // this binding's own flags are clear.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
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
        // Id 6 is taken as the recycler lifecycle owner and id 9 as the view model. Any other id
        // returns false, so the caller can tell the variable does not belong to this layout; a
        // value of the wrong type fails the cast.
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
            // Bit 0x10 appears only in mask 0x71, so a new owner re-runs just the recycler adapter
            // step.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.page.InboxViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in masks 0x71, 0x60, 0x62 and 0x68, so a new view model re-reads every
            // property and re-registers every LiveData observer; only the static header step,
            // tested with 0x40 alone, is skipped.
            mDirtyFlags |= 0x20L;
        }
        // Listeners on this binding learn of the new value now, but the views wait for the
        // scheduled pass.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each include gets the same owner, so their LiveData observers follow the same lifecycle
        // as this binding's observers.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        searchBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0 for
        // transfers, 1 for search visibility and 3 for refreshing; slot 2 is the search bar
        // binding. Unknown slots return false and request no rebind.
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
        // Only field id 0, the whole value changing, marks bit 0x1. Returning true asks for a
        // rebind, in which mask 0x71 reloads the list into the recycler.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchViewVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSearchViewVisible, int fieldId) {
        // Bit 0x2 is tested only by mask 0x62, so toggling search visibility updates just the two
        // visibilities.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchBar(no.valtenor.filemail.app.databinding.ViewSearchBinding SearchBar, int fieldId) {
        // Bit 0x4 matches none of the masks in executeBindings, so a change reported by the search
        // bar only leads to a pass in which that include is executed at the end.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRefreshing(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsRefreshing, int fieldId) {
        // Bit 0x8 is tested only by mask 0x68, so a refreshing change touches only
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
            // Takes and clears the flags in one locked step. A setter or LiveData change that
            // arrives while the views are being updated sets new bits for the next pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LifecycleOwner recyclerLifecycleOwner = mRecyclerLifecycleOwner;
        no.valtenor.filemail.app.viewmodels.page.InboxViewModel viewModel = mViewModel;
        java.util.ArrayList<no.valtenor.filemail.app.viewmodels.view.TransferListItemViewModel> viewModelTransfersGetValue = null;
        kotlin.jvm.functions.Function1<java.lang.Integer, java.lang.Integer> viewModelItemLayoutProvider = null;
        kotlin.jvm.functions.Function1<java.lang.Integer, java.lang.Integer> viewModelItemViewTypeProvider = null;
        androidx.lifecycle.LiveData<java.util.ArrayList<no.valtenor.filemail.app.viewmodels.view.TransferListItemViewModel>> viewModelTransfers = null;
        java.lang.Boolean viewModelSearchViewVisibleGetValue = null;
        boolean viewModelSearchViewVisibleGetValueSafeUnbox = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsRefreshing = null;
        int viewModelSearchViewVisibleViewVISIBLEViewINVISIBLE = 0;
        java.lang.Boolean viewModelIsRefreshingGetValue = null;
        boolean ViewModelIsRefreshingGetValueSafeUnbox = false;
        int viewModelSearchViewVisibleViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSearchViewVisible = null;
        no.valtenor.filemail.app.viewmodels.view.SearchViewModel viewModelSearchViewModel = null;
        kotlin.jvm.functions.Function2 viewModelSwipeToDeleteListener = null;

        // For example, after only setRecyclerLifecycleOwner, dirtyFlags is 0x10, so this block
        // runs while the 0x60, 0x62 and 0x68 blocks do not.
        if ((dirtyFlags & 0x71L) != 0) {


                // A null view model leaves all four values null; the registration below then
                // receives null for slot 0 and stops observing the old list.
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

            // Observing slot 0 is what routes later transfers changes to onFieldChange. It is
            // redone on every run, so a new view model's LiveData replaces the previous one.
            updateLiveDataRegistration(0, viewModelTransfers);


            if (viewModelTransfers != null) {
                // read viewModel.transfers.getValue()
                viewModelTransfersGetValue = viewModelTransfers.getValue();
            }
        }
        // searchViewModel is not registered as an observable here, so it is re-read only for a new
        // view model or a full rebind.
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


                // If the view model or its value is null, the Boolean stays null and safeUnbox
                // yields false. That shows the text view and leaves the search bar INVISIBLE.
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

        // Image and title come from fixed resources, so they are set only on a full rebind (0x40)
        // and never on later partial passes.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView1.setImage(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), no.valtenor.filemail.app.R.drawable.ic_title_inbox));
            this.mboundView1.setTitle(getRoot().getResources().getString(no.valtenor.filemail.app.R.string.bottomNavigation_received));
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // The button include gets the whole inbox view model, while the search bar gets only
            // the search view model read above.
            this.mboundView11.setViewModel(viewModel);
            this.searchBar.setViewModel(viewModelSearchViewModel);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // A true value gives the text view GONE and the search bar root VISIBLE; false or null
            // gives VISIBLE and INVISIBLE. Exactly one of the two is shown either way.
            this.mboundView4.setVisibility(viewModelSearchViewVisibleViewGONEViewVISIBLE);
            this.searchBar.getRoot().setVisibility(viewModelSearchViewVisibleViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x71L) != 0) {

            // Receives the current list, which is null when the view model or its value is null,
            // together with both providers, the lifecycle owner and the swipe-to-delete listener.
            // Any bit in 0x71 can change one of these.
            RecyclerBindingAdapterKt.setRecyclerAdapter(this.recyclerView, viewModelTransfersGetValue, viewModelItemLayoutProvider, viewModelItemViewTypeProvider, (androidx.recyclerview.widget.RecyclerView.LayoutManager)null, recyclerLifecycleOwner, true, viewModelSwipeToDeleteListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // A null isRefreshing value unboxes to false, so the refresh indicator is turned off.
            this.swipeRefreshLayout.setRefreshing(ViewModelIsRefreshingGetValueSafeUnbox);
        }
        // Includes run last, so values set on them earlier in this method are applied in this same
        // pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView11);
        executeBindingsOn(searchBar);
    }
}
