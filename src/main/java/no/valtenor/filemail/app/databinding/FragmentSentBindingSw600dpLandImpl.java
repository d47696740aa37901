/*
 * Binds a transfer list screen's layout to a SentViewModel, an OutgoingTransferViewModel and a
 * lifecycle owner. Setters and LiveData change callbacks only record bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits, reads only the view model
 * values whose bits are set, and pushes them into the recycler, the swipe refresh layout, the
 * visibility of the search and detail panes, and four included child bindings. The view model's
 * LiveData fields are observed through registration slots 1, 2, 3 and 5, so a value change comes
 * back in through onFieldChange. Setters may be called in any order, because views change only on
 * the next binding pass.
 */
package no.valtenor.filemail.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.ui.view.SwipeRefreshLayout;
import no.valtenor.filemail.app.viewmodels.page.OutgoingTransferViewModel;
import no.valtenor.filemail.app.viewmodels.page.SentViewModel;
import no.valtenor.filemail.app.viewmodels.view.SearchViewModel;
import no.valtenor.filemail.app.viewmodels.view.TransferListItemViewModel;

public class FragmentSentBindingSw600dpLandImpl extends FragmentSentBinding {

    /**
     * Describes which root-level slots host included layouts. Slot 1 holds view_search at binding
     * index 9, slot 2 holds the page header and intercom button at 7 and 8, and slot 6 holds the
     * outgoing transfer pane at 10, giving 11 binding slots in all.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because every bound view is found through the include table and binding tags rather
     * than through plain view ids.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, new String[]{"view_search"}, new int[]{9}, new int[]{R.layout.view_search});
        sIncludes.setIncludes(2, new String[]{"view_page_header", "intercom_button"}, new int[]{7, 8}, new int[]{R.layout.view_page_header, R.layout.intercom_button});
        sIncludes.setIncludes(6, new String[]{"fragment_outgoing_transfer"}, new int[]{10}, new int[]{R.layout.fragment_outgoing_transfer});
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Host for the search bar include; it is looked up at binding index 1 but never updated after
     * construction.
     */
    @NonNull
    private final RelativeLayout mboundView1;
    /**
     * Included page header binding; its title and image are constants, so it is only fed on a full
     * invalidation.
     */
    @NonNull
    private final ViewPageHeaderBinding mboundView2;
    /**
     * Included intercom button binding, fed the same SentViewModel as this binding whenever the
     * view model changes.
     */
    @NonNull
    private final IntercomButtonBinding mboundView21;
    /**
     * Label whose visibility is the inverse of the search bar's: it is hidden while search is
     * shown.
     */
    @NonNull
    private final TextView mboundView5;
    /**
     * Container of the outgoing transfer pane; the pane's own root view is what gets shown or
     * hidden.
     */
    @NonNull
    private final FrameLayout mboundView6;
    /**
     * Bit set of pending work. Bits 0x1 to 0x20 come from observed fields, 0x40 to 0x100 from the
     * three setters, and 0x200 means everything. The initial -1L is replaced by 0x200 when the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentSentBindingSw600dpLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills an array of 11 objects: views at indexes 0 to
        // 6 and child bindings at 7 to 10, matching sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentSentBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 passed here is the number of local field slots, matching cases 0 to 5 in
        // onFieldChange.
        super(bindingComponent, root, 6
                , (FrameLayout) bindings[2]
                , (FragmentOutgoingTransferBinding) bindings[10]
                , (RecyclerView) bindings[4]
                , (ViewSearchBinding) bindings[9]
                , (SwipeRefreshLayout) bindings[3]
        );
        // mapBindings found these views by their binding tags; clearing the tags afterwards leaves
        // the views with no leftover markers.
        this.headerLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ViewPageHeaderBinding) bindings[7];
        // Registering an included binding as contained links it to this binding, so its pending
        // work is counted and executed with ours.
        setContainedBinding(this.mboundView2);

        this.mboundView21 = (IntercomButtonBinding) bindings[8];
        setContainedBinding(this.mboundView21);

        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        setContainedBinding(this.outgoingTransferLayout);

        this.recyclerView.setTag(null);
        setContainedBinding(this.searchBar);

        this.swipeRefreshLayout.setTag(null);

        // Marks the root so the same binding instance can be fetched back from the view.
        setRootTag(root);
        // Forces a first full pass so every view gets a value even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough, because every mask in executeBindings
            // includes 0x200, so this one bit recomputes every block.
            mDirtyFlags = 512L;
        }
        // Children are invalidated too, so their constant and variable bindings are reapplied in
        // the same frame.
        this.mboundView2.invalidateAll();
        this.mboundView21.invalidateAll();
        this.searchBar.invalidateAll();
        this.outgoingTransferLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setOutgoingViewModel((OutgoingTransferViewModel) variable);
        } else if (6 == variableId) {
            setRecyclerLifecycleOwner((LifecycleOwner) variable);
        } else if (9 == variableId) {
            setViewModel((SentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOutgoingViewModel(@Nullable OutgoingTransferViewModel outgoingViewModel) {
        this.mOutgoingViewModel = outgoingViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setRecyclerLifecycleOwner(@Nullable LifecycleOwner recyclerLifecycleOwner) {
        this.mRecyclerLifecycleOwner = recyclerLifecycleOwner;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable SentViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
        searchBar.setLifecycleOwner(lifecycleOwner);
        outgoingTransferLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeOutgoingTransferLayout((FragmentOutgoingTransferBinding) object, fieldId);
            case 1:
                return onChangeViewModelTransfers((LiveData<ArrayList<TransferListItemViewModel>>) object, fieldId);
            case 2:
                return onChangeViewModelSearchViewVisible((MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelSelectedOutgoingId((MutableLiveData<Long>) object, fieldId);
            case 4:
                return onChangeSearchBar((ViewSearchBinding) object, fieldId);
            case 5:
                return onChangeViewModelIsRefreshing((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeOutgoingTransferLayout(FragmentOutgoingTransferBinding outgoingTransferLayout, int fieldId) {
        // Field id 0 denotes a change of the whole object, which is what a LiveData value update
        // reports. Any other property id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTransfers(LiveData<ArrayList<TransferListItemViewModel>> viewModelTransfers, int fieldId) {
        // Sets 0x2, which is in mask 0x382, so a new transfer list value reaches only the recycler
        // adapter.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSearchViewVisible(MutableLiveData<Boolean> viewModelSearchViewVisible, int fieldId) {
        // Sets 0x4, which is in mask 0x304, so only the search bar and label visibility are
        // recomputed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSelectedOutgoingId(MutableLiveData<Long> viewModelSelectedOutgoingId, int fieldId) {
        // Sets 0x8, which is in mask 0x308, so only the outgoing pane visibility is recomputed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSearchBar(ViewSearchBinding searchBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsRefreshing(MutableLiveData<Boolean> viewModelIsRefreshing, int fieldId) {
        // Sets 0x20, which is in mask 0x320, so only the refresh spinner state is updated.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setter that runs during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Function1<Integer, Integer> viewModelItemLayoutProvider = null;
        Function1<Integer, Integer> viewModelItemViewTypeProvider = null;
        Long viewModelSelectedOutgoingIdGetValue = null;
        boolean viewModelIsRefreshingSafeUnboxViewModelIsRefreshing = false;
        Boolean viewModelSearchViewVisibleGetValue = null;
        LiveData<ArrayList<TransferListItemViewModel>> viewModelTransfers = null;
        SearchViewModel viewModelSearchViewModel = null;
        Function2 viewModelSwipeToDeleteListener = null;
        // The variables are read once into locals so the whole pass uses one consistent set, even
        // if a setter replaces them meanwhile.
        LifecycleOwner recyclerLifecycleOwner = mRecyclerLifecycleOwner;
        OutgoingTransferViewModel outgoingViewModel = mOutgoingViewModel;
        SentViewModel viewModel = mViewModel;
        Boolean viewModelIsRefreshingGetValue = null;
        ArrayList<TransferListItemViewModel> viewModelTransfersGetValue = null;
        MutableLiveData<Boolean> viewModelIsRefreshing = null;
        MutableLiveData<Long> viewModelSelectedOutgoingId = null;
        MutableLiveData<Boolean> viewModelSearchViewVisible = null;
        int viewModelSelectedOutgoingIdVisibility = 0;
        boolean viewModelSelectedOutgoingIdGetValueNotNull = false;
        int viewModelSearchViewVisibleSafeUnboxViewModelSearchViewVisible0 = 0;
        boolean viewModelSearchViewVisibleSafeUnboxViewModelSearchViewVisible = false;
        int viewModelSearchViewVisibleSafeUnboxViewModelSearchViewVisibleViewGoneViewVisible = 0;
        String pageHeaderTitle = null;
        android.graphics.drawable.Drawable pageHeaderImage = null;

        // Mask 0x382 covers the transfers LiveData, the lifecycle owner, the view model and full
        // invalidation, which are all the inputs of the recycler adapter call below.
        if ((dirtyFlags & 0x382L) != 0) {

            if (viewModel != null) {
                // read viewModel.transfers
                viewModelTransfers = viewModel.getTransfers();
                // read viewModel.itemViewTypeProvider
                viewModelItemViewTypeProvider = viewModel.getItemViewTypeProvider();
                // read viewModel.itemLayoutProvider
                viewModelItemLayoutProvider = viewModel.getItemLayoutProvider();
                // read viewModel.swipeToDeleteListener
                viewModelSwipeToDeleteListener = viewModel.getSwipeToDeleteListener();
            }
            // Moves slot 1's observer to the current LiveData. With a null view model this passes
            // null, which drops the old observation.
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
            // With a null value, safeUnbox below yields false. Example: true gives label GONE and
            // search bar VISIBLE, while false or null gives label VISIBLE and search bar
            // INVISIBLE, which keeps its layout space.
            updateLiveDataRegistration(2, viewModelSearchViewVisible);

                if (viewModelSearchViewVisible != null) {
                    // read viewModel.searchViewVisible.getValue()
                    viewModelSearchViewVisibleGetValue = viewModelSearchViewVisible.getValue();
                }

                // read safe_unbox(viewModel.searchViewVisible.getValue())
                viewModelSearchViewVisibleSafeUnboxViewModelSearchViewVisible = ViewDataBinding.safeUnbox(viewModelSearchViewVisibleGetValue);
            // Records which branch was taken as extra bits on the local copy only; these bits
            // never reach mDirtyFlags.
            if((dirtyFlags & 0x304L) != 0) {
                if(viewModelSearchViewVisibleSafeUnboxViewModelSearchViewVisible) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
            }

                // read safe_unbox(viewModel.searchViewVisible.getValue()) ? View.GONE : View.VISIBLE
                viewModelSearchViewVisibleSafeUnboxViewModelSearchViewVisibleViewGoneViewVisible = ((viewModelSearchViewVisibleSafeUnboxViewModelSearchViewVisible) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read safe_unbox(viewModel.searchViewVisible.getValue()) ? View.VISIBLE : View.INVISIBLE
                viewModelSearchViewVisibleSafeUnboxViewModelSearchViewVisible0 = ((viewModelSearchViewVisibleSafeUnboxViewModelSearchViewVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x308L) != 0) {

            if (viewModel != null) {
                // read viewModel.selectedOutgoingId
                viewModelSelectedOutgoingId = viewModel.getSelectedOutgoingId();
            }
            // The pane is shown only while an id is selected. For example 42L gives VISIBLE, and
            // null, or a view model without the LiveData, gives GONE.
            updateLiveDataRegistration(3, viewModelSelectedOutgoingId);

                if (viewModelSelectedOutgoingId != null) {
                    // read viewModel.selectedOutgoingId.getValue()
                    viewModelSelectedOutgoingIdGetValue = viewModelSelectedOutgoingId.getValue();
                }

                // read viewModel.selectedOutgoingId.getValue() != null
                viewModelSelectedOutgoingIdGetValueNotNull = (viewModelSelectedOutgoingIdGetValue != null);
            if((dirtyFlags & 0x308L) != 0) {
                if(viewModelSelectedOutgoingIdGetValueNotNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                // read viewModel.selectedOutgoingId.getValue() != null ? View.VISIBLE : View.GONE
                viewModelSelectedOutgoingIdVisibility = ((viewModelSelectedOutgoingIdGetValueNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x320L) != 0) {

            if (viewModel != null) {
                // read viewModel.isRefreshing
                viewModelIsRefreshing = viewModel.isRefreshing();
            }
            // A null or absent refresh state unboxes to false, so the spinner is stopped.
            updateLiveDataRegistration(5, viewModelIsRefreshing);

                if (viewModelIsRefreshing != null) {
                    // read viewModel.isRefreshing.getValue()
                    viewModelIsRefreshingGetValue = viewModelIsRefreshing.getValue();
                }

                // read safe_unbox(viewModel.isRefreshing.getValue())
                viewModelIsRefreshingSafeUnboxViewModelIsRefreshing = ViewDataBinding.safeUnbox(viewModelIsRefreshingGetValue);
        }
        // Bit 0x200 is only set by invalidateAll, so the string and drawable lookups happen once
        // per full invalidation, not on every data change.
        if ((dirtyFlags & 0x200L) != 0) {

                // read @string/bottomNavigation_sent
                pageHeaderTitle = getRoot().getResources().getString(R.string.bottomNavigation_sent);
                // read AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_title_sent)
                pageHeaderImage = AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_title_sent);
        }

        // The intercom button gets the whole page view model and the search bar gets its nested
        // search view model; both change only when the view model is replaced or everything is
        // invalidated.
        if ((dirtyFlags & 0x300L) != 0) {
            this.mboundView21.setViewModel(viewModel);
            this.searchBar.setViewModel(viewModelSearchViewModel);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            this.outgoingTransferLayout.setRecyclerLifecycleOwner(recyclerLifecycleOwner);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            this.outgoingTransferLayout.setViewModel(outgoingViewModel);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            this.mboundView2.setImage(pageHeaderImage);
            this.mboundView2.setTitle(pageHeaderTitle);
        }
        if ((dirtyFlags & 0x382L) != 0) {
            // Passes a null layout manager, the current owner and the transfer list snapshot,
            // which may be null when the view model or its value is absent.
            RecyclerBindingAdapterKt.setRecyclerAdapter(this.recyclerView, viewModelTransfersGetValue, viewModelItemLayoutProvider, viewModelItemViewTypeProvider, (RecyclerView.LayoutManager) null, recyclerLifecycleOwner, true, viewModelSwipeToDeleteListener);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            this.mboundView5.setVisibility(viewModelSearchViewVisibleSafeUnboxViewModelSearchViewVisibleViewGoneViewVisible);
            // The include's root view is changed directly because visibility is set on the layout,
            // not exposed as a variable of the child binding.
            this.searchBar.getRoot().setVisibility(viewModelSearchViewVisibleSafeUnboxViewModelSearchViewVisible0);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            this.swipeRefreshLayout.setRefreshing(viewModelIsRefreshingSafeUnboxViewModelIsRefreshing);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            this.outgoingTransferLayout.getRoot().setVisibility(viewModelSelectedOutgoingIdVisibility);
        }
        // Children run last so the variables just set on them are applied in this same pass rather
        // than in a later frame.
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView21);
        executeBindingsOn(searchBar);
        executeBindingsOn(outgoingTransferLayout);
    }
}
