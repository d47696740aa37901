/*
 * Keeps the free-limit-reached dialog in step with its view model: title and message LiveData fill
 * two TextViews, an action-button label LiveData fills one button, and two buttons forward clicks.
 * Each LiveData has its own dirty bit and observer slot, next to bits for a replaced view model
 * and a full refresh. executeBindings therefore re-reads and re-subscribes only the values whose
 * bit, or a broader bit, is set, and it writes only the matching views. Clicks arrive in
 * _internalCallbackOnClick by listener id and call actionClicked or closeClicked on the current
 * view model.
 */
package no.valtenor.filemail.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import no.valtenor.filemail.app.generated.callback.OnClickListener;
import no.valtenor.filemail.app.viewmodels.dialog.DialogCancellableActionViewModel;

public class DialogFreeLimitReachedBindingImpl extends DialogFreeLimitReachedBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final Button mboundView3;
    @NonNull
    private final Button mboundView4;
    @NonNull
    private final android.view.View.OnClickListener mCallback17;
    @NonNull
    private final android.view.View.OnClickListener mCallback18;
    /**
     * Bits: 0x1 message, 0x2 action-button label, 0x4 title, 0x8 replaced view model, 0x10 full
     * refresh; invalidateAll in the constructor replaces the initial -1.
     */
    private long mDirtyFlags = -1L;

    public DialogFreeLimitReachedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogFreeLimitReachedBindingImpl(DataBindingComponent bindingComponent, View root,
                                              Object[] bindings) {
        // Three observable local fields, numbered as in onFieldChange: 0 message, 1 action-button
        // label, 2 title.
        super(bindingComponent, root, 3);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (Button) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new OnClickListener(this, 1);
        // Ids 1 and 2 are the sourceId values in the click switch: mboundView3 (id 1) calls
        // actionClicked and mboundView4 (id 2) calls closeClicked.
        mCallback18 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((DialogCancellableActionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable DialogCancellableActionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x8 is part of every value mask (0x19, 0x1a, 0x1c), so a new view model refreshes
            // all three texts but does not re-attach listeners, which needs 0x10.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id picks which LiveData changed, so each gets its own dirty bit and only
        // its own view is rewritten.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelMessage((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeViewModelActionButtonLabel((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeViewModelTitle((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelMessage(MutableLiveData<String> ViewModelMessage, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, a change of the LiveData value, marks the field dirty; other ids
            // return false, and the base class then requests no rebind.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelActionButtonLabel(MutableLiveData<String> ViewModelActionButtonLabel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelTitle(MutableLiveData<String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared together under the lock, so a change made during this
        // pass sets fresh bits and gets its own later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMessageGet = null;
        java.lang.String viewModelActionButtonLabelGet = null;
        java.lang.String viewModelTitleGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessage = null;
        no.valtenor.filemail.app.viewmodels.dialog.DialogCancellableActionViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelActionButtonLabel = null;

        // 0x1f is the union of all five bits, so this outer check only skips the reads when
        // nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is full refresh, new view model or message change; for example, a title-only
            // change (0x4) skips this block, leaving the message observer as it was.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.message
                        viewModelMessage = viewModel.getMessage();
                    }
                    // Passing null drops an observer left on an earlier view model's LiveData;
                    // passing a value subscribes, so its later changes come back through
                    // onFieldChange as field 0.
                    updateLiveDataRegistration(0, viewModelMessage);


                    if (viewModelMessage != null) {
                        // read viewModel.message.getValue()
                        viewModelMessageGet = viewModelMessage.getValue();
                    }
            }
            // 0x1a covers full refresh, a new view model or a label change; for example, flags 0x2
            // match only this mask among the three.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.actionButtonLabel
                        viewModelActionButtonLabel = viewModel.getActionButtonLabel();
                    }
                    updateLiveDataRegistration(1, viewModelActionButtonLabel);


                    if (viewModelActionButtonLabel != null) {
                        // read viewModel.actionButtonLabel.getValue()
                        viewModelActionButtonLabelGet = viewModelActionButtonLabel.getValue();
                    }
            }
            // 0x1c covers full refresh, a new view model or a title change.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateLiveDataRegistration(2, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGet = viewModelTitle.getValue();
                    }
            }
        }
        // Each setText uses the same mask as the read that filled its value, so a text is never
        // set from a local that was left null because its block was skipped.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelMessageGet);
        }
        // Listeners are set only on a full refresh, which the constructor triggers once.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView3.setOnClickListener(mCallback17);
            this.mboundView4.setOnClickListener(mCallback18);
        }
        // mboundView3 is the action button: it gets both the id 1 listener and the label text.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelActionButtonLabelGet);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        no.valtenor.filemail.app.viewmodels.dialog.DialogCancellableActionViewModel viewModel = mViewModel;


        // The view model is read once into a local, and a click while none is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            switch (sourceId) {
                case 1: {

                    viewModel.actionClicked();
                    break;
                }
                case 2: {

                    viewModel.closeClicked();
                    break;
                }
            }
        }
    }
}
