/*
 * Binds a compose-header form to a ComposeHeaderViewModel in both directions: each MutableLiveData
 * or LiveData value on the model is pushed into one view, and edits in the input views and tab
 * toggle are written back through InverseBindingListener fields. Setters and LiveData change
 * callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits, re-reads just the matching LiveData (re-registering observers), and then
 * writes the views. A full rebind (bit 0x800) is the only pass that attaches the listeners, so
 * invalidateAll must run before edits can reach the model.
 */
package no.valtenor.filemail.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import no.valtenor.filemail.app.R;

public class FragmentComposeHeaderBindingImpl extends FragmentComposeHeaderBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that carry an id but no binding expression are placed at bindings slots 7 to 14;
        // the bound views occupy slots 0 to 6 and are found by their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hint_to, 7);
        sViewsWithIds.put(R.id.divider_to, 8);
        sViewsWithIds.put(R.id.hint_from, 9);
        sViewsWithIds.put(R.id.divider_from, 10);
        sViewsWithIds.put(R.id.hint_subject, 11);
        sViewsWithIds.put(R.id.divider_subject, 12);
        sViewsWithIds.put(R.id.hint_message, 13);
        sViewsWithIds.put(R.id.divider_message, 14);
    }

    /**
     * Runs when inputFrom reports an emails change: its current list is written to
     * viewModel.emailsFrom. If the model or that LiveData is null, the edit is dropped without
     * error.
     */
    private InverseBindingListener inputFromemailsAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.util.ArrayList<java.lang.String> callbackArg_0 = inputFrom.getEmails();
            // viewModel
            no.valtenor.filemail.app.viewmodels.view.ComposeHeaderViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.emailsFrom
            androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>> viewModelEmailsFrom = null;
            // viewModel.emailsFrom != null
            boolean viewModelEmailsFromJavaLangObjectNull = false;



            // Both null checks are needed because the model can be unset (setViewModel(null) or
            // before first set) and its getters may return null.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEmailsFrom = viewModel.getEmailsFrom();

                viewModelEmailsFromJavaLangObjectNull = (viewModelEmailsFrom) != (null);
                if (viewModelEmailsFromJavaLangObjectNull) {

                    viewModelEmailsFrom.setValue(((java.util.ArrayList<java.lang.String>) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Text-change counterpart for inputFrom: the raw typed string goes to emailsFromRawText,
     * separate from the parsed list handled by the emails listener.
     */
    private InverseBindingListener inputFromandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputFrom);
            // viewModel
            no.valtenor.filemail.app.viewmodels.view.ComposeHeaderViewModel viewModel = mViewModel;
            // viewModel.emailsFromRawText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailsFromRawText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.emailsFromRawText != null
            boolean viewModelEmailsFromRawTextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEmailsFromRawText = viewModel.getEmailsFromRawText();

                viewModelEmailsFromRawTextJavaLangObjectNull = (viewModelEmailsFromRawText) != (null);
                if (viewModelEmailsFromRawTextJavaLangObjectNull) {


                    viewModelEmailsFromRawText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies inputMessage text into viewModel.message on every text change, skipping silently when
     * the model or LiveData is null.
     */
    private InverseBindingListener inputMessageandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputMessage);
            // viewModel.message
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessage = null;
            // viewModel
            no.valtenor.filemail.app.viewmodels.view.ComposeHeaderViewModel viewModel = mViewModel;
            // viewModel.message != null
            boolean viewModelMessageJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMessage = viewModel.getMessage();

                viewModelMessageJavaLangObjectNull = (viewModelMessage) != (null);
                if (viewModelMessageJavaLangObjectNull) {


                    viewModelMessage.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back for inputSubject into viewModel.subject.
     */
    private InverseBindingListener inputSubjectandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputSubject);
            // viewModel.subject != null
            boolean viewModelSubjectJavaLangObjectNull = false;
            // viewModel
            no.valtenor.filemail.app.viewmodels.view.ComposeHeaderViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.subject
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSubject = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSubject = viewModel.getSubject();

                viewModelSubjectJavaLangObjectNull = (viewModelSubject) != (null);
                if (viewModelSubjectJavaLangObjectNull) {


                    viewModelSubject.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Recipient list write-back from inputTo to viewModel.emailsTo, mirroring the emailsFrom
     * listener.
     */
    private InverseBindingListener inputToemailsAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.util.ArrayList<java.lang.String> callbackArg_0 = inputTo.getEmails();
            // viewModel
            no.valtenor.filemail.app.viewmodels.view.ComposeHeaderViewModel viewModel = mViewModel;
            // viewModel.emailsTo
            androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>> viewModelEmailsTo = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.emailsTo != null
            boolean viewModelEmailsToJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEmailsTo = viewModel.getEmailsTo();

                viewModelEmailsToJavaLangObjectNull = (viewModelEmailsTo) != (null);
                if (viewModelEmailsToJavaLangObjectNull) {

                    viewModelEmailsTo.setValue(((java.util.ArrayList<java.lang.String>) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Raw text write-back from inputTo to emailsToRawText.
     */
    private InverseBindingListener inputToandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputTo);
            // viewModel.emailsToRawText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailsToRawText = null;
            // viewModel
            no.valtenor.filemail.app.viewmodels.view.ComposeHeaderViewModel viewModel = mViewModel;
            // viewModel.emailsToRawText != null
            boolean viewModelEmailsToRawTextJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEmailsToRawText = viewModel.getEmailsToRawText();

                viewModelEmailsToRawTextJavaLangObjectNull = (viewModelEmailsToRawText) != (null);
                if (viewModelEmailsToRawTextJavaLangObjectNull) {


                    viewModelEmailsToRawText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the toggle's active tab id into activeTransferType; the int is boxed to Integer by
     * setValue.
     */
    private InverseBindingListener tabToggleactiveTabIdAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int callbackArg_0 = tabToggle.getActiveTabId();
            // viewModel.activeTransferType != null
            boolean viewModelActiveTransferTypeJavaLangObjectNull = false;
            // viewModel.activeTransferType
            androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelActiveTransferType = null;
            // viewModel
            no.valtenor.filemail.app.viewmodels.view.ComposeHeaderViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelActiveTransferType = viewModel.getActiveTransferType();

                viewModelActiveTransferTypeJavaLangObjectNull = (viewModelActiveTransferType) != (null);
                if (viewModelActiveTransferTypeJavaLangObjectNull) {


                    viewModelActiveTransferType.setValue(((int) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts as -1L (all bits set) so hasPendingBindings is true even before the constructor's
     * invalidateAll replaces it with 0x800. Bits 0x1 to 0x200 belong to the ten LiveData, one per
     * local field id 0 to 9. 0x400 marks a new view model, and 0x800 marks a full rebind.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;

    /**
     * mapBindings walks the view tree of root into a 15-slot array: the tagged bound views plus
     * the id-only views listed in sViewsWithIds.
     */
    public FragmentComposeHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FragmentComposeHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 tells the base class how many LiveData observer slots to allocate, matching local
        // field ids 0 to 9; the views follow in the order the parent class declares them.
        super(bindingComponent, root, 10
                , (android.view.View) bindings[10]
                , (android.view.View) bindings[14]
                , (android.view.View) bindings[12]
                , (android.view.View) bindings[8]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[7]
                , (no.valtenor.filemail.app.ui.view.EmailAutocompleteInput) bindings[4]
                , (android.widget.EditText) bindings[6]
                , (android.widget.EditText) bindings[5]
                , (no.valtenor.filemail.app.ui.view.EmailAutocompleteInput) bindings[3]
                , (no.valtenor.filemail.app.ui.view.TabToggle) bindings[1]
                );
        // The layout tags were needed only so mapBindings could locate bound views; clearing them
        // leaves each view's tag free.
        this.formContainer.setTag(null);
        this.inputFrom.setTag(null);
        this.inputMessage.setTag(null);
        this.inputSubject.setTag(null);
        this.inputTo.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.tabToggle.setTag(null);
        // Links root to this binding so the binding can later be looked up from the root view.
        setRootTag(root);
        // Schedules the first full bind, which also attaches the two-way listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: 0x800 alone is enough because every group mask in
                // executeBindings contains it. For example, 0xc01 = 0x800 | 0x400 | 0x1, so all
                // groups re-read and all views are written.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same lock the writers use, so a bit set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 9 is accepted. Any other id returns false so the caller knows this
        // binding did not take it.
        if (9 == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.view.ComposeHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.view.ComposeHeaderViewModel ViewModel) {
        // The field is set before the dirty bit so the coming executeBindings reads the new model.
        // Every group mask contains 0x400, so all ten LiveData are re-read and their registrations
        // move to the new model's instances.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, so
        // this mapping and those slot numbers must stay in step. For example, slot 3 is emailsTo,
        // which sets bit 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFromEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelSubject((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelEmailsTo((androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>>) object, fieldId);
            case 4 :
                return onChangeViewModelEmailsToRawText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelActiveTransferType((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelEmailFieldsVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelEmailsFrom((androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>>) object, fieldId);
            case 8 :
                return onChangeViewModelEmailsToValidationError((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelEmailsFromRawText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * A fieldId of 0 means the LiveData value itself changed. The handler sets bit 1 <<
     * localFieldId (here 0x1), and returning true makes the base class request a rebind; other
     * field ids are ignored.
     */
    private boolean onChangeViewModelFromEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFromEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 makes the next pass re-read message and reset inputMessage's text.
     */
    private boolean onChangeViewModelMessage(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives the subject read and inputSubject's text.
     */
    private boolean onChangeViewModelSubject(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSubject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives re-reading emailsTo and calling inputTo.setEmails.
     */
    private boolean onChangeViewModelEmailsTo(androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>> ViewModelEmailsTo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives the raw text written into inputTo.
     */
    private boolean onChangeViewModelEmailsToRawText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmailsToRawText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 re-reads activeTransferType and updates the tab toggle.
     */
    private boolean onChangeViewModelActiveTransferType(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelActiveTransferType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 recomputes mboundView2's visibility; this is the only observed value held as a
     * read-only LiveData.
     */
    private boolean onChangeViewModelEmailFieldsVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEmailFieldsVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 drives inputFrom.setEmails.
     */
    private boolean onChangeViewModelEmailsFrom(androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>> ViewModelEmailsFrom, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 drives inputTo.setError.
     */
    private boolean onChangeViewModelEmailsToValidationError(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmailsToValidationError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 drives the raw text written into inputFrom.
     */
    private boolean onChangeViewModelEmailsFromRawText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmailsFromRawText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are snapshotted and cleared under the lock. A LiveData change arriving during this
        // pass then sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults reach the views whenever the model or a LiveData is null: null text,
        // false for enabled, tab id 0, and GONE visibility.
        int ViewModelEmailFieldsVisibleViewVISIBLEViewGONE = 0;
        java.lang.String viewModelMessageGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelActiveTransferType = null;
        no.valtenor.filemail.app.viewmodels.view.ComposeHeaderViewModel viewModel = mViewModel;
        java.lang.String viewModelSubjectGetValue = null;
        int viewModelActiveTransferTypeGetValueInt = 0;
        boolean viewModelFromEnabledGetValueBoolean = false;
        java.lang.String viewModelEmailsToRawTextGetValue = null;
        java.util.ArrayList<java.lang.String> viewModelEmailsToGetValue = null;
        androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>> viewModelEmailsTo = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEmailFieldsVisible = null;
        androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>> viewModelEmailsFrom = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailsToRawText = null;
        java.lang.String viewModelEmailsToValidationErrorGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessage = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailsToValidationError = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFromEnabled = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailsFromRawText = null;
        java.lang.String viewModelEmailsFromRawTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSubject = null;
        java.util.ArrayList<java.lang.String> viewModelEmailsFromGetValue = null;
        boolean viewModelEmailFieldsVisibleGetValueBoolean = false;

        // 0xfff spans every bit below 0x1000; with none set, all reads are skipped and only the
        // write checks below run (all false).
        if ((dirtyFlags & 0xfffL) != 0) {


            if ((dirtyFlags & 0xc01L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fromEnabled
                        viewModelFromEnabled = viewModel.getFromEnabled();
                    }
                    // Replaces the observer in slot 0 with one on the current LiveData, or removes
                    // it when null. Later value changes arrive at onFieldChange case 0.
                    updateLiveDataRegistration(0, viewModelFromEnabled);


                    if (viewModelFromEnabled != null) {
                        // read viewModel.fromEnabled.getValue()
                        viewModelFromEnabledGetValueBoolean = ViewDataBinding.safeUnbox(viewModelFromEnabled.getValue());
                    }
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.message
                        viewModelMessage = viewModel.getMessage();
                    }
                    updateLiveDataRegistration(1, viewModelMessage);


                    if (viewModelMessage != null) {
                        // read viewModel.message.getValue()
                        viewModelMessageGetValue = viewModelMessage.getValue();
                    }
            }
            // Groups run independently. A change to subject alone (0x4) skips every other read,
            // leaving those locals at defaults, which is harmless because the matching write
            // checks are also skipped.
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subject
                        viewModelSubject = viewModel.getSubject();
                    }
                    updateLiveDataRegistration(2, viewModelSubject);


                    if (viewModelSubject != null) {
                        // read viewModel.subject.getValue()
                        viewModelSubjectGetValue = viewModelSubject.getValue();
                    }
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailsTo
                        viewModelEmailsTo = viewModel.getEmailsTo();
                    }
                    updateLiveDataRegistration(3, viewModelEmailsTo);


                    if (viewModelEmailsTo != null) {
                        // read viewModel.emailsTo.getValue()
                        viewModelEmailsToGetValue = viewModelEmailsTo.getValue();
                    }
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailsToRawText
                        viewModelEmailsToRawText = viewModel.getEmailsToRawText();
                    }
                    updateLiveDataRegistration(4, viewModelEmailsToRawText);


                    if (viewModelEmailsToRawText != null) {
                        // read viewModel.emailsToRawText.getValue()
                        viewModelEmailsToRawTextGetValue = viewModelEmailsToRawText.getValue();
                    }
            }
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.activeTransferType
                        viewModelActiveTransferType = viewModel.getActiveTransferType();
                    }
                    updateLiveDataRegistration(5, viewModelActiveTransferType);


                    if (viewModelActiveTransferType != null) {
                        // read viewModel.activeTransferType.getValue()
                        viewModelActiveTransferTypeGetValueInt = ViewDataBinding.safeUnbox(viewModelActiveTransferType.getValue());
                    }
            }
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailFieldsVisible
                        viewModelEmailFieldsVisible = viewModel.getEmailFieldsVisible();
                    }
                    updateLiveDataRegistration(6, viewModelEmailFieldsVisible);


                    if (viewModelEmailFieldsVisible != null) {
                        // read viewModel.emailFieldsVisible.getValue()
                        viewModelEmailFieldsVisibleGetValueBoolean = ViewDataBinding.safeUnbox(viewModelEmailFieldsVisible.getValue());
                    }
                // Records in the local copy which side of the visibility choice was taken;
                // mDirtyFlags is not changed.
                if((dirtyFlags & 0xc40L) != 0) {
                    if(viewModelEmailFieldsVisibleGetValueBoolean) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read viewModel.emailFieldsVisible.getValue() ? View.VISIBLE : View.GONE
                    ViewModelEmailFieldsVisibleViewVISIBLEViewGONE = ((viewModelEmailFieldsVisibleGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailsFrom
                        viewModelEmailsFrom = viewModel.getEmailsFrom();
                    }
                    updateLiveDataRegistration(7, viewModelEmailsFrom);


                    if (viewModelEmailsFrom != null) {
                        // read viewModel.emailsFrom.getValue()
                        viewModelEmailsFromGetValue = viewModelEmailsFrom.getValue();
                    }
            }
            // 0xd00 = 0x800 | 0x400 | 0x100, the validation error bit plus the full-rebind and
            // new-model bits.
            if ((dirtyFlags & 0xd00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailsToValidationError
                        viewModelEmailsToValidationError = viewModel.getEmailsToValidationError();
                    }
                    updateLiveDataRegistration(8, viewModelEmailsToValidationError);


                    if (viewModelEmailsToValidationError != null) {
                        // read viewModel.emailsToValidationError.getValue()
                        viewModelEmailsToValidationErrorGetValue = viewModelEmailsToValidationError.getValue();
                    }
            }
            // 0xe00 = 0x800 | 0x400 | 0x200, the same pattern for emailsFromRawText.
            if ((dirtyFlags & 0xe00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailsFromRawText
                        viewModelEmailsFromRawText = viewModel.getEmailsFromRawText();
                    }
                    updateLiveDataRegistration(9, viewModelEmailsFromRawText);


                    if (viewModelEmailsFromRawText != null) {
                        // read viewModel.emailsFromRawText.getValue()
                        viewModelEmailsFromRawTextGetValue = viewModelEmailsFromRawText.getValue();
                    }
            }
        }
        // View writes come only after all reads, using the same masks, so each view is touched
        // only when its own LiveData, the model or a full rebind is dirty.
        if ((dirtyFlags & 0xc80L) != 0) {

            this.inputFrom.setEmails(viewModelEmailsFromGetValue);
        }
        // Listeners are attached only on a full rebind; a later setViewModel does not re-attach
        // them, because they read mViewModel at call time anyway. inputFrom alone receives
        // setTokenLimit(1).
        if ((dirtyFlags & 0x800L) != 0) {

            this.inputFrom.setEmailsListener(inputFromemailsAttrChanged);
            this.inputFrom.setTokenLimit(1);
            // Only the after-change slot gets a listener, so every text edit reaches the view
            // model. The LiveData update that follows sets a dirty bit and runs setText again;
            // TextViewBindingAdapter.setText skips unchanged text, which stops the loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputFrom, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputFromandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputMessage, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputMessageandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputSubject, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputSubjectandroidTextAttrChanged);
            this.inputTo.setEmailsListener(inputToemailsAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputTo, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputToandroidTextAttrChanged);
            this.tabToggle.setActiveTabChangeListener(tabToggleactiveTabIdAttrChanged);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            // Driven by fromEnabled; only inputFrom has bound enablement.
            this.inputFrom.setEnabled(viewModelFromEnabledGetValueBoolean);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            // inputFrom is written from two LiveData under separate masks: its list via setEmails
            // (0xc80) and its raw text here (0xe00).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputFrom, viewModelEmailsFromRawTextGetValue);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputMessage, viewModelMessageGetValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputSubject, viewModelSubjectGetValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            // inputTo is likewise fed from emailsTo here and from emailsToRawText just below.
            this.inputTo.setEmails(viewModelEmailsToGetValue);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputTo, viewModelEmailsToRawTextGetValue);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            // The validation message, or null, is passed straight to inputTo.setError.
            this.inputTo.setError(viewModelEmailsToValidationErrorGetValue);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            // Shows or hides the whole RelativeLayout using the value computed in the 0xc40 group.
            this.mboundView2.setVisibility(ViewModelEmailFieldsVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            // Pushes the model's transfer type into the toggle; the toggle's own changes flow back
            // through tabToggleactiveTabIdAttrChanged.
            this.tabToggle.setActiveTabId(viewModelActiveTransferTypeGetValueInt);
        }
    }

}
