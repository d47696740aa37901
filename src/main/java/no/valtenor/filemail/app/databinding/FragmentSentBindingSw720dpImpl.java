/*
 * Binds the wide-screen variant of the sent-transfers screen. It connects a SentViewModel, an
 * OutgoingTransferViewModel and a recycler LifecycleOwner to a header, a search bar, a
 * swipe-refresh transfer list and an outgoing-transfer panel. Setters and LiveData callbacks only
 * record what changed as bits in mDirtyFlags, which is guarded by synchronized(this), and then ask
 * for a rebind. executeBindings later takes and clears those bits, reads only the view-model
 * values whose bits are set, and re-registers the LiveData it observes. It then pushes the results
 * into views and included child bindings and runs those children last.
 */
package no.valtenor.filemail.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import no.valtenor.filemail.app.R;

/**
 * Fills the fields declared by FragmentSentBinding (headerLayout, recyclerView, searchBar,
 * swipeRefreshLayout, outgoingTransferLayout) and adds private references to views that only this
 * layout variant binds.
 */
public class FragmentSentBindingSw720dpImpl extends FragmentSentBinding  {

    /**
     * Tells mapBindings which included layouts sit inside which parent view and which slot of the
     * bindings array each included binding should fill.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 11 is the size of the bindings array, slots 0 to 10, and must match the count passed to
        // mapBindings in the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // The view in slot 1, the RelativeLayout, hosts view_search, whose binding lands in slot 9
        // and becomes searchBar.
        sIncludes.setIncludes(1, 
            new String[] {"view_search"},
            new int[] {9},
            new int[] {R.layout.view_search});
        // The view in slot 2 hosts two includes, the page header in slot 7 and the intercom button
        // in slot 8, which become mboundView2 and mboundView21.
        sIncludes.setIncludes(2, 
            new String[] {"view_page_header", "intercom_button"},
            new int[] {7, 8},
            new int[] {R.layout.view_page_header, R.layout.intercom_button});
        // The FrameLayout in slot 6 hosts the outgoing-transfer layout, whose binding in slot 10
        // becomes outgoingTransferLayout.
        sIncludes.setIncludes(6, 
            new String[] {"fragment_outgoing_transfer"},
            new int[] {10},
            new int[] {R.layout.fragment_outgoing_transfer});
        // Null here means no extra views are looked up by id alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Container in slot 1 that holds the search include.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    /**
     * Header binding whose image and title are set only during a full invalidation, because both
     * come from fixed resources.
     */
    @Nullable
    private final no.valtenor.filemail.app.databinding.ViewPageHeaderBinding mboundView2;
    /**
     * Receives the whole SentViewModel whenever the view model or a full invalidation is dirty.
     */
    @Nullable
    private final no.valtenor.filemail.app.databinding.IntercomButtonBinding mboundView21;
    /**
     * Title text whose visibility is always the opposite state of the search bar, driven by
     * searchViewVisible.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.FrameLayout mboundView6;

    public FragmentSentBindingSw720dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the 11-slot array; the private
        // constructor then casts each slot to its known type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSentBindingSw720dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable local field ids, 0 to 5, handled in onFieldChange. The
        // casts fill the superclass fields: slot 2 is headerLayout, 10 is outgoingTransferLayout,
        // 4 is recyclerView, 9 is searchBar and 3 is swipeRefreshLayout.
        super(bindingComponent, root, 6
            , (android.widget.FrameLayout) bindings[2]
            , (no.valtenor.filemail.app.databinding.FragmentOutgoingTransferBinding) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (no.valtenor.filemail.app.databinding.ViewSearchBinding) bindings[9]
            , (no.valtenor.filemail.app.ui.view.SwipeRefreshLayout) bindings[3]
            );
        // Tags were used only to locate views during mapping and are cleared once each view is
        // captured.
        this.headerLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (no.valtenor.filemail.app.databinding.ViewPageHeaderBinding) bindings[7];
        // Links the included binding to this one so its rebind requests and pending state are
        // handled through this parent.
        setContainedBinding(this.mboundView2);
        this.mboundView21 = (no.valtenor.filemail.app.databinding.IntercomButtonBinding) bindings[8];
        setContainedBinding(this.mboundView21);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        setContainedBinding(this.outgoingTransferLayout);
        this.recyclerView.setTag(null);
        setContainedBinding(this.searchBar);
        this.swipeRefreshLayout.setTag(null);
        // Ties the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones by this point.
        // invalidateAll replaces that with 0x200 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR. This is enough because every mask tested in
                // executeBindings includes 0x200, so a full invalidation reruns every block
                // regardless of other bits.
                mDirtyFlags = 0x200L;
        }
        // Included bindings keep their own dirty state, so each must be invalidated separately for
        // a full refresh.
        mboundView2.invalidateAll();
        mboundView21.invalidateAll();
        searchBar.invalidateAll();
        outgoingTransferLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        if (outgoingTransferLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setRecyclerLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner RecyclerLifecycleOwner) {
        this.mRecyclerLifecycleOwner = RecyclerLifecycleOwner;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.page.SentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
        searchBar.setLifecycleOwner(lifecycleOwner);
        outgoingTransferLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOutgoingTransferLayout((no.valtenor.filemail.app.databinding.FragmentOutgoingTransferBinding) object, fieldId);
            case 1 :
                return onChangeViewModelTransfers((androidx.lifecycle.LiveData<java.util.ArrayList<no.valtenor.filemail.app.viewmodels.view.TransferListItemViewModel>>) object, fieldId);
            case 2 :
                return onChangeViewModelSearchViewVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelSelectedOutgoingId((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 4 :
                return onChangeSearchBar((no.valtenor.filemail.app.databinding.ViewSearchBinding) object, fieldId);
            case 5 :
                return onChangeViewModelIsRefreshing((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOutgoingTransferLayout(no.valtenor.filemail.app.databinding.FragmentOutgoingTransferBinding OutgoingTransferLayout, int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other field id is ignored and reports false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTransfers(androidx.lifecycle.LiveData<java.util.ArrayList<no.valtenor.filemail.app.viewmodels.view.TransferListItemViewModel>> ViewModelTransfers, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchViewVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSearchViewVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedOutgoingId(androidx.lifecycle.MutableLiveData<java.lang.Long> ViewModelSelectedOutgoingId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchBar(no.valtenor.filemail.app.databinding.ViewSearchBinding SearchBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRefreshing(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mutable fields are read once into locals so that one pass uses a consistent set of
        // variables.
        no.valtenor.filemail.app.viewmodels.page.OutgoingTransferViewModel outgoingViewModel = mOutgoingViewModel;
        Function1<Integer, Integer> viewModelItemLayoutProvider = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSearchViewVisible = null;
        java.util.ArrayList<no.valtenor.filemail.app.viewmodels.view.TransferListItemViewModel> viewModelTransfersGetValue = null;
        androidx.lifecycle.LiveData<java.util.ArrayList<no.valtenor.filemail.app.viewmodels.view.TransferListItemViewModel>> viewModelTransfers = null;
        no.valtenor.filemail.app.viewmodels.page.SentViewModel viewModel = mViewModel;
        int viewModelSearchBarVisibility = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Long> viewModelSelectedOutgoingId = null;
        java.lang.Long viewModelSelectedOutgoingIdGetValue = null;
        no.valtenor.filemail.app.viewmodels.view.SearchViewModel viewModelSearchViewModel = null;
        androidx.recyclerview.widget.RecyclerView.LayoutManager recyclerViewLayoutManager = null;
        int viewModelSearchTitleVisibility = 0;
        int viewModelOutgoingVisibility = 0;
        Function2 viewModelSwipeToDeleteListener = null;
        androidx.lifecycle.LifecycleOwner recyclerViewLifecycleOwner = mRecyclerLifecycleOwner;
        boolean viewModelIsRefreshingGetValue = false;
        boolean viewModelSelectedOutgoingIdGetValueNotNull = false;
        Function1<Integer, Integer> viewModelItemViewTypeProvider = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsRefreshing = null;
        boolean viewModelSearchViewVisibleGetValue = false;

        // 0x382 is 0x200 (full), 0x100 (view model), 0x80 (recycler owner) and 0x2 (transfers
        // value). Any of these means the list adapter must be set again.
        if ((dirtyFlags & 0x382L) != 0) {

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
                // Points observation slot 1 at the current transfers LiveData, so later value
                // changes come back as onFieldChange slot 1 and set bit 0x2.
                updateLiveDataRegistration(1, viewModelTransfers);


                if (viewModelTransfers != null) {
                    // read viewModel.transfers.getValue()
                    viewModelTransfersGetValue = viewModelTransfers.getValue();
                }
        }
        if ((dirtyFlags & 0x300L) != 0) {

                if (viewModel != null) {
                    // read viewModel.searchViewModel
                    viewModelSearchViewModel = viewModel.getSearchViewModel();
                }
        }
        if ((dirtyFlags & 0x304L) != 0) {

                if (viewModel != null) {
                    // read viewModel.searchViewVisible
                    viewModelSearchViewVisible = viewModel.getSearchViewVisible();
                }
                // Slot 2 follows searchViewVisible; a change sets bit 0x4, which reruns this block
                // and the 0x304 view updates.
                updateLiveDataRegistration(2, viewModelSearchViewVisible);


                // read viewModel.searchViewVisible.getValue(), null counts as false
                viewModelSearchViewVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSearchViewVisible != null ? viewModelSearchViewVisible.getValue() : null);
            if((dirtyFlags & 0x304L) != 0) {
                if(viewModelSearchViewVisibleGetValue) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x304L) != 0) {
                    // For example, true gives title GONE and search bar VISIBLE. False or null
                    // gives title VISIBLE and search bar INVISIBLE, so the bar still keeps its
                    // space in the layout.
                    viewModelSearchTitleVisibility = (((viewModelSearchViewVisibleGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE)));
                    viewModelSearchBarVisibility = (((viewModelSearchViewVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE)));
            }
        }
        if ((dirtyFlags & 0x308L) != 0) {

                if (viewModel != null) {
                    // read viewModel.selectedOutgoingId
                    viewModelSelectedOutgoingId = viewModel.getSelectedOutgoingId();
                }
                // Slot 3 follows selectedOutgoingId; a change sets bit 0x8 and reruns this block.
                updateLiveDataRegistration(3, viewModelSelectedOutgoingId);


                if (viewModelSelectedOutgoingId != null) {
                    // read viewModel.selectedOutgoingId.getValue()
                    viewModelSelectedOutgoingIdGetValue = viewModelSelectedOutgoingId.getValue();
                }


                // read (viewModel.selectedOutgoingId.getValue()) != (null)
                viewModelSelectedOutgoingIdGetValueNotNull = (viewModelSelectedOutgoingIdGetValue) != (null);
            if((dirtyFlags & 0x308L) != 0) {
                if(viewModelSelectedOutgoingIdGetValueNotNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                    // Only null hides the outgoing panel (GONE). Any id, including 0L, makes it
                    // VISIBLE.
                    viewModelOutgoingVisibility = (viewModelSelectedOutgoingIdGetValueNotNull ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x320L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isRefreshing
                    viewModelIsRefreshing = viewModel.isRefreshing();
                }
                // Slot 5 follows isRefreshing; a null LiveData or null value unboxes to false, so
                // the spinner is turned off.
                updateLiveDataRegistration(5, viewModelIsRefreshing);


                // read viewModel.isRefreshing.getValue(), null counts as false
                viewModelIsRefreshingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsRefreshing != null ? viewModelIsRefreshing.getValue() : null);
        }
        // batch finished
        if ((dirtyFlags & 0x200L) != 0) {

            // Both values are constants resolved from the root view's context, so they are applied
            // only on full invalidation.
            this.mboundView2.setImage(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_title_sent));
            this.mboundView2.setTitle(getRoot().getResources().getString(R.string.bottomNavigation_sent));
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // Both depend only on viewModel, so with a null view model the intercom button gets
            // null and the search bar gets a null SearchViewModel.
            this.mboundView21.setViewModel(viewModel);
            this.searchBar.setViewModel(viewModelSearchViewModel);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            this.mboundView5.setVisibility(viewModelSearchTitleVisibility);
            // Visibility is applied to the included layout's root view, not to its container.
            this.searchBar.getRoot().setVisibility(viewModelSearchBarVisibility);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // Uses the visibility computed from selectedOutgoingId; the separate outgoing view
            // model is applied in the 0x240 block below.
            this.outgoingTransferLayout.getRoot().setVisibility(viewModelOutgoingVisibility);
        }
        if ((dirtyFlags & 0x240L) != 0) {

            this.outgoingTransferLayout.setViewModel(outgoingViewModel);
        }
        if ((dirtyFlags & 0x280L) != 0) {

            this.outgoingTransferLayout.setRecyclerLifecycleOwner(recyclerViewLifecycleOwner);
        }
        if ((dirtyFlags & 0x382L) != 0) {

            // Passes the list value, both providers, the recycler lifecycle owner and the swipe
            // listener in one call. The layout manager local is never assigned in this method, so
            // it is passed as null.
            no.valtenor.filemail.app.databinding.RecyclerBindingAdapterKt.setRecyclerAdapter(this.recyclerView, viewModelTransfersGetValue, viewModelItemLayoutProvider, viewModelItemViewTypeProvider, recyclerViewLayoutManager, recyclerViewLifecycleOwner, true, viewModelSwipeToDeleteListener);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // isRefreshing drives the swipe-refresh spinner directly.
            this.swipeRefreshLayout.setRefreshing(viewModelIsRefreshingGetValue);
        }
        // Included bindings run last, so they see every variable and lifecycle owner set on them
        // earlier in this pass.
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView21);
        executeBindingsOn(searchBar);
        executeBindingsOn(outgoingTransferLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
