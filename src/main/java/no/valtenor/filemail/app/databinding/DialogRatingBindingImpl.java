/*
 * Connects the rating dialog's three buttons to a DialogRatingViewModel: rate, don't-rate and
 * ask-me-later clicks call rateClicked, dontRateClicked and askMeLaterClicked. No data is
 * observed, so mDirtyFlags records only a new view model (0x1) or a full invalidate (0x2).
 * executeBindings attaches the listeners on the latter. Each listener carries a source id that
 * _internalCallbackOnClick switches on, reading the view model when the click happens.
 */
package no.valtenor.filemail.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogRatingBindingImpl extends DialogRatingBinding implements no.valtenor.filemail.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout container;
    @NonNull
    private final android.widget.Button rateButton;
    @NonNull
    private final android.widget.Button dontRateButton;
    @NonNull
    private final android.widget.Button askMeLaterButton;
    // listeners
    private final android.view.View.OnClickListener mCallback54;
    private final android.view.View.OnClickListener mCallback52;
    private final android.view.View.OnClickListener mCallback53;

    public DialogRatingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the four bound views, the frame and three buttons, and the private
        // constructor reads them at indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogRatingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed slots: nothing in this dialog is watched for changes.
        super(bindingComponent, root, 0
        );
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.rateButton = (android.widget.Button) bindings[1];
        this.rateButton.setTag(null);
        this.dontRateButton = (android.widget.Button) bindings[2];
        this.dontRateButton.setTag(null);
        this.askMeLaterButton = (android.widget.Button) bindings[3];
        this.askMeLaterButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback54 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 3);
        mCallback52 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 1);
        mCallback53 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit executeBindings acts on, so this makes the next pass
                // attach all three listeners.
                mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 9, viewModel; any other id returns false.
        if (9 == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.dialog.DialogRatingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.dialog.DialogRatingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 has no step in executeBindings. Clicks read mViewModel when they happen, so
            // a new view model takes effect on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed slots there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits under the lock so bits set during the pass are kept for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        no.valtenor.filemail.app.viewmodels.dialog.DialogRatingViewModel viewModel = mViewModel;
        // Listeners are attached only on a full invalidate; a view model change alone (0x1) leaves
        // them in place.
        if ((dirtyFlags & 0x2L) != 0) {

            this.rateButton.setOnClickListener(mCallback52);
            this.dontRateButton.setOnClickListener(mCallback53);
            this.askMeLaterButton.setOnClickListener(mCallback54);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        no.valtenor.filemail.app.viewmodels.dialog.DialogRatingViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId picks the button. An unknown id does nothing, and with a null view model every
        // case skips its call.
        switch(sourceId) {
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.askMeLaterClicked();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.rateClicked();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.dontRateClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
