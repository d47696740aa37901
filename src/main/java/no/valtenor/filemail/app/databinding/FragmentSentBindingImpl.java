/*
 * Binds the sent-transfers screen layout to a SentViewModel and a LifecycleOwner. The constructor
 * maps the inflated views into eight slots. Each setter or observed LiveData change then ORs a bit
 * into mDirtyFlags and requests a rebind. executeBindings takes a snapshot of those bits,
 * reapplies only the view updates whose masks overlap them, and re-registers observers on the
 * transfers, search-visibility and refreshing LiveData. Three included bindings (page header, a
 * button and the search bar) share the lifecycle owner, are invalidated with this one and are
 * flushed at the end of each pass, while mDirtyFlags is guarded by synchronizing on this instance.
 */
package no.valtenor.filemail.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.valtenor.filemail.app.R;

/**
 * Concrete binding that fills the inherited view fields of FragmentSentBinding from the mapped
 * views and owns the dirty-bit bookkeeping behind them.
 */
public class FragmentSentBindingImpl extends FragmentSentBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The eight slots must match the count passed to mapBindings in the public constructor,
        // and the slot numbers below are positions in the resulting bindings array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // The search view is included in the root layout (view index 0), and its binding lands in
        // slot 7, which the constructor passes up as searchBar.
        sIncludes.setIncludes(0, 
            new String[] {"view_search"},
            new int[] {7},
            new int[] {no.valtenor.filemail.app.R.layout.view_search});
        // The header and button are included inside the view at index 1, the FrameLayout passed up
        // as headerLayout, and their bindings land in slots 5 and 6.
        sIncludes.setIncludes(1, 
            new String[] {"view_page_header", "intercom_button"},
            new int[] {5, 6},
            new int[] {no.valtenor.filemail.app.R.layout.view_page_header,
                no.valtenor.filemail.app.R.layout.intercom_button});
        // No views are looked up by id, so mapBindings has no id-to-slot table to consult and
        // relies only on the slots above.
        sViewsWithIds = null;
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Binding for the included page header, which receives its sent title and icon only on full
     * passes.
     */
    private final no.valtenor.filemail.app.databinding.ViewPageHeaderBinding mboundView1;
    /**
     * Binding for the included button layout, which receives the whole SentViewModel.
     */
    private final no.valtenor.filemail.app.databinding.IntercomButtonBinding mboundView11;
    /**
     * TextView in slot 4, which is visible only while the search view is not.
     */
    private final android.widget.TextView mboundView4;

    public FragmentSentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the eight-element array that the
        // private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of locally observed field ids, matching cases 0 to 4 in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.FrameLayout) bindings[1]
            , null
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (no.valtenor.filemail.app.databinding.ViewSearchBinding) bindings[7]
            , (no.valtenor.filemail.app.ui.view.SwipeRefreshLayout) bindings[2]
            );
        // The mapping tags are only needed while mapBindings runs, so clearing them leaves each
        // view's tag free.
        this.headerLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (no.valtenor.filemail.app.databinding.ViewPageHeaderBinding) bindings[5];
        // Marks the header binding as a child of this one, so its rebind requests are routed
        // through this binding.
        setContainedBinding(this.mboundView1);
        this.mboundView11 = (no.valtenor.filemail.app.databinding.IntercomButtonBinding) bindings[6];
        setContainedBinding(this.mboundView11);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.recyclerView.setTag(null);
        setContainedBinding(this.searchBar);
        this.swipeRefreshLayout.setTag(null);
        // Attaches this binding to the root view so it can be retrieved from the view later.
        setRootTag(root);
        // Schedules the first full pass, because the 0x100 bit it sets lies inside every mask that
        // executeBindings tests.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x100 alone is enough: each update block's mask
                // includes it, so all of them run on the next pass.
                mDirtyFlags = 0x100L;
        }
        // Included bindings keep their own dirty flags, so each is invalidated separately to be
        // fully rebound when executeBindingsOn reaches it.
        mboundView1.invalidateAll();
        mboundView11.invalidateAll();
        searchBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own bits are checked first under the lock, and only when they are
            // clear do the included bindings decide the answer, in header, button, search order.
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
        if (searchBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 5, 6 and 9 select the three variables, and any other id returns false so a caller
        // can tell the variable does not belong to this layout.
        if (5 == variableId) {
            setOutgoingViewModel((no.valtenor.filemail.app.viewmodels.page.OutgoingTransferViewModel) variable);
        }
        else if (6 == variableId) {
            setRecyclerLifecycleOwner((androidx.lifecycle.LifecycleOwner) variable);
        }
        else if (9 == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.page.SentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOutgoingViewModel(@Nullable no.valtenor.filemail.app.viewmodels.page.OutgoingTransferViewModel OutgoingViewModel) {
        this.mOutgoingViewModel = OutgoingViewModel;
    }
    @Override
    public void setRecyclerLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner RecyclerLifecycleOwner) {
        this.mRecyclerLifecycleOwner = RecyclerLifecycleOwner;
        synchronized(this) {
            // Bit 0x40 falls only in mask 0x1c2, so a new owner rebuilds just the recycler
            // adapter.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.page.SentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 appears in every mask except the header-only 0x100, so a new view model
            // refreshes all derived views but not the static title and icon.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on to the included bindings so their LiveData observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        searchBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given when the object was registered (for example 1 in
        // updateLiveDataRegistration), and a true return tells the caller a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeOutgoingTransferLayout((no.valtenor.filemail.app.databinding.FragmentOutgoingTransferBinding) object, fieldId);
            case 1 :
                return onChangeViewModelTransfers((androidx.lifecycle.LiveData<java.util.ArrayList<no.valtenor.filemail.app.viewmodels.view.TransferListItemViewModel>>) object, fieldId);
            case 2 :
                return onChangeViewModelSearchViewVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeSearchBar((no.valtenor.filemail.app.databinding.ViewSearchBinding) object, fieldId);
            case 4 :
                return onChangeViewModelIsRefreshing((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOutgoingTransferLayout(no.valtenor.filemail.app.databinding.FragmentOutgoingTransferBinding OutgoingTransferLayout, int fieldId) {
        // Only fieldId 0, the whole-object change, marks the bit, and any other id leaves the
        // flags alone and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTransfers(androidx.lifecycle.LiveData<java.util.ArrayList<no.valtenor.filemail.app.viewmodels.view.TransferListItemViewModel>> ViewModelTransfers, int fieldId) {
        // A new transfers value sets 0x2, which reruns only the recycler block guarded by mask
        // 0x1c2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchViewVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSearchViewVisible, int fieldId) {
        // Bit 0x4 reruns only the visibility block guarded by mask 0x184.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchBar(no.valtenor.filemail.app.databinding.ViewSearchBinding SearchBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRefreshing(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsRefreshing, int fieldId) {
        // Bit 0x10 reruns only the refreshing block guarded by mask 0x190.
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
        // Copies and clears the bits under the lock, so a change arriving mid-pass sets fresh bits
        // and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals, so the whole pass uses one view model and owner
        // even if a setter runs concurrently.
        androidx.lifecycle.LifecycleOwner recyclerLifecycleOwner = mRecyclerLifecycleOwner;
        no.valtenor.filemail.app.viewmodels.page.SentViewModel viewModel = mViewModel;
        int viewModelSearchViewVisibleGoneViewModelSearchViewVisibleVisible = 0;
        kotlin.jvm.functions.Function1<java.lang.Integer, java.lang.Integer> viewModelItemLayoutProvider = null;
        kotlin.jvm.functions.Function1<java.lang.Integer, java.lang.Integer> viewModelItemViewTypeProvider = null;
        androidx.lifecycle.LiveData<java.util.ArrayList<no.valtenor.filemail.app.viewmodels.view.TransferListItemViewModel>> viewModelTransfers = null;
        int viewModelSearchViewVisibleGoneViewModelSearchViewVisibleGone = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSearchViewVisible = null;
        java.util.ArrayList<no.valtenor.filemail.app.viewmodels.view.TransferListItemViewModel> viewModelTransfersGetValue = null;
        no.valtenor.filemail.app.viewmodels.view.SearchViewModel viewModelSearchViewModel = null;
        boolean viewModelSearchViewVisibleBooleanBox = false;
        kotlin.jvm.functions.Function2 viewModelSwipeToDeleteListener = null;
        boolean viewModelIsRefreshingBoolean = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsRefreshing = null;
        java.lang.Boolean viewModelSearchViewVisibleValue = null;

        // Mask 0x1c2 covers invalidate-all, viewModel, recyclerLifecycleOwner and transfers, and
        // with a null view model all four read values stay null and the adapter is handed null
        // data.
        if ((dirtyFlags & 0x1c2L) != 0) {



                if (viewModel != null) {
                    // read viewModel.transfers
                    viewModelTransfers = viewModel.getTransfers();
                    // read viewModel.itemLayoutProvider
                    viewModelItemLayoutProvider = viewModel.getItemLayoutProvider();
                    // read viewModel.swipeToDeleteListener
                    viewModelSwipeToDeleteListener = viewModel.getSwipeToDeleteListener();
                    // read viewModel.itemViewTypeProvider
                    viewModelItemViewTypeProvider = viewModel.getItemViewTypeProvider();
                }
                // Observes the transfers LiveData under local id 1 in place of any previously
                // registered one, so later value changes return through onFieldChange case 1.
                updateLiveDataRegistration(1, viewModelTransfers);


                if (viewModelTransfers != null) {
                    // read viewModel.transfers.getValue()
                    viewModelTransfersGetValue = viewModelTransfers.getValue();
                }
        }
        if ((dirtyFlags & 0x180L) != 0) {



                if (viewModel != null) {
                    // read viewModel.searchViewModel
                    viewModelSearchViewModel = viewModel.getSearchViewModel();
                }
        }
        // For example, if searchViewVisible or its value is null, safeUnbox yields false, so the
        // TextView becomes VISIBLE and the search bar root INVISIBLE, while a true value gives
        // GONE and VISIBLE.
        if ((dirtyFlags & 0x184L) != 0) {



                if (viewModel != null) {
                    // read viewModel.searchViewVisible
                    viewModelSearchViewVisible = viewModel.getSearchViewVisible();
                }
                updateLiveDataRegistration(2, viewModelSearchViewVisible);


                if (viewModelSearchViewVisible != null) {
                    // read viewModel.searchViewVisible.getValue()
                    viewModelSearchViewVisibleValue = viewModelSearchViewVisible.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.searchViewVisible.getValue())
                viewModelSearchViewVisibleBooleanBox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSearchViewVisibleValue);
            if((dirtyFlags & 0x184L) != 0) {
                if(viewModelSearchViewVisibleBooleanBox) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }



                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.searchViewVisible.getValue()) ? View.GONE : View.VISIBLE
                viewModelSearchViewVisibleGoneViewModelSearchViewVisibleGone = ((viewModelSearchViewVisibleBooleanBox) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.searchViewVisible.getValue()) ? View.VISIBLE : View.INVISIBLE
                viewModelSearchViewVisibleGoneViewModelSearchViewVisibleVisible = ((viewModelSearchViewVisibleBooleanBox) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Mask 0x190 covers invalidate-all, viewModel and isRefreshing, and a null LiveData leaves
        // the boolean false, so the refresh indicator is turned off.
        if ((dirtyFlags & 0x190L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isRefreshing
                    viewModelIsRefreshing = viewModel.isRefreshing();
                }
                updateLiveDataRegistration(4, viewModelIsRefreshing);


                if (viewModelIsRefreshing != null) {
                    // read viewModel.isRefreshing.getValue()
                    viewModelIsRefreshingBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsRefreshing.getValue());
                }
        }
        // Only a full invalidation sets 0x100, so the title and icon are applied on the first pass
        // and after invalidateAll, never on a view model change.
        if ((dirtyFlags & 0x100L) != 0) {

                // The drawable and string are resolved from the root view's context at bind time.
                this.mboundView1.setImage(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_title_sent));
                this.mboundView1.setTitle(getRoot().getResources().getString(no.valtenor.filemail.app.R.string.bottomNavigation_sent));
        }
        if ((dirtyFlags & 0x180L) != 0) {

                // The button binding gets the whole SentViewModel while the search bar gets only
                // its SearchViewModel, and both are reassigned whenever the view model changes.
                this.mboundView11.setViewModel(viewModel);
                this.searchBar.setViewModel(viewModelSearchViewModel);
        }
        if ((dirtyFlags & 0x184L) != 0) {

                // The two views swap, so exactly one is visible: the hidden search bar keeps its
                // space (INVISIBLE) while the hidden TextView gives it up (GONE).
                this.mboundView4.setVisibility(viewModelSearchViewVisibleGoneViewModelSearchViewVisibleGone);
                this.searchBar.getRoot().setVisibility(viewModelSearchViewVisibleGoneViewModelSearchViewVisibleVisible);
        }
        if ((dirtyFlags & 0x1c2L) != 0) {

                // The adapter helper receives the current list snapshot, the layout and view-type
                // providers, no layout manager, the lifecycle owner, a constant true and the
                // swipe-to-delete listener.
                no.valtenor.filemail.app.databinding.RecyclerBindingAdapterKt.setRecyclerAdapter(this.recyclerView, viewModelTransfersGetValue, viewModelItemLayoutProvider, viewModelItemViewTypeProvider, (androidx.recyclerview.widget.RecyclerView.LayoutManager)null, recyclerLifecycleOwner, true, viewModelSwipeToDeleteListener);
        }
        if ((dirtyFlags & 0x190L) != 0) {

                this.swipeRefreshLayout.setRefreshing(viewModelIsRefreshingBoolean);
        }
        // Included bindings are flushed after this binding's own updates, so the values just
        // passed to them are bound in the same pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView11);
        executeBindingsOn(searchBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): outgoingTransferLayout
        flag 1 (0x2L): viewModel.transfers
        flag 2 (0x4L): viewModel.searchViewVisible
        flag 3 (0x8L): searchBar
        flag 4 (0x10L): viewModel.isRefreshing
        flag 5 (0x20L): outgoingViewModel
        flag 6 (0x40L): recyclerLifecycleOwner
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
        flag 9 (0x200L): viewModel.searchViewVisible.getValue() ? View.GONE : View.VISIBLE
        flag 10 (0x400L): viewModel.searchViewVisible.getValue() ? View.GONE : View.VISIBLE
        flag 11 (0x800L): viewModel.searchViewVisible.getValue() ? View.VISIBLE : View.INVISIBLE
        flag 12 (0x1000L): viewModel.searchViewVisible.getValue() ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
