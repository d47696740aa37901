/*
 * Keeps the compose screen's views in step with a ComposeViewModel: it caches the layout's views
 * from a 17-slot bindings array, watches four LiveData values of the view model, and forwards
 * three button clicks back to it. Each change sets a bit in mDirtyFlags (onFieldChange for a
 * LiveData, setViewModel for a new model, invalidateAll for everything), and requestRebind later
 * runs executeBindings, which reads and clears those bits and updates only the views whose bits
 * are set. The two included layouts, pageHeader and mboundView21, are invalidated, given the
 * lifecycle owner and rebound together with this one.
 */
package no.valtenor.filemail.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.valtenor.filemail.app.R;

public class FragmentComposeBindingImpl extends FragmentComposeBinding implements no.valtenor.filemail.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout at slot 2 holds two included layouts, view_page_header and intercom_button,
        // whose bindings go into slots 11 and 12 of the 17-entry bindings array that mapBindings
        // fills.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(2, 
            new String[] {"view_page_header", "intercom_button"},
            new int[] {11, 12},
            new int[] {R.layout.view_page_header,
                R.layout.intercom_button});
        // Views located by their R.id and stored at slots 13 to 16 of the same array;
        // executeBindings sets nothing on them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 13);
        sViewsWithIds.put(R.id.fab_layout, 14);
        sViewsWithIds.put(R.id.fab_add_layout, 15);
        sViewsWithIds.put(R.id.progressBar, 16);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView10;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    /**
     * Binding of the included intercom_button layout from slot 12; executeBindings hands it the
     * same view model.
     */
    @Nullable
    private final no.valtenor.filemail.app.databinding.IntercomButtonBinding mboundView21;
    @NonNull
    private final android.widget.RelativeLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback77;
    @Nullable
    private final android.view.View.OnClickListener mCallback76;
    @Nullable
    private final android.view.View.OnClickListener mCallback75;

    public FragmentComposeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and returns the 17 views and included bindings at
        // the indexes set in sIncludes and sViewsWithIds; the private constructor then casts each
        // slot to its type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentComposeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields, matching cases 0 to 4 of onFieldChange; the
        // cast slots fill the superclass fields such as fabAdd, pageHeader and sendButton.
        super(bindingComponent, root, 5
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (android.widget.LinearLayout) bindings[15]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[14]
            , (no.valtenor.filemail.app.ui.fragments.LayoutAwareViewGroup) bindings[1]
            , (no.valtenor.filemail.app.databinding.ViewPageHeaderBinding) bindings[11]
            , (android.widget.ProgressBar) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.ImageView) bindings[3]
            );
        this.fabAdd.setTag(null);
        this.fabClear.setTag(null);
        this.fabClearLayout.setTag(null);
        this.layoutAwareViewGroup.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (no.valtenor.filemail.app.databinding.IntercomButtonBinding) bindings[12];
        // Links the included binding to this one as its container; pageHeader is linked the same
        // way further down.
        setContainedBinding(this.mboundView21);
        this.mboundView7 = (android.widget.RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        setContainedBinding(this.pageHeader);
        this.sendButton.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback77 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 3);
        // Source ids: 3 for mCallback77 on mboundView10, 2 for mCallback76 on fabAdd, 1 for
        // mCallback75 on fabClear, as wired in executeBindings.
        mCallback76 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 2);
        mCallback75 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x40 so the first executeBindings pass applies every binding, including the
        // one-time listeners and the header image and title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: 0x40 falls in every mask that executeBindings
                // tests, so any other pending bits are redundant once it is set.
                mDirtyFlags = 0x40L;
        }
        // Included bindings keep their own flags, so they are invalidated separately.
        pageHeader.invalidateAll();
        mboundView21.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own pending bits are checked first; otherwise either included binding with pending
            // work makes this binding pending as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (pageHeader.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the generated id of the viewModel variable
        if (9 == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.page.ComposeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.page.ComposeViewModel ViewModel) {
        // Bit 0x20 is in every mask that reads from the view model, so the next pass re-reads all
        // four LiveData values, re-registers their observers and passes the model to mboundView21.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Announces property id 9 so observers of this binding see the new view model.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on to both included bindings so their LiveData observation follows
        // the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        pageHeader.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 pageState, 1
        // isConnected, 3 clearVisible, 4 sendEnabled, while 2 is pageHeader. Each sets dirty bit 1
        // << localFieldId (0x1, 0x2, 0x4, 0x8, 0x10); 0x20 means a new view model and 0x40 a full
        // invalidate.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPageState((androidx.lifecycle.LiveData<no.valtenor.filemail.app.viewmodels.page.ComposeViewModel.State>) object, fieldId);
            case 1 :
                return onChangeViewModelIsConnected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangePageHeader((no.valtenor.filemail.app.databinding.ViewPageHeaderBinding) object, fieldId);
            case 3 :
                return onChangeViewModelClearVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelSendEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // Unknown slots report no change, so no rebind is scheduled.
        return false;
    }
    private boolean onChangeViewModelPageState(androidx.lifecycle.LiveData<no.valtenor.filemail.app.viewmodels.page.ComposeViewModel.State> ViewModelPageState, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the bit; any other id returns false
        // and leaves the flags alone. The handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsConnected(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePageHeader(no.valtenor.filemail.app.databinding.ViewPageHeaderBinding PageHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelClearVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelClearVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSendEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSendEnabled, int fieldId) {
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
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives while views
            // are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults of 0 are only applied inside branches whose masks also compute them, so a
        // default value never reaches a view.
        int viewModelPageStateNormalViewVisible = 0;
        int viewModelPageStatePendingViewVisible = 0;
        int viewModelPageStateSignUpViewVisible = 0;
        int viewModelIsConnectedViewGone = 0;
        int fabClearLayoutAndroidVisibilityVisible = 0;
        int sendButtonAndroidColorAccentSendButtonAndroidColorSubtitle = 0;
        no.valtenor.filemail.app.viewmodels.page.ComposeViewModel viewModel = mViewModel;

        // 0x7b is 0x40 | 0x20 | 0x10 | 0x8 | 0x2 | 0x1: any LiveData change, a new view model or a
        // full invalidate. A pageHeader change alone (0x4) skips all view-model reads.
        if ((dirtyFlags & 0x7bL) != 0) {

            // 0x61 means pageState changed, the view model was replaced, or everything was
            // invalidated.
            if ((dirtyFlags & 0x61L) != 0) {
                androidx.lifecycle.LiveData<no.valtenor.filemail.app.viewmodels.page.ComposeViewModel.State> viewModelPageState = null;
                no.valtenor.filemail.app.viewmodels.page.ComposeViewModel.State viewModelPageStateValue = null;
                if (viewModel != null) {
                    // read viewModel.pageState
                    viewModelPageState = viewModel.getPageState();
                }
                // Re-points slot 0 at the current LiveData, so after a view model is replaced its
                // own pageState is observed instead of the old one; with no view model the slot
                // gets null.
                updateLiveDataRegistration(0, viewModelPageState);

                if (viewModelPageState != null) {
                    // read viewModel.pageState.getValue()
                    viewModelPageStateValue = viewModelPageState.getValue();
                }

                // A null state (no view model or no value yet) matches none of the three, so all
                // three sections end up GONE. Example: Pending gives layoutAwareViewGroup GONE,
                // mboundView7 VISIBLE and mboundView9 GONE.
                boolean viewModelPageStateNormal = viewModelPageStateValue == no.valtenor.filemail.app.viewmodels.page.ComposeViewModel.State.Normal;
                boolean viewModelPageStateSignUp = viewModelPageStateValue == no.valtenor.filemail.app.viewmodels.page.ComposeViewModel.State.SignUp;
                boolean viewModelPageStatePending = viewModelPageStateValue == no.valtenor.filemail.app.viewmodels.page.ComposeViewModel.State.Pending;
                if ((dirtyFlags & 0x61L) != 0) {
                    // These extra bits record which branch each flag took; they live only in the
                    // local dirtyFlags.
                    dirtyFlags |= viewModelPageStateNormal ? 0x10000L : 0x8000L;
                }
                if ((dirtyFlags & 0x61L) != 0) {
                    dirtyFlags |= viewModelPageStateSignUp ? 0x4000L : 0x2000L;
                }
                if ((dirtyFlags & 0x61L) != 0) {
                    dirtyFlags |= viewModelPageStatePending ? 0x400L : 0x200L;
                }

                viewModelPageStateNormalViewVisible = viewModelPageStateNormal ? android.view.View.VISIBLE : android.view.View.GONE;
                viewModelPageStateSignUpViewVisible = viewModelPageStateSignUp ? android.view.View.VISIBLE : android.view.View.GONE;
                viewModelPageStatePendingViewVisible = viewModelPageStatePending ? android.view.View.VISIBLE : android.view.View.GONE;
            }

            if ((dirtyFlags & 0x62L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsConnected = null;
                if (viewModel != null) {
                    // read viewModel.isConnected
                    viewModelIsConnected = viewModel.isConnected();
                }
                updateLiveDataRegistration(1, viewModelIsConnected);

                // safeUnbox turns a null LiveData or a null value into false, so a missing view
                // model reads as not connected and leaves mboundView8 VISIBLE.
                boolean viewModelIsConnectedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsConnected != null ? viewModelIsConnected.getValue() : null);
                if ((dirtyFlags & 0x62L) != 0) {
                    dirtyFlags |= viewModelIsConnectedGetValue ? 0x100L : 0x80L;
                }

                // the offline notice is hidden while connected
                viewModelIsConnectedViewGone = viewModelIsConnectedGetValue ? android.view.View.GONE : android.view.View.VISIBLE;
            }

            if ((dirtyFlags & 0x68L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelClearVisible = null;
                if (viewModel != null) {
                    // read viewModel.clearVisible
                    viewModelClearVisible = viewModel.getClearVisible();
                }
                updateLiveDataRegistration(3, viewModelClearVisible);

                // A null value also counts as false here, which hides fabClearLayout.
                boolean viewModelClearVisibleGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelClearVisible != null ? viewModelClearVisible.getValue() : null);
                if ((dirtyFlags & 0x68L) != 0) {
                    dirtyFlags |= viewModelClearVisibleGetValue1 ? 0x1000L : 0x800L;
                }

                fabClearLayoutAndroidVisibilityVisible = viewModelClearVisibleGetValue1 ? android.view.View.VISIBLE : android.view.View.GONE;
            }

            if ((dirtyFlags & 0x70L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSendEnabled = null;
                if (viewModel != null) {
                    // read viewModel.sendEnabled
                    viewModelSendEnabled = viewModel.getSendEnabled();
                }
                updateLiveDataRegistration(4, viewModelSendEnabled);

                boolean viewModelSendEnabledGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSendEnabled != null ? viewModelSendEnabled.getValue() : null);
                if ((dirtyFlags & 0x70L) != 0) {
                    dirtyFlags |= viewModelSendEnabledGetValue1 ? 0x40000L : 0x20000L;
                }

                // Example: sendEnabled true tints sendButton with R.color.accent, while false or
                // null gives R.color.subtitle; the color is resolved through sendButton.
                sendButtonAndroidColorAccentSendButtonAndroidColorSubtitle = viewModelSendEnabledGetValue1 ? getColorFromResource(sendButton, R.color.accent) : getColorFromResource(sendButton, R.color.subtitle);
            }
        }
        // Listeners and the header image and title depend on nothing observed, so they are set
        // only on a full invalidate (0x40): once after construction and again after each
        // invalidateAll.
        if ((dirtyFlags & 0x40L) != 0) {
            this.fabAdd.setOnClickListener(mCallback76);
            this.pageHeader.setImage(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_title_compose));
            this.pageHeader.setTitle(getRoot().getResources().getString(R.string.drawer_item_compose));
            this.fabClear.setOnClickListener(mCallback75);
            this.mboundView10.setOnClickListener(mCallback77);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.fabClearLayout.setVisibility(fabClearLayoutAndroidVisibilityVisible);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.layoutAwareViewGroup.setVisibility(viewModelPageStateNormalViewVisible);
            this.mboundView7.setVisibility(viewModelPageStatePendingViewVisible);
            this.mboundView9.setVisibility(viewModelPageStateSignUpViewVisible);
        }
        // 0x60: the intercom binding receives the view model only when the model is replaced or
        // everything is invalidated.
        if ((dirtyFlags & 0x60L) != 0) {
            this.mboundView21.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.mboundView8.setVisibility(viewModelIsConnectedViewGone);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // image tinting needs API 21
            if (getBuildSdkInt() >= 21) {
                // Converters wraps the single color int in a ColorStateList used for every state.
                this.sendButton.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(sendButtonAndroidColorAccentSendButtonAndroidColorSubtitle));
            }
        }
        // Included bindings run their own pending work after this one, so the header image and
        // title set above are applied in the same pass.
        executeBindingsOn(pageHeader);
        executeBindingsOn(mboundView21);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // The view model is read once into a local, so a concurrent setViewModel cannot swap it
        // between the null check and the call; with no view model a click does nothing.
        no.valtenor.filemail.app.viewmodels.page.ComposeViewModel viewModel = mViewModel;

        // sourceId comes from the constructor: 1 (fabClear) calls clearFormClicked, 2 (fabAdd)
        // calls addAttachmentButtonClicked and 3 (mboundView10) calls signUpClicked. Any other id
        // is ignored.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.clearFormClicked();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.addAttachmentButtonClicked();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.signUpClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
