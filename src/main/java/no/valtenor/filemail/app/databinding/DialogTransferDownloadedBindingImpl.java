/*
 * Connects a six-view dialog layout to a DialogDownloadConfirmationViewModel. It observes four
 * LiveData fields: message and title as text, and two Boolean flags that switch a TextView and the
 * open-files button between VISIBLE and GONE. Two clickable views call openFilesClicked and
 * closeClicked. mDirtyFlags records what changed. setViewModel, invalidateAll and LiveData
 * callbacks set bits and request a rebind, and executeBindings clears the bits under the lock and
 * then touches only the views whose masks match. Clicks carry a source id that
 * _internalCallbackOnClick dispatches on using the current view model.
 */
package no.valtenor.filemail.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DialogTransferDownloadedBindingImpl extends DialogTransferDownloadedBinding implements no.valtenor.filemail.app.generated.callback.OnClickListener.Listener {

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
     * Shows the title text from slot 2.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Shows the message text from slot 0.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Visible only while picturesDownloadDirVisible holds true; otherwise GONE.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Button with click source id 1 (openFilesClicked), whose visibility also follows
     * openFilesButtonVisible.
     */
    @NonNull
    private final android.widget.Button mboundView4;
    /**
     * Click source id 2, which ends in closeClicked.
     */
    @NonNull
    private final android.widget.ImageView mboundView5;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    /**
     * Each listener passes clicks to _internalCallbackOnClick with the id it was built with:
     * mCallback43 is 1, mCallback44 is 2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback44;

    public DialogTransferDownloadedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the 6 layout views into an array by index for the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogTransferDownloadedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observable slots 0 to 3, one per LiveData field listed in
        // onFieldChange.
        super(bindingComponent, root, 4
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        // Ties this binding to its root view so it can be found from that view later.
        setRootTag(root);
        // listeners
        mCallback43 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 1);
        mCallback44 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 2);
        // Forces a first full pass so listeners, texts and visibilities are all set before
        // display.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is flag 5 and appears in every read mask (0x31, 0x32, 0x34, 0x38), so this
                // single bit refreshes all four fields and attaches the listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means executeBindings still has work to do.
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
            setViewModel((no.valtenor.filemail.app.viewmodels.dialog.DialogDownloadConfirmationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.dialog.DialogDownloadConfirmationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is flag 4, also part of every read mask, so replacing the view model re-reads
            // and re-registers all four LiveData fields.
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of property 9, then schedules a rebind.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match updateLiveDataRegistration: 0 message, 1 pictures-dir flag, 2 title,
        // 3 open-files flag. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPicturesDownloadDirVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelOpenFilesButtonVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMessage(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMessage, int fieldId) {
        // Each change handler sets its own bit only for BR._all and returns true, which asks for a
        // rebind. Other field ids return false with flags unchanged.
        if (fieldId == no.valtenor.filemail.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPicturesDownloadDirVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPicturesDownloadDirVisible, int fieldId) {
        if (fieldId == no.valtenor.filemail.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == no.valtenor.filemail.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOpenFilesButtonVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelOpenFilesButtonVisible, int fieldId) {
        if (fieldId == no.valtenor.filemail.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags together means bits set by changes during this pass are
        // kept for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGetValue = null;
        java.lang.String viewModelMessageGetValue = null;
        boolean viewModelOpenFilesButtonVisibleGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPicturesDownloadDirVisible = null;
        no.valtenor.filemail.app.viewmodels.dialog.DialogDownloadConfirmationViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelOpenFilesButtonVisible = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessage = null;
        boolean viewModelPicturesDownloadDirVisibleGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;

        // 0x31 is flags 0, 4 and 5: the message changed, the view model changed, or everything was
        // invalidated.
        if ((dirtyFlags & 0x31L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getMessage()
                    viewModelMessage = viewModel.getMessage();
                }
                // Passing null stops slot 0 from observing a previous LiveData when there is no
                // current one.
                updateLiveDataRegistration(0, viewModelMessage);


                if (viewModelMessage != null) {
                    // read viewModel.getMessage().getValue()
                    viewModelMessageGetValue = viewModelMessage.getValue();
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getPicturesDownloadDirVisible()
                    viewModelPicturesDownloadDirVisible = viewModel.getPicturesDownloadDirVisible();
                }
                // Re-points slot 1, or clears it when the view model supplies no LiveData.
                updateLiveDataRegistration(1, viewModelPicturesDownloadDirVisible);


                // read viewModel.getPicturesDownloadDirVisible().getValue(), null counts as false
                viewModelPicturesDownloadDirVisibleGetValue = ViewDataBinding.safeUnbox(viewModelPicturesDownloadDirVisible != null ? viewModelPicturesDownloadDirVisible.getValue() : null);
        }
        // 0x34 is flags 2, 4 and 5, the title's counterpart of the message mask.
        if ((dirtyFlags & 0x34L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getTitle()
                    viewModelTitle = viewModel.getTitle();
                }
                updateLiveDataRegistration(2, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.getTitle().getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
        }
        // 0x38 is flags 3, 4 and 5, the open-files flag's mask.
        if ((dirtyFlags & 0x38L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getOpenFilesButtonVisible()
                    viewModelOpenFilesButtonVisible = viewModel.getOpenFilesButtonVisible();
                }
                updateLiveDataRegistration(3, viewModelOpenFilesButtonVisible);


                // read viewModel.getOpenFilesButtonVisible().getValue(), null counts as false
                viewModelOpenFilesButtonVisibleGetValue = ViewDataBinding.safeUnbox(viewModelOpenFilesButtonVisible != null ? viewModelOpenFilesButtonVisible.getValue() : null);
        }
        // batch finished
        if ((dirtyFlags & 0x34L) != 0) {

            // Each write uses its field's read mask. For example, flags 0x4 alone match 0x34 but
            // not 0x31, so only the title is rewritten.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, viewModelMessageGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // GONE rather than INVISIBLE, so the hidden TextView takes no layout space.
            this.mboundView3.setVisibility((viewModelPicturesDownloadDirVisibleGetValue) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // Listeners depend only on the full-invalidate bit, because they read mViewModel at click
        // time.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView4.setOnClickListener(mCallback43);
            this.mboundView5.setOnClickListener(mCallback44);
        }
        // The open-files button's visibility is separate from its listener. A flag 3 change alone
        // re-evaluates visibility without re-attaching the click handler.
        if ((dirtyFlags & 0x38L) != 0) {

            this.mboundView4.setVisibility((viewModelOpenFilesButtonVisibleGetValue) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mViewModel into a local and calls through that same reference; with no
        // view model the click is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                no.valtenor.filemail.app.viewmodels.dialog.DialogDownloadConfirmationViewModel viewModel1 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull1 = false;



                viewModelJavaLangObjectNull1 = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull1) {




                    viewModel1.openFilesClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                no.valtenor.filemail.app.viewmodels.dialog.DialogDownloadConfirmationViewModel viewModel2 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull2 = false;



                viewModelJavaLangObjectNull2 = (viewModel2) != (null);
                if (viewModelJavaLangObjectNull2) {




                    viewModel2.closeClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.message
        flag 1 (0x2L): viewModel.picturesDownloadDirVisible
        flag 2 (0x4L): viewModel.title
        flag 3 (0x8L): viewModel.openFilesButtonVisible
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
    //end
}
