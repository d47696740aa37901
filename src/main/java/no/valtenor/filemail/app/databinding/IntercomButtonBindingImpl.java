/*
 * Concrete binding for the button layout. It shows or hides a badge TextView from the view model's
 * badgeVisible LiveData and forwards clicks on two views to the view model. The dirty bits are 0x1
 * for a new LiveData value, 0x2 for a new model and 0x4 for a full invalidate, and executeBindings
 * takes and clears them before updating views. The click listeners are created once in the
 * constructor and dispatch through _internalCallbackOnClick, which reads the current model at
 * click time.
 */
package no.valtenor.filemail.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IntercomButtonBindingImpl extends IntercomButtonBinding implements no.valtenor.filemail.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-only views, so mapBindings fills the 4 slots
        // from tagged views only.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @Nullable
    private final android.widget.ImageView mboundView1;
    @Nullable
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.view.View mboundView3;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback58;
    @Nullable
    private final android.view.View.OnClickListener mCallback57;

    public IntercomButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IntercomButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: slot 0, the badgeVisible LiveData.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback58 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 2);
        mCallback57 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * The 0x4 bit alone is enough for a full pass, because every 0x7 mask includes it and it is
     * the only bit that installs the click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 9, the id that setViewModel announces, is taken; any other id returns
     * false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.view.IntercomButtonViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x2 makes the next pass fetch badgeVisible from the new model and move the LiveData
     * observer to it.
     */
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.view.IntercomButtonViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBadgeVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the LiveData value itself, sets bit 0x1.
     */
    private boolean onChangeViewModelBadgeVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelBadgeVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Any of the three bits triggers a fresh read of the badge state. For example, with a model
     * whose badgeVisible holds null, safeUnbox gives false and the badge becomes GONE, while true
     * gives VISIBLE. With no model, updateLiveDataRegistration(0, null) drops any earlier
     * observation and the badge becomes GONE.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelBadgeVisibleGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelBadgeVisible = null;
        int viewModelBadgeVisibleViewVISIBLEViewGONE = 0;
        no.valtenor.filemail.app.viewmodels.view.IntercomButtonViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelBadgeVisibleGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.badgeVisible
                        viewModelBadgeVisible = viewModel.getBadgeVisible();
                    }
                updateLiveDataRegistration(0, viewModelBadgeVisible);


                if (viewModelBadgeVisible != null) {
                    // read viewModel.badgeVisible.getValue()
                    viewModelBadgeVisibleGetValue = viewModelBadgeVisible.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.badgeVisible.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelBadgeVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBadgeVisibleGetValue);
                // 0x10 and 0x8 record which branch was taken, on the local copy only, and nothing
                // later tests them.
                if((dirtyFlags & 0x7L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelBadgeVisibleGetValue) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.badgeVisible.getValue()) ? View.VISIBLE : View.GONE
                viewModelBadgeVisibleViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelBadgeVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // The listeners are set only on a full invalidate. Because they look up the model at
            // click time, swapping the model does not require setting them again.
            this.mboundView1.setOnClickListener(mCallback57);
            this.mboundView3.setOnClickListener(mCallback58);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView2.setVisibility(viewModelBadgeVisibleViewVISIBLEViewGONE);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        no.valtenor.filemail.app.viewmodels.view.IntercomButtonViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Both source ids call the same view-model method. A click made while no model is set is
        // ignored.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.intercomButtonClicked();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.intercomButtonClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
