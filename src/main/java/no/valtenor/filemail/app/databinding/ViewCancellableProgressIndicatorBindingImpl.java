/*
 * Keeps the cancellable progress indicator's views in step with a CancellableProgressViewModel.
 * Seven LiveData values supply progress, maximum, progress text, cancel label and three visibility
 * switches. A new model or any observed LiveData change sets a bit in mDirtyFlags and schedules a
 * rebind. executeBindings later takes and clears those bits, re-reads only the affected values,
 * re-registers their LiveData slots and writes the results to the views. Clicks on the cancel
 * button return through _internalCallbackOnClick, which forwards them to the model's
 * onCancelClicked. After construction, every read and write of mDirtyFlags happens inside
 * synchronized(this).
 */
package no.valtenor.filemail.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import no.valtenor.filemail.app.BR;
import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.generated.callback.OnClickListener;

/**
 * Acts as its own click target: the OnClickListener wrapper created in the constructor forwards
 * cancel button clicks to _internalCallbackOnClick.
 */
public class ViewCancellableProgressIndicatorBindingImpl extends ViewCancellableProgressIndicatorBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the circular progress FrameLayout is found by view id. It takes index 6, after the
        // indices 0 to 5 used by the tagged views, which is why mapBindings is asked for 7
        // entries.
        sViewsWithIds.put(R.id.circular_progress_layout, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final no.valtenor.filemail.app.ui.view.CircularProgressIndicator mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ProgressBar mboundView4;
    @NonNull
    private final android.widget.Button mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    // state
    private long mDirtyFlags = -1L;

    /**
     * The public constructor maps the inflated tree into a 7-entry view array; the private
     * constructor then casts each entry to its view type.
     */
    public ViewCancellableProgressIndicatorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewCancellableProgressIndicatorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here 7 is the number of LiveData slots, 0 to 6, that executeBindings registers and that
        // onFieldChange switches on.
        super(bindingComponent, root, 7
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Index 0 is the RelativeLayout root and index 1 is the notification row handed to the
        // base class. Indices 2 to 5 are the circular indicator, the progress text, the
        // indeterminate ProgressBar and the cancel Button.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Each captured view's tag is cleared, so the tag used to find it during mapping no longer
        // sits on the view.
        this.mboundView0.setTag(null);
        this.mboundView2 = (no.valtenor.filemail.app.ui.view.CircularProgressIndicator) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.notificationLayout.setTag(null);
        // Stores this binding on the root view, so a later bind(view) on the same root can find
        // this instance.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Schedules the first full bind, which also attaches the cancel button's click listener.
        invalidateAll();
    }

    /**
     * Bit layout of mDirtyFlags: 0x1 progress, 0x2 maxProgress, 0x4
     * performanceNotificationVisible, 0x8 indefiniteProgressVisible, 0x10 cancelButtonVisible,
     * 0x20 cancelButtonLabel, 0x40 progressText, 0x80 the model itself, 0x100 full invalidation.
     * Assigning 0x100 alone is enough, because every mask tested in executeBindings includes
     * 0x100.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Until the constructor's invalidateAll runs, the field holds -1 with all bits set, so a
        // fresh binding already reports pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 9 is the only id this binding accepts. Any other id returns false, so a
        // caller can tell the variable was not taken.
        if (9 == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.view.CancellableProgressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.view.CancellableProgressViewModel ViewModel) {
        // After the plain field write, bit 0x80 makes every LiveData block re-read its getter from
        // the new model on the next bind, so the old model's LiveData slots get replaced.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        // The new model is not applied here; requestRebind only schedules executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration, from slot 0
        // (progress) to slot 6 (progressText). An unknown slot returns false, and a true result
        // means the change needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgress((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelMaxProgress((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelPerformanceNotificationVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIndefiniteProgressVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelCancelButtonVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelCancelButtonLabel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelProgressText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProgress(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelProgress, int fieldId) {
        // Only a whole-value change, BR._all, sets the bit; any other field id is ignored and
        // reported as no change. The six handlers below follow the same rule, each with its own
        // bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMaxProgress(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMaxProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPerformanceNotificationVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPerformanceNotificationVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIndefiniteProgressVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIndefiniteProgressVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCancelButtonVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCancelButtonVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCancelButtonLabel(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCancelButtonLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressText(androidx.lifecycle.LiveData<java.lang.String> ViewModelProgressText, int fieldId) {
        // progressText is typed as read-only LiveData, unlike the six MutableLiveData slots, but
        // it is tracked the same way through bit 0x40.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the same lock the setters use. A change that arrives
        // mid-bind therefore sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelProgress = null;
        java.lang.Integer viewModelProgressValue = null;
        int viewModelProgressSafeUnboxViewModelProgressValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelMaxProgress = null;
        java.lang.Integer viewModelMaxProgressValue = null;
        int viewModelMaxProgressSafeUnboxViewModelMaxProgressValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPerformanceNotificationVisible = null;
        java.lang.Boolean viewModelPerformanceNotificationVisibleValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPerformanceNotificationVisibleValue = false;
        int viewModelPerformanceNotificationVisibleViewVISIBLEViewINVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIndefiniteProgressVisible = null;
        java.lang.Boolean viewModelIndefiniteProgressVisibleValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIndefiniteProgressVisibleValue = false;
        int viewModelIndefiniteProgressVisibleViewVISIBLEViewGONE = 0;
        int viewModelIndefiniteProgressVisibleViewINVISIBLEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelCancelButtonVisible = null;
        java.lang.Boolean viewModelCancelButtonVisibleGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCancelButtonVisibleGetValue = false;
        int viewModelCancelButtonVisibleViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCancelButtonLabel = null;
        java.lang.String viewModelCancelButtonLabelGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelProgressText = null;
        java.lang.String viewModelProgressTextGetValue = null;
        // Read once into a local so that every value in this pass comes from the same model, even
        // if setViewModel runs meanwhile.
        no.valtenor.filemail.app.viewmodels.view.CancellableProgressViewModel viewModel = mViewModel;

        // 0x1ff covers bits 0x1 through 0x100, so the read phase is skipped only when nothing at
        // all is dirty.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Mask 0x181 is the progress bit 0x1 plus the model bit 0x80 plus the
            // full-invalidation bit 0x100; each later block pairs its own bit with 0x180 in the
            // same way.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progress
                        viewModelProgress = viewModel.getProgress();
                    }
                    // Registration runs even when the model is null, so slot 0 always follows
                    // whichever progress LiveData the current model exposes, including none.
                    updateLiveDataRegistration(0, viewModelProgress);


                    // A null model, a null LiveData or a null value all end as 0 after safeUnbox;
                    // for example, a model whose progress holds null shows progress 0.
                    if (viewModelProgress != null) {
                        // read viewModel.progress.getValue()
                        viewModelProgressValue = viewModelProgress.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progress.getValue())
                    viewModelProgressSafeUnboxViewModelProgressValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressValue);
            }
            // maxProgress takes the same read, register and unbox path under bit 0x2; both numbers
            // feed the same CircularProgressIndicator.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.maxProgress
                        viewModelMaxProgress = viewModel.getMaxProgress();
                    }
                    updateLiveDataRegistration(1, viewModelMaxProgress);


                    if (viewModelMaxProgress != null) {
                        // read viewModel.maxProgress.getValue()
                        viewModelMaxProgressValue = viewModelMaxProgress.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.maxProgress.getValue())
                    viewModelMaxProgressSafeUnboxViewModelMaxProgressValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMaxProgressValue);
            }
            // A null or false performanceNotificationVisible yields INVISIBLE rather than GONE, so
            // the notification row keeps its space in the layout.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.performanceNotificationVisible
                        viewModelPerformanceNotificationVisible = viewModel.getPerformanceNotificationVisible();
                    }
                    updateLiveDataRegistration(2, viewModelPerformanceNotificationVisible);


                    if (viewModelPerformanceNotificationVisible != null) {
                        // read viewModel.performanceNotificationVisible.getValue()
                        viewModelPerformanceNotificationVisibleValue = viewModelPerformanceNotificationVisible.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.performanceNotificationVisible.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelPerformanceNotificationVisibleValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPerformanceNotificationVisibleValue);
                if ((dirtyFlags & 0x184L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelPerformanceNotificationVisibleValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.performanceNotificationVisible.getValue()) ? View.VISIBLE : View.INVISIBLE
                viewModelPerformanceNotificationVisibleViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelPerformanceNotificationVisibleValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // One Boolean drives two opposite visibilities. True shows the indeterminate
            // ProgressBar and makes the progress text INVISIBLE; false or null removes the
            // ProgressBar with GONE and shows the text.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.indefiniteProgressVisible
                        viewModelIndefiniteProgressVisible = viewModel.getIndefiniteProgressVisible();
                    }
                    updateLiveDataRegistration(3, viewModelIndefiniteProgressVisible);


                    if (viewModelIndefiniteProgressVisible != null) {
                        // read viewModel.indefiniteProgressVisible.getValue()
                        viewModelIndefiniteProgressVisibleValue = viewModelIndefiniteProgressVisible.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.indefiniteProgressVisible.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIndefiniteProgressVisibleValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIndefiniteProgressVisibleValue);
                if ((dirtyFlags & 0x188L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelIndefiniteProgressVisibleValue) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.indefiniteProgressVisible.getValue()) ? View.VISIBLE : View.GONE
                viewModelIndefiniteProgressVisibleViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIndefiniteProgressVisibleValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.indefiniteProgressVisible.getValue()) ? View.INVISIBLE : View.VISIBLE
                viewModelIndefiniteProgressVisibleViewINVISIBLEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIndefiniteProgressVisibleValue) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
            // A null cancelButtonVisible unboxes to false, so the cancel button stays GONE until
            // the model sets it to true.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cancelButtonVisible
                        viewModelCancelButtonVisible = viewModel.getCancelButtonVisible();
                    }
                    updateLiveDataRegistration(4, viewModelCancelButtonVisible);


                    if (viewModelCancelButtonVisible != null) {
                        // read viewModel.cancelButtonVisible.getValue()
                        viewModelCancelButtonVisibleGetValue = viewModelCancelButtonVisible.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.cancelButtonVisible.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelCancelButtonVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCancelButtonVisibleGetValue);
                if ((dirtyFlags & 0x190L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelCancelButtonVisibleGetValue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.cancelButtonVisible.getValue()) ? View.VISIBLE : View.GONE
                viewModelCancelButtonVisibleViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelCancelButtonVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The label and the progress text below are kept as nullable Strings with no unboxing,
            // so a null value reaches setText as it is.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cancelButtonLabel
                        viewModelCancelButtonLabel = viewModel.getCancelButtonLabel();
                    }
                    updateLiveDataRegistration(5, viewModelCancelButtonLabel);


                    if (viewModelCancelButtonLabel != null) {
                        // read viewModel.cancelButtonLabel.getValue()
                        viewModelCancelButtonLabelGetValue = viewModelCancelButtonLabel.getValue();
                    }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progressText
                        viewModelProgressText = viewModel.getProgressText();
                    }
                    updateLiveDataRegistration(6, viewModelProgressText);


                    if (viewModelProgressText != null) {
                        // read viewModel.progressText.getValue()
                        viewModelProgressTextGetValue = viewModelProgressText.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x181L) != 0) {

            // All writes come after all reads, so the views receive one consistent set of values
            // from this pass.
            this.mboundView2.setProgress(viewModelProgressSafeUnboxViewModelProgressValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // Each write repeats its read mask. For example, a new maxProgress value sets only
            // 0x2, so only setMaxProgress runs, while progress, texts and visibilities stay
            // untouched.
            this.mboundView2.setMaxProgress(viewModelMaxProgressSafeUnboxViewModelMaxProgressValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelProgressTextGetValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // Both visibility writes use the result of the same indefiniteProgressVisible read,
            // which keeps the text and the ProgressBar mutually exclusive.
            this.mboundView3.setVisibility(viewModelIndefiniteProgressVisibleViewINVISIBLEViewVISIBLE);
            this.mboundView4.setVisibility(viewModelIndefiniteProgressVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            this.mboundView5.setVisibility(viewModelCancelButtonVisibleViewVISIBLEViewGONE);
        }
        // The click listener is attached only on a full invalidation, which the constructor
        // triggers, and it stays in place across later partial binds.
        if ((dirtyFlags & 0x100L) != 0) {

            this.mboundView5.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelCancelButtonLabelGetValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // notificationLayout is the public field from the base class, and it is bound here
            // just like the private views.
            this.notificationLayout.setVisibility(viewModelPerformanceNotificationVisibleViewVISIBLEViewINVISIBLE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        no.valtenor.filemail.app.viewmodels.view.CancellableProgressViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The model is read when the click happens, not when the listener was attached, so clicks
        // go to the current model; with no model set, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onCancelClicked();
        }
    }
}
