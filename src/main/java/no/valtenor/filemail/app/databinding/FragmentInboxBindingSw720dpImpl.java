/*
 * Binds the wide-screen inbox layout to an InboxViewModel and to a separate lifecycle owner for
 * the list, keeping the transfer list, refresh spinner, search bar and header in step with the
 * model. Setters and LiveData callbacks only set bits in mDirtyFlags under the object lock and ask
 * for a rebind. executeBindings later takes and clears those bits in one step and reapplies just
 * the blocks whose mask they hit. Three LiveData fields are observed through local ids 0, 1 and 3,
 * which onFieldChange maps to bits. The three included layouts are child bindings that are
 * invalidated with this one, given its lifecycle owner and run at the end of each pass.
 */
package no.valtenor.filemail.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.valtenor.filemail.app.R;

public class FragmentInboxBindingSw720dpImpl extends FragmentInboxBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots, indexed 0 to 8 as in the constructor's casts. The view in slot 1
        // holds the search include, which lands in slot 8. The view in slot 2 holds the page
        // header and button includes, which land in slots 6 and 7.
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
        // No views are looked up by id alone; every bound view is reached through its binding tag
        // or an include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final no.valtenor.filemail.app.databinding.ViewPageHeaderBinding mboundView2;
    @NonNull
    private final no.valtenor.filemail.app.databinding.IntercomButtonBinding mboundView21;
    @NonNull
    private final android.widget.TextView mboundView5;

    // Determines if a change has been made to the bound data and enables UI updates on the next frame pass
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree once into a nine-slot array, and the private constructor
     * takes both the inherited and the own fields from that same array.
     */
    public FragmentInboxBindingSw720dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentInboxBindingSw720dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 tells the base class how many local observable fields to track, matching the ids
        // given to updateLiveDataRegistration and onFieldChange. Slots 2, 4, 8 and 3 become the
        // inherited header, list, search bar and refresh views.
        super(bindingComponent, root, 4

            , (android.widget.FrameLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (no.valtenor.filemail.app.databinding.ViewSearchBinding) bindings[8]
            , (no.valtenor.filemail.app.ui.view.SwipeRefreshLayout) bindings[3]
            );
        // Tags are only needed to find views during mapBindings; clearing them leaves each tag
        // free for other use.
        this.headerLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (no.valtenor.filemail.app.databinding.ViewPageHeaderBinding) bindings[6];
        // Registering an include as a contained binding makes this binding its parent, so the
        // include's rebind requests go through this one.
        setContainedBinding(this.mboundView2);
        this.mboundView21 = (no.valtenor.filemail.app.databinding.IntercomButtonBinding) bindings[7];
        setContainedBinding(this.mboundView21);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.recyclerView.setTag(null);
        setContainedBinding(this.searchBar);
        this.swipeRefreshLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 means a full refresh and is part of every mask in executeBindings. The
                // other bits are 0x1 transfers value, 0x2 search visibility, 0x4 search bar
                // include, 0x8 refreshing state, 0x10 list lifecycle owner and 0x20 view model.
                // Assigning here instead of OR-ing drops finer bits, because 0x40 already covers
                // them.
                mDirtyFlags = 0x40L;
        }
        // Included bindings keep their own dirty flags, so each must be invalidated separately.
        mboundView2.invalidateAll();
        mboundView21.invalidateAll();
        searchBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are read under the same lock the setters use. Each include is then asked
            // separately, since it tracks its changes apart from this binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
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
        // Ids 6 and 9 are the ids that the two setters pass to notifyPropertyChanged. Any other id
        // returns false, so the caller knows that this binding did not take the variable.
        boolean variableSet = true;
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
        // Only bit 0x10 is raised, and only the 0x71 mask contains it. Changing the owner
        // therefore rebuilds the list adapter and leaves the header, search bar and spinner alone.
        this.mRecyclerLifecycleOwner = RecyclerLifecycleOwner;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.page.InboxViewModel ViewModel) {
        // Bit 0x20 is in every mask used by executeBindings, so a new model re-reads and
        // re-observes all its LiveData. A null model clears the views with null or false values.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on to each include so their LiveData observers follow the same
        // lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
        searchBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids are the ones given to updateLiveDataRegistration in executeBindings.
        // Returning true means the change was taken, and the base class then requests a rebind.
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
        // LiveData changes arrive with fieldId 0; any other id is ignored and returns false, so no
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
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is not in any mask tested by executeBindings. It only makes hasPendingBindings
     * report true; the search bar's own content is refreshed by executeBindingsOn.
     */
    private boolean onChangeSearchBar(no.valtenor.filemail.app.databinding.ViewSearchBinding SearchBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRefreshing(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsRefreshing, int fieldId) {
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
        // Flags are copied and cleared in one locked step. A change that arrives during this pass
        // then sets fresh bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LifecycleOwner recyclerLifecycleOwner = null;
        java.util.ArrayList<no.valtenor.filemail.app.viewmodels.view.TransferListItemViewModel> viewModelTransfersGetValue = null;
        java.lang.Boolean viewModelSearchViewVisibleGetValue = null;
        boolean safeUnboxViewModelSearchViewVisibleGetValue = false;
        kotlin.jvm.functions.Function1<java.lang.Integer,java.lang.Integer> viewModelItemLayoutProvider = null;
        int searchBarRootVisibility = 0;
        java.lang.Boolean viewModelIsRefreshingGetValue = null;
        boolean safeUnboxViewModelIsRefreshingGetValue = false;
        int BooleanViewVISIBLEViewGONE = 0;
        no.valtenor.filemail.app.viewmodels.page.InboxViewModel viewModel = mViewModel;
        no.valtenor.filemail.app.viewmodels.view.SearchViewModel viewModelSearchViewModel = null;
        kotlin.jvm.functions.Function1<java.lang.Integer,java.lang.Integer> viewModelItemViewTypeProvider = null;
        kotlin.jvm.functions.Function2<no.valtenor.filemail.app.viewmodels.view.TransferListItemViewModel,kotlin.jvm.functions.Function1<? super java.lang.Boolean,kotlin.Unit>,kotlin.Unit> viewModelSwipeToDeleteListener = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSearchViewVisible = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsRefreshing = null;
        androidx.lifecycle.LiveData<java.util.ArrayList<no.valtenor.filemail.app.viewmodels.view.TransferListItemViewModel>> viewModelTransfers = null;

        // 0x71 is 0x40 | 0x20 | 0x10 | 0x1, so the list is rebuilt on a full refresh, a new model,
        // a new owner or a new transfers value.
        if ((dirtyFlags & 0x71L) != 0) {
                recyclerLifecycleOwner = mRecyclerLifecycleOwner;
        }
        // 0x7b is the union of the model masks below (0x71, 0x60, 0x62, 0x68). A pass with only
        // bit 0x4 set skips every read.
        if ((dirtyFlags & 0x7bL) != 0) {


            if ((dirtyFlags & 0x71L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ItemLayoutProvider
                        viewModelItemLayoutProvider = viewModel.getItemLayoutProvider();
                        // read viewModel.ItemViewTypeProvider
                        viewModelItemViewTypeProvider = viewModel.getItemViewTypeProvider();
                        // read viewModel.Transfers
                        viewModelTransfers = viewModel.getTransfers();
                        // read viewModel.SwipeToDeleteListener()
                        viewModelSwipeToDeleteListener = viewModel.getSwipeToDeleteListener();
                    }


                    // Observing with local id 0 maps changes of this LiveData to bit 0x1. When the
                    // model is null this passes null, which drops the observer on the LiveData
                    // registered before.
                    updateLiveDataRegistration(0, viewModelTransfers);


                if (viewModelTransfers != null) {
                    // read viewModel.Transfers.getValue()
                    viewModelTransfersGetValue = viewModelTransfers.getValue();
                }
            }
            // The search sub-model is read straight from the view model and not from a LiveData,
            // so it depends only on 0x40 and 0x20.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.SearchViewModel
                        viewModelSearchViewModel = viewModel.getSearchViewModel();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.SearchViewVisible
                        viewModelSearchViewVisible = viewModel.getSearchViewVisible();
                    }


                    // Observed as local id 1, so a change of the flag sets 0x2 and reruns only the
                    // blocks whose mask contains it. safeUnbox turns a null value into false.
                    updateLiveDataRegistration(1, viewModelSearchViewVisible);


                if (viewModelSearchViewVisible != null) {
                    // read viewModel.SearchViewVisible.getValue()
                    viewModelSearchViewVisibleGetValue = viewModelSearchViewVisible.getValue();
                }


                // read safeUnbox(viewModel.SearchViewVisible.getValue())
                safeUnboxViewModelSearchViewVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSearchViewVisibleGetValue);
            if((dirtyFlags & 0x62L) != 0) {
                if(safeUnboxViewModelSearchViewVisibleGetValue) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }


                // read safeUnbox(viewModel.SearchViewVisible.getValue()) ? View.GONE : View.VISIBLE
                BooleanViewVISIBLEViewGONE = ((safeUnboxViewModelSearchViewVisibleGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read safeUnbox(viewModel.SearchViewVisible.getValue()) ? View.VISIBLE : View.INVISIBLE
                searchBarRootVisibility = ((safeUnboxViewModelSearchViewVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // 0x68 is 0x40 | 0x20 | 0x8. For example, an isRefreshing change sets only 0x8, which
            // passes 0x7b and this mask but none of 0x71, 0x60 or 0x62, so only the spinner
            // updates.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.IsRefreshing
                        viewModelIsRefreshing = viewModel.isRefreshing();
                    }


                    updateLiveDataRegistration(3, viewModelIsRefreshing);


                if (viewModelIsRefreshing != null) {
                    // read viewModel.IsRefreshing.getValue()
                    viewModelIsRefreshingGetValue = viewModelIsRefreshing.getValue();
                }


                // read safeUnbox(viewModel.IsRefreshing.getValue())
                safeUnboxViewModelIsRefreshingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsRefreshingGetValue);
            }
        }
        // Header image and title are fixed resources, so they are set only on a full refresh.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView2.setImage(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_title_inbox));
            this.mboundView2.setTitle(getRoot().getResources().getString(R.string.bottomNavigation_received));
        }
        // The button include receives the whole inbox model, while the search include receives the
        // search sub-model read above.
        if ((dirtyFlags & 0x60L) != 0) {

            this.mboundView21.setViewModel(viewModel);
            this.searchBar.setViewModel(viewModelSearchViewModel);
        }
        // With the flag true the TextView is GONE and the search bar root is VISIBLE. With false
        // or null the TextView shows and the bar becomes INVISIBLE, so it still keeps its space in
        // the layout.
        if ((dirtyFlags & 0x62L) != 0) {

            this.mboundView5.setVisibility(BooleanViewVISIBLEViewGONE);
            this.searchBar.getRoot().setVisibility(searchBarRootVisibility);
        }
        if ((dirtyFlags & 0x71L) != 0) {

            // Passes the current list, the item layout and view-type providers, the list lifecycle
            // owner and the swipe-to-delete listener to the adapter helper. All of these are null
            // when no model is bound.
            no.valtenor.filemail.app.databinding.RecyclerBindingAdapterKt.setRecyclerAdapter(this.recyclerView, viewModelTransfersGetValue, viewModelItemLayoutProvider, viewModelItemViewTypeProvider, (androidx.recyclerview.widget.RecyclerView.LayoutManager) null, recyclerLifecycleOwner, true, viewModelSwipeToDeleteListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.swipeRefreshLayout.setRefreshing(safeUnboxViewModelIsRefreshingGetValue);
        }
        // Includes run their pending work last, after this pass has set their variables, so they
        // show the new values in the same pass.
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView21);
        executeBindingsOn(searchBar);
    }
}
