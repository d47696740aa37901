/*
 * Connects a six-view dialog layout to a TransferCompletionViewModel. The transfer link goes into
 * one TextView and the availability info text into another. Three clickable views call copy, share
 * and cancel on the view model. Pending work is kept as bits in mDirtyFlags: setViewModel,
 * invalidateAll and LiveData change callbacks set bits and request a rebind. executeBindings later
 * takes and clears those bits under the lock and updates only the views that depend on them. Each
 * click listener carries a numeric source id, which _internalCallbackOnClick switches on, reading
 * the view model current at click time.
 */
package no.valtenor.filemail.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DialogTransferCompleteBindingImpl extends DialogTransferCompleteBinding implements no.valtenor.filemail.app.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null, so mapBindings gets no included-layout or id-only view table and fills
     * the six-slot array from the layout's tagged views alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Shows the transfer link text, read from slot 1's LiveData.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Click source id 1, which ends in copyToClipboardClicked.
     */
    @NonNull
    private final android.widget.Button mboundView2;
    /**
     * Click source id 2, which ends in shareClicked.
     */
    @NonNull
    private final android.widget.Button mboundView3;
    /**
     * Shows the availability info text, read from slot 0's LiveData.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Click source id 3, which ends in cancelClicked.
     */
    @NonNull
    private final android.widget.ImageView mboundView5;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback65;
    /**
     * Each listener forwards its click to _internalCallbackOnClick on this binding with the id
     * given at construction: mCallback63 is 1, mCallback64 is 2, mCallback65 is 3.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback63;
    @Nullable
    private final android.view.View.OnClickListener mCallback64;

    /**
     * mapBindings walks the root and returns an array of 6 views indexed as in the layout, which
     * the private constructor casts into the fields.
     */
    public DialogTransferCompleteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogTransferCompleteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, matching slots 0 and 1 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        // Ties this binding to the root view so a later lookup of a binding on that root can find
        // it.
        setRootTag(root);
        // listeners
        mCallback65 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 3);
        mCallback63 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 1);
        mCallback64 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 2);
        // Schedules a first full pass so the listeners are attached and both texts are read before
        // the dialog is shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, and both read masks contain it: 0x8 & 0xd = 0x8 and 0x8 & 0xe =
                // 0x8. This one bit therefore refreshes both texts and attaches the listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means an executeBindings pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the id of the viewModel variable
        if (9 == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.dialog.TransferCompletionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.dialog.TransferCompletionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is contained in both 0xd and 0xe, so a new view model re-reads and re-registers
            // both LiveData fields on the next pass.
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding that property 9 changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration: 0 is the
        // availability text, 1 the transfer link. Unknown slots return false, so no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAvailabilityInfoText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTransferLink((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAvailabilityInfoText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAvailabilityInfoText, int fieldId) {
        // Only a change reported with BR._all sets the bit. Any other field id returns false and
        // leaves the flags untouched.
        if (fieldId == no.valtenor.filemail.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTransferLink(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTransferLink, int fieldId) {
        if (fieldId == no.valtenor.filemail.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags in one locked step means a change that arrives during this
        // pass sets fresh bits and causes another pass instead of being cleared unseen.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTransferLinkGetValue = null;
        java.lang.String viewModelAvailabilityInfoTextGetValue = null;
        no.valtenor.filemail.app.viewmodels.dialog.TransferCompletionViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAvailabilityInfoText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTransferLink = null;

        // 0xd is flags 0, 2 and 3: the availability text changed, the view model was replaced, or
        // everything was invalidated.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.getAvailabilityInfoText()
                    viewModelAvailabilityInfoText = viewModel.getAvailabilityInfoText();
                }
                // Called even with null, so slot 0 stops observing the old LiveData when the view
                // model is gone or lacks one.
                updateLiveDataRegistration(0, viewModelAvailabilityInfoText);


                // With no view model or no LiveData the text stays null and the TextView is set to
                // null text.
                if (viewModelAvailabilityInfoText != null) {
                    // read viewModel.getAvailabilityInfoText().getValue()
                    viewModelAvailabilityInfoTextGetValue = viewModelAvailabilityInfoText.getValue();
                }
        }
        // 0xe is flags 1, 2 and 3, the same set with the transfer link bit in place of the
        // availability bit.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.getTransferLink()
                    viewModelTransferLink = viewModel.getTransferLink();
                }
                updateLiveDataRegistration(1, viewModelTransferLink);


                if (viewModelTransferLink != null) {
                    // read viewModel.getTransferLink().getValue()
                    viewModelTransferLinkGetValue = viewModelTransferLink.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // Writes use the same masks as the reads, so a view is set only when its value was
            // just read. For example, flags 0x1 give 0x1 & 0xe = 0, so this TextView is left as it
            // was.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelTransferLinkGetValue);
        }
        // Listeners are attached only on a full invalidate; they never change because they read
        // mViewModel when clicked.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView2.setOnClickListener(mCallback63);
            this.mboundView3.setOnClickListener(mCallback64);
            this.mboundView5.setOnClickListener(mCallback65);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, viewModelAvailabilityInfoTextGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mViewModel into a local, then checks and calls that same reference.
        // With no view model set, a click does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                no.valtenor.filemail.app.viewmodels.dialog.TransferCompletionViewModel viewModel1 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull1 = false;



                viewModelJavaLangObjectNull1 = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull1) {




                    viewModel1.copyToClipboardClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                no.valtenor.filemail.app.viewmodels.dialog.TransferCompletionViewModel viewModel2 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull2 = false;



                viewModelJavaLangObjectNull2 = (viewModel2) != (null);
                if (viewModelJavaLangObjectNull2) {




                    viewModel2.shareClicked();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                no.valtenor.filemail.app.viewmodels.dialog.TransferCompletionViewModel viewModel3 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull3 = false;



                viewModelJavaLangObjectNull3 = (viewModel3) != (null);
                if (viewModelJavaLangObjectNull3) {




                    viewModel3.cancelClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.availabilityInfoText
        flag 1 (0x2L): viewModel.transferLink
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
