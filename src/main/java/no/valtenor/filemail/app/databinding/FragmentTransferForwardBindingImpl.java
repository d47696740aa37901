/*
 * Binds the transfer-forward layout to a ForwardViewModel. It keeps the recipient input, the title
 * and subtitle TextViews and the included toolbar in step with the view model's LiveData fields,
 * and writes recipient edits back. Each LiveData change or setViewModel call sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock, re-reads only the LiveData whose bits are set, and pushes the values to the views. Two
 * InverseBindingListener fields carry edits from inputTo back into emailsTo and emailsToRawText;
 * they are attached only on a full invalidate.
 */
package no.valtenor.filemail.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import no.valtenor.filemail.app.R;

public class FragmentTransferForwardBindingImpl extends FragmentTransferForwardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has 8 binding slots, and the root (slot 0) includes the view_tint_toolbar
        // layout, whose binding is placed in slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"view_tint_toolbar"},
            new int[] {4},
            new int[] {R.layout.view_tint_toolbar});
        // Views that have ids but no binding expressions go to slots 5 (hint), 6 (divider) and 7
        // (send button), so the constructor can pass them to the superclass without binding
        // anything to them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.hint_to, 5);
        sViewsWithIds.put(R.id.divider_to, 6);
        sViewsWithIds.put(R.id.send_button, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // inverse binding listeners
    private InverseBindingListener inputToemailsAttrChanged = new InverseBindingListener() {
        // Runs when inputTo reports a change to its email list, once executeBindings has
        // registered it through setEmailsListener, and copies getEmails() into viewModel.emailsTo.
        // mViewModel is read once into a local so the null check and the call see the same model.
        // Nothing is written when either the model or its LiveData is null. Setting the LiveData
        // marks bit 0x80, so the next pass hands the same list back to inputTo.setEmails.
        @Override
        public void onChange() {
            // Inverse of viewModel.emailsTo.getValue()
            //         is viewModel.emailsTo.setValue((java.util.ArrayList<java.lang.String>) callbackArg_0)
            java.util.ArrayList<java.lang.String> callbackArg_0 = inputTo.getEmails();
            // localize variables for thread safety
            // viewModel
            no.valtenor.filemail.app.viewmodels.page.ForwardViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.emailsTo
                androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>> viewModelEmailsTo = viewModel.getEmailsTo();
                // viewModel.emailsTo != null
                boolean viewModelEmailsTojavaUtilArrayListStringNull = (viewModelEmailsTo) != (null);
                if (viewModelEmailsTojavaUtilArrayListStringNull) {
                    // viewModel.emailsTo.setValue((java.util.ArrayList<java.lang.String>) callbackArg_0)
                    viewModelEmailsTo.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * This is the text-change counterpart: the TextWatcher installed through
     * TextViewBindingAdapter.setTextWatcher calls it after edits, and it stores inputTo's current
     * text into viewModel.emailsToRawText when both are non-null. The resulting 0x1 bit makes
     * executeBindings call TextViewBindingAdapter.setText with that text, which leaves the view
     * untouched when the text is unchanged, so the edit does not loop back into the field.
     */
    private InverseBindingListener inputToandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.emailsToRawText.getValue()
            //         is viewModel.emailsToRawText.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputTo);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.emailsToRawText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailsToRawText = null;
            // viewModel
            no.valtenor.filemail.app.viewmodels.page.ForwardViewModel viewModel = mViewModel;

            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                // viewModel.emailsToRawText
                viewModelEmailsToRawText = viewModel.getEmailsToRawText();

                // viewModel.emailsToRawText != null
                boolean viewModelEmailsToRawTextJavaLangObjectNull = false;

                viewModelEmailsToRawTextJavaLangObjectNull = (viewModelEmailsToRawText) != (null);
                if (viewModelEmailsToRawTextJavaLangObjectNull) {
                    // viewModel.emailsToRawText.setValue((java.lang.String) callbackArg_0)
                    viewModelEmailsToRawText.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated root and fills an array of 8 slots using sIncludes and
     * sViewsWithIds, and the private constructor then unpacks that array.
     */
    public FragmentTransferForwardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to its view or binding type and passed to the superclass in the order its
     * constructor declares. The 8 is the number of observed local fields, ids 0 to 7 in
     * onFieldChange. The constructor then clears the tags on the bound views, ties in the toolbar
     * binding and calls invalidateAll so the first pass is a full binding.
     */
    private FragmentTransferForwardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (no.valtenor.filemail.app.ui.view.EmailAutocompleteInput) bindings[3]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (no.valtenor.filemail.app.databinding.ViewTintToolbarBinding) bindings[4]
            );
        // setTag(null) removes the tag that mapBindings used to find each bound view, so the views
        // carry no leftover binding tag.
        this.inputTo.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        // Marks the toolbar binding as contained in this one. This pairs with the toolbar calls in
        // invalidateAll, hasPendingBindings and setLifecycleOwner, and with
        // executeBindingsOn(toolbarLayout) at the end of executeBindings.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        // This replaces the all-ones initial value of mDirtyFlags with 0x200.
        invalidateAll();
    }

    /**
     * Only the 0x200 bit is set here. Every section mask in executeBindings includes 0x200, so
     * this one bit makes every value get read and every view get set, including the one-time
     * listener setup, which is gated on 0x200 alone. The toolbar binding is invalidated as well
     * before this binding requests its rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if any local dirty bit is set or if the included toolbar has pending bindings
     * of its own. The lock is released before the toolbar is asked.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 9 is accepted, the same id that setViewModel announces through
     * notifyPropertyChanged. Any other id returns false, so the caller can tell the variable was
     * not taken. A value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.page.ForwardViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Accepts null and sets bit 0x100, which every LiveData section mask includes. On the next
     * pass every LiveData is fetched again from the new model and each observer moves to the new
     * instance.
     */
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.page.ForwardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * The owner is passed on to the toolbar binding too, because LiveData values are only observed
     * in a binding that has a lifecycle owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed local field changes, with localFieldId being the slot given to
     * updateLiveDataRegistration, or slot 1 for the toolbar. The slots map to dirty bits as 0 to
     * 0x1, 1 to 0x2, 2 to 0x4, and so on up to 7 to 0x80. Returning true tells the base class that
     * a rebind is needed; unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmailsToRawText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeToolbarLayout((no.valtenor.filemail.app.databinding.ViewTintToolbarBinding) object, fieldId);
            case 2 :
                return onChangeViewModelPageSubtitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelPageTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelFromVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelFrom((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelEmailsToValidationError((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelEmailsTo((androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, which is a change of the LiveData value itself, counts; any other id leaves
     * the flags alone and returns false. The seven handlers below follow the same pattern, each
     * with its own bit.
     */
    private boolean onChangeViewModelEmailsToRawText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmailsToRawText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarLayout(no.valtenor.filemail.app.databinding.ViewTintToolbarBinding ToolbarLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPageSubtitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPageSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPageTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPageTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFromVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFromVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFrom(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelFrom, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailsToValidationError(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmailsToValidationError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailsTo(androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>> ViewModelEmailsTo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and cleared under the lock, so changes that arrive during the pass set
     * fresh bits for the next pass instead of being lost. Each mask is the section's own bit plus
     * 0x100 (new model) and 0x200 (full invalidate). For example, a pageTitle change sets 0x8, and
     * 0x8 & 0x308 is non-zero while the other masks miss it, so only pageTitle is read again and
     * only toolbarLayout.setTitle runs.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEmailsToRawTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailsToRawText = null;
        java.lang.String viewModelPageSubtitleGetValue = null;
        java.lang.String viewModelPageTitleGetValue = null;
        java.lang.Boolean viewModelFromVisibleGetValue = null;
        java.lang.String viewModelFromGetValue = null;
        java.lang.String viewModelEmailsToValidationErrorGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailsToValidationError = null;
        java.util.ArrayList<java.lang.String> viewModelEmailsToGetValue = null;
        androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>> viewModelEmailsTo = null;
        int viewModelFromVisibleViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPageSubtitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFrom = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPageTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFromVisible = null;
        // The model is read once, so the whole pass uses the same model even if setViewModel runs
        // during it.
        no.valtenor.filemail.app.viewmodels.page.ForwardViewModel viewModel = mViewModel;

        // 0x3fd covers every bit from 0x1 to 0x200 except 0x2. A change reported only by the
        // toolbar therefore skips all view-model reads and reaches only executeBindingsOn at the
        // end.
        if ((dirtyFlags & 0x3fdL) != 0) {


            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailsToRawText
                        viewModelEmailsToRawText = viewModel.getEmailsToRawText();
                    }
                // Re-registers slot 0 to the current LiveData. With a new model the observer moves
                // to the new instance, and with no model the null argument drops the old
                // observation.
                updateLiveDataRegistration(0, viewModelEmailsToRawText);


                if (viewModelEmailsToRawText != null) {
                    // read viewModel.emailsToRawText.getValue()
                    viewModelEmailsToRawTextGetValue = viewModelEmailsToRawText.getValue();
                }
            }
            // The pageSubtitle value read here is written to the title TextView further down.
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pageSubtitle
                        viewModelPageSubtitle = viewModel.getPageSubtitle();
                    }
                updateLiveDataRegistration(2, viewModelPageSubtitle);


                if (viewModelPageSubtitle != null) {
                    // read viewModel.pageSubtitle.getValue()
                    viewModelPageSubtitleGetValue = viewModelPageSubtitle.getValue();
                }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pageTitle
                        viewModelPageTitle = viewModel.getPageTitle();
                    }
                updateLiveDataRegistration(3, viewModelPageTitle);


                if (viewModelPageTitle != null) {
                    // read viewModel.pageTitle.getValue()
                    viewModelPageTitleGetValue = viewModelPageTitle.getValue();
                }
            }
            // safeUnbox turns a null Boolean into false, which covers no model, no LiveData or no
            // value, so the subtitle becomes View.GONE. Only true gives View.VISIBLE.
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fromVisible
                        viewModelFromVisible = viewModel.getFromVisible();
                    }
                updateLiveDataRegistration(4, viewModelFromVisible);


                if (viewModelFromVisible != null) {
                    // read viewModel.fromVisible.getValue()
                    viewModelFromVisibleGetValue = viewModelFromVisible.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.fromVisible.getValue())
                boolean viewModelFromVisibleGetValueJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFromVisibleGetValue);
                // 0x800 records the true branch and 0x400 the false branch, on the local copy
                // only; nothing later in this pass tests these bits.
                if((dirtyFlags & 0x310L) != 0) {
                    if(viewModelFromVisibleGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.fromVisible.getValue())) ? (View.VISIBLE) : (View.GONE)
                viewModelFromVisibleViewGONEViewVISIBLE = ((viewModelFromVisibleGetValueJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The from value is shown in the subtitle TextView, and fromVisible controls that same
            // view's visibility.
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.from
                        viewModelFrom = viewModel.getFrom();
                    }
                updateLiveDataRegistration(5, viewModelFrom);


                if (viewModelFrom != null) {
                    // read viewModel.from.getValue()
                    viewModelFromGetValue = viewModelFrom.getValue();
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailsToValidationError
                        viewModelEmailsToValidationError = viewModel.getEmailsToValidationError();
                    }
                updateLiveDataRegistration(6, viewModelEmailsToValidationError);


                if (viewModelEmailsToValidationError != null) {
                    // read viewModel.emailsToValidationError.getValue()
                    viewModelEmailsToValidationErrorGetValue = viewModelEmailsToValidationError.getValue();
                }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailsTo
                        viewModelEmailsTo = viewModel.getEmailsTo();
                    }
                updateLiveDataRegistration(7, viewModelEmailsTo);


                if (viewModelEmailsTo != null) {
                    // read viewModel.emailsTo.getValue()
                    viewModelEmailsToGetValue = viewModelEmailsTo.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x380L) != 0) {

            // setEmails receives null when there is no model, no LiveData or no value set.
            this.inputTo.setEmails(viewModelEmailsToGetValue);
        }
        // The listeners are attached only when 0x200 is set, as on the first pass after
        // construction, and later passes leave them in place.
        if ((dirtyFlags & 0x200L) != 0) {

            this.inputTo.setEmailsListener(inputToemailsAttrChanged);
            // Because the before, on and after callbacks are null, only the inverse listener is
            // told about text changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputTo, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)inputToandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputTo, viewModelEmailsToRawTextGetValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            this.inputTo.setError(viewModelEmailsToValidationErrorGetValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, viewModelFromGetValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            this.subtitle.setVisibility(viewModelFromVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelPageSubtitleGetValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            this.toolbarLayout.setTitle(viewModelPageTitleGetValue);
        }
        // This runs the toolbar binding's pending work in the same pass, after the setTitle call
        // above.
        executeBindingsOn(toolbarLayout);
    }
}
