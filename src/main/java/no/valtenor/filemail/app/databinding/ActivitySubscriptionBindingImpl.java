/*
 * Binds the subscription screen's views to a SubscriptionViewModel. Nine LiveData values drive the
 * name, email and password fields, their error texts, the subscribe button's label and enabled
 * state, a progress bar and a container's visibility, and three clicks are routed back to
 * view-model methods. Each LiveData change or setViewModel call ORs a bit into mDirtyFlags under
 * the instance lock and a rebind follows. executeBindings then takes and clears those bits and
 * updates only the views whose bits are set. Typed text flows the other way through
 * InverseBindingListeners that write into the matching LiveData, and bit 0x400 marks a full
 * refresh that also attaches the text watchers and click listeners.
 */
package no.valtenor.filemail.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import no.valtenor.filemail.app.R;

/**
 * Also serves as the OnClickListener.Listener target, so the three click listeners created in the
 * constructor call back into _internalCallbackOnClick with the integer id each was given.
 */
public class ActivitySubscriptionBindingImpl extends ActivitySubscriptionBinding implements no.valtenor.filemail.app.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts exist here, so null is passed on to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts the toolbar, found by its view id, into slot 9 of the bindings array; the
        // constructor casts bindings[9] to Toolbar, so this index and that cast must stay in step.
        sViewsWithIds.put(R.id.toolbar, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Container whose visibility follows keyboardVisible: INVISIBLE while true, VISIBLE otherwise.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Subscribe button: text from subscribeButtonLabel, enabled only while skuLoaded is true,
     * clicks routed to subscribeClicked through listener id 1.
     */
    @NonNull
    private final android.widget.Button mboundView5;
    /**
     * VISIBLE until skuLoaded becomes true, then GONE, so it shows only while the subscribe button
     * is disabled.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView6;
    /**
     * Clicks go to termsClicked through listener id 2.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * Clicks go to privacyPolicyClicked through listener id 3.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    // dirty flags, all set until the first rebind
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root's hierarchy into a 10-slot array, indices 0 to 9, which the
     * private constructor then casts slot by slot.
     */
    public ActivitySubscriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySubscriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of local observable slots, matching the registration ids 0 to 8 used
        // in executeBindings and onFieldChange; bindings 3, 2, 4 and 9 become the parent's email,
        // name, password and toolbar fields in that order.
        super(bindingComponent, root, 9
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            );
        // Tags are cleared once the views have been located through them.
        this.inputEmail.setTag(null);
        this.inputName.setTag(null);
        this.inputPassword.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ProgressBar) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        // Associates this binding with the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback82 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 2);
        // The integer given to each listener is the sourceId that _internalCallbackOnClick
        // switches on; changing one here without the matching case sends clicks to a different
        // view-model method.
        mCallback83 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 3);
        mCallback81 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 1);
        // The listeners must exist before this first full pass, because that pass attaches them to
        // the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 1024 is 0x400; assigning rather than OR-ing is enough, because every mask tested
                // in executeBindings includes 0x400, so every value is re-read and every view
                // rewritten.
                mDirtyFlags = 1024L;
        }
        // Schedules executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from the moment a change is recorded until executeBindings copies and zeroes
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 9 is accepted, as the view model; any other id returns false and
        // changes nothing, and a value of another type makes the cast throw ClassCastException.
        if (9 == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.page.SubscriptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.page.SubscriptionViewModel ViewModel) {
        // The field is written outside the lock; the dirty bit set just after it is what makes the
        // next pass pick the new value up.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x200 is part of every section mask in executeBindings, so a new view model, or
            // null, makes the next pass re-read and re-register all nine LiveData sources.
            mDirtyFlags |= 0x200L;
        }
        // Tells observers of this binding that variable 9 changed, before the rebind is requested.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when the LiveData registered in slot localFieldId changes; the case numbers must
        // match the slots given to updateLiveDataRegistration in executeBindings. Returning true
        // records a dirty bit and leads to a rebind, while unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSubscriptionEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSkuLoaded((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSignUpCompleted((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelEmailError((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelKeyboardVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelSubscriptionName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelPasswordError((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelSubscriptionPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelSubscribeButtonLabel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 sets bit 0x1. Only fieldId 0 counts; any other fieldId returns false and records
     * nothing. Each handler below follows the same pattern with the next power of two, up to 0x100
     * for slot 8.
     */
    private boolean onChangeViewModelSubscriptionEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSubscriptionEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 reruns both the button's enabled state and the progress bar's visibility.
     */
    private boolean onChangeViewModelSkuLoaded(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSkuLoaded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 re-evaluates the enabled state of all three input fields together.
     */
    private boolean onChangeViewModelSignUpCompleted(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSignUpCompleted, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailError(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmailError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 reruns only the container's visibility.
     */
    private boolean onChangeViewModelKeyboardVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelKeyboardVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubscriptionName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSubscriptionName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordError(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPasswordError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubscriptionPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSubscriptionPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 is the highest value bit; together with 0x200 and 0x400 it forms the 0x7ff mask.
     */
    private boolean onChangeViewModelSubscribeButtonLabel(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSubscribeButtonLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. First, each dirty section fetches its LiveData from the view model,
     * re-registers it in its slot and reads its current value into a local; second, those locals
     * are pushed into the views under the same masks. Each mask is the value's own bit plus 0x200
     * and 0x400. Example: typing a name sets 0x20, 0x20 & 0x7ff is nonzero, only the 0x620 section
     * re-reads subscriptionName and only inputName.setText runs.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change that arrives while views are being
            // updated sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSubscriptionEmailGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSubscriptionEmail = null;
        // Read once, so the whole pass sees one view model even if setViewModel runs concurrently.
        no.valtenor.filemail.app.viewmodels.page.SubscriptionViewModel viewModel = mViewModel;
        boolean viewModelSkuLoadedBoolean = false;
        java.lang.Boolean viewModelSkuLoadedGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelKeyboardVisibleInt8192Int4 = 0;
        int viewModelSkuLoadedViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelKeyboardVisible = null;
        java.lang.String viewModelSubscriptionPasswordGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailError = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSignUpCompleted = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSkuLoaded = null;
        java.lang.String viewModelEmailErrorGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSignUpCompletedBoolean = false;
        java.lang.Boolean viewModelSignUpCompletedGetValue = null;
        java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxViewModelKeyboardVisibleInt0 = null;
        java.lang.String viewModelSubscribeButtonLabelGetValue = null;
        java.lang.String viewModelSubscriptionNameGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelKeyboardVisibleBoolean = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSubscriptionName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordError = null;
        java.lang.String viewModelPasswordErrorGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSubscriptionPassword = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSubscribeButtonLabel = null;

        // 0x7ff covers bits 0x1 through 0x400, so the value-reading phase is skipped when none of
        // them is set.
        if ((dirtyFlags & 0x7ffL) != 0) {


            if ((dirtyFlags & 0x601L) != 0) {

                    // read viewModel.subscriptionEmail
                    viewModelSubscriptionEmail = null;
                if (viewModel != null) {
                    viewModelSubscriptionEmail = viewModel.getSubscriptionEmail();
                }
                // Registering in slot 0 is what routes later email changes to onFieldChange case
                // 0; passing null clears the slot, so a null view model also stops observation.
                updateLiveDataRegistration(0, viewModelSubscriptionEmail);


                // The local stays null when the LiveData is missing, and setText with null then
                // clears the field.
                if (viewModelSubscriptionEmail != null) {
                    // read viewModel.subscriptionEmail.getValue()
                    viewModelSubscriptionEmailGetValue = viewModelSubscriptionEmail.getValue();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    // read viewModel.skuLoaded
                    viewModelSkuLoaded = null;
                if (viewModel != null) {
                    viewModelSkuLoaded = viewModel.getSkuLoaded();
                }
                updateLiveDataRegistration(1, viewModelSkuLoaded);


                    // read viewModel.skuLoaded.getValue()
                    viewModelSkuLoadedGetValue = null;
                // A missing LiveData and a null value both reach safeUnbox as null, which gives
                // false: button disabled, progress bar VISIBLE.
                if (viewModelSkuLoaded != null) {
                    viewModelSkuLoadedGetValue = viewModelSkuLoaded.getValue();
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.skuLoaded.getValue())
                    viewModelSkuLoadedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSkuLoadedGetValue);
                if((dirtyFlags & 0x602L) != 0) {
                    if(viewModelSkuLoadedBoolean) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.skuLoaded.getValue()) ? View.GONE : View.VISIBLE
                    viewModelSkuLoadedViewGONEViewVISIBLE = ((viewModelSkuLoadedBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The unboxed value is negated, so the inputs are enabled while sign-up is not
            // completed; a null value unboxes to false and leaves them enabled.
            if ((dirtyFlags & 0x604L) != 0) {

                    // read viewModel.signUpCompleted
                    viewModelSignUpCompleted = null;
                if (viewModel != null) {
                    viewModelSignUpCompleted = viewModel.getSignUpCompleted();
                }
                updateLiveDataRegistration(2, viewModelSignUpCompleted);


                    // read viewModel.signUpCompleted.getValue()
                    viewModelSignUpCompletedGetValue = null;
                if (viewModelSignUpCompleted != null) {
                    viewModelSignUpCompletedGetValue = viewModelSignUpCompleted.getValue();
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.signUpCompleted.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelSignUpCompletedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSignUpCompletedGetValue);
                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.signUpCompleted.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelSignUpCompletedBoolean = !androidxDatabindingViewDataBindingSafeUnboxViewModelSignUpCompletedBoolean;
            }
            // A null error value is later passed to setError, which removes any shown error.
            if ((dirtyFlags & 0x608L) != 0) {

                    // read viewModel.emailError
                    viewModelEmailError = null;
                if (viewModel != null) {
                    viewModelEmailError = viewModel.getEmailError();
                }
                updateLiveDataRegistration(3, viewModelEmailError);


                if (viewModelEmailError != null) {
                    // read viewModel.emailError.getValue()
                    viewModelEmailErrorGetValue = viewModelEmailError.getValue();
                }
            }
            // True gives INVISIBLE, which hides the container but keeps its layout space; a null
            // value unboxes to false and gives VISIBLE.
            if ((dirtyFlags & 0x610L) != 0) {

                    // read viewModel.keyboardVisible
                    viewModelKeyboardVisible = null;
                if (viewModel != null) {
                    viewModelKeyboardVisible = viewModel.getKeyboardVisible();
                }
                updateLiveDataRegistration(4, viewModelKeyboardVisible);


                    // read viewModel.keyboardVisible.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelKeyboardVisibleInt0 = null;
                if (viewModelKeyboardVisible != null) {
                    androidxDatabindingViewDataBindingSafeUnboxViewModelKeyboardVisibleInt0 = viewModelKeyboardVisible.getValue();
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.keyboardVisible.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelKeyboardVisibleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelKeyboardVisibleInt0);
                if((dirtyFlags & 0x610L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelKeyboardVisibleBoolean) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.keyboardVisible.getValue()) ? View.INVISIBLE : View.VISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelKeyboardVisibleInt8192Int4 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelKeyboardVisibleBoolean) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
            // Same read-and-register pattern for the name field, in slot 5.
            if ((dirtyFlags & 0x620L) != 0) {

                    // read viewModel.subscriptionName
                    viewModelSubscriptionName = null;
                if (viewModel != null) {
                    viewModelSubscriptionName = viewModel.getSubscriptionName();
                }
                updateLiveDataRegistration(5, viewModelSubscriptionName);


                if (viewModelSubscriptionName != null) {
                    // read viewModel.subscriptionName.getValue()
                    viewModelSubscriptionNameGetValue = viewModelSubscriptionName.getValue();
                }
            }
            if ((dirtyFlags & 0x640L) != 0) {

                    // read viewModel.passwordError
                    viewModelPasswordError = null;
                if (viewModel != null) {
                    viewModelPasswordError = viewModel.getPasswordError();
                }
                updateLiveDataRegistration(6, viewModelPasswordError);


                if (viewModelPasswordError != null) {
                    // read viewModel.passwordError.getValue()
                    viewModelPasswordErrorGetValue = viewModelPasswordError.getValue();
                }
            }
            // Same pattern for the password text, in slot 7.
            if ((dirtyFlags & 0x680L) != 0) {

                    // read viewModel.subscriptionPassword
                    viewModelSubscriptionPassword = null;
                if (viewModel != null) {
                    viewModelSubscriptionPassword = viewModel.getSubscriptionPassword();
                }
                updateLiveDataRegistration(7, viewModelSubscriptionPassword);


                if (viewModelSubscriptionPassword != null) {
                    // read viewModel.subscriptionPassword.getValue()
                    viewModelSubscriptionPasswordGetValue = viewModelSubscriptionPassword.getValue();
                }
            }
            // Button label in slot 8; a null value clears the button text.
            if ((dirtyFlags & 0x700L) != 0) {

                    // read viewModel.subscribeButtonLabel
                    viewModelSubscribeButtonLabel = null;
                if (viewModel != null) {
                    viewModelSubscribeButtonLabel = viewModel.getSubscribeButtonLabel();
                }
                updateLiveDataRegistration(8, viewModelSubscribeButtonLabel);


                if (viewModelSubscribeButtonLabel != null) {
                    // read viewModel.subscribeButtonLabel.getValue()
                    viewModelSubscribeButtonLabelGetValue = viewModelSubscribeButtonLabel.getValue();
                }
            }
        }
        // Each update below uses the same mask that produced its local, so a view is written only
        // from a value read in this pass.
        if ((dirtyFlags & 0x604L) != 0) {

            // All three inputs share one enabled flag, the negated signUpCompleted.
            this.inputEmail.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelSignUpCompletedBoolean);
            this.inputName.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelSignUpCompletedBoolean);
            this.inputPassword.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelSignUpCompletedBoolean);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            // setError with null removes the error indicator, so clearing emailError in the view
            // model clears it on screen.
            this.inputEmail.setError(viewModelEmailErrorGetValue);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text already matches, so
            // text just typed and stored by the inverse listener is not written back over itself.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputEmail, viewModelSubscriptionEmailGetValue);
        }
        // Runs only on a full refresh, 0x400. Watchers and click listeners read mViewModel at
        // event time rather than capturing it, so a later view-model swap needs no re-attachment.
        if ((dirtyFlags & 0x400L) != 0) {

            // Only the last argument is used: the InverseBindingListener is notified on each text
            // change and copies the new text into the matching LiveData.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputEmailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputPasswordandroidTextAttrChanged);
            // Button 5 gets listener id 1 (subscribe), view 7 id 2 (terms), view 8 id 3 (privacy
            // policy).
            this.mboundView5.setOnClickListener(mCallback81);
            this.mboundView7.setOnClickListener(mCallback82);
            this.mboundView8.setOnClickListener(mCallback83);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputName, viewModelSubscriptionNameGetValue);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            this.inputPassword.setError(viewModelPasswordErrorGetValue);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputPassword, viewModelSubscriptionPasswordGetValue);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            // Applies the INVISIBLE or VISIBLE value computed from keyboardVisible.
            this.mboundView1.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelKeyboardVisibleInt8192Int4);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            // The enabled state and the bar's visibility come from the same boolean, so the bar is
            // visible exactly while the button is disabled.
            this.mboundView5.setEnabled(viewModelSkuLoadedBoolean);
            this.mboundView6.setVisibility(viewModelSkuLoadedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelSubscribeButtonLabelGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        no.valtenor.filemail.app.viewmodels.page.SubscriptionViewModel viewModel = mViewModel;



        // Dispatches on the sourceId given to each listener in the constructor. mViewModel was
        // copied to a local once, so it cannot turn null between the check and the call, and a
        // null view model makes the click do nothing.
        switch(sourceId) {
            case 1: {
                // viewModel.subscribeClicked()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.subscribeClicked();
                }
                break;
            }
            case 2: {
                // viewModel.termsClicked()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.termsClicked();
                }
                break;
            }
            case 3: {
                // viewModel.privacyPolicyClicked()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.privacyPolicyClicked();
                }
                break;
            }
            // Unknown source ids are ignored.
            default: {
            }
        }
        return;
    }
    // Listeners
    // viewModel.termsClicked()
    private final View.OnClickListener mCallback82;
    // viewModel.privacyPolicyClicked()
    private final View.OnClickListener mCallback83;
    // viewModel.subscribeClicked()
    private final View.OnClickListener mCallback81;
    // Inverse Binding Event Handlers
    private InverseBindingListener inputEmailandroidTextAttrChanged = new InverseBindingListener() {
        // Reads inputEmail's current text and stores it in subscriptionEmail; if the view model or
        // its LiveData is null, the typed text is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of TextViewBindingAdapter.getTextString(inputEmail)
            //         is viewModel.subscriptionEmail.setValue((java.lang.String) callbackArg_0)
            java.lang.String inputEmailandroidTextJavaLangObjectNull = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputEmail);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.subscriptionEmail
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSubscriptionEmail = null;
            // viewModel.subscriptionEmail != null
            boolean viewModelJavaLangObjectNull_1 = false;
            // viewModel
            no.valtenor.filemail.app.viewmodels.page.SubscriptionViewModel viewModel = mViewModel;

            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSubscriptionEmail = viewModel.getSubscriptionEmail();

                // viewModel.subscriptionEmail != null
                viewModelJavaLangObjectNull_1 = (viewModelSubscriptionEmail) != (null);
                if (viewModelJavaLangObjectNull_1) {


                    // setValue fires the slot-0 observer, so onFieldChange sets 0x1 and the next
                    // pass calls setText with the same text, which the adapter skips; text-change
                    // callbacks arrive on the main thread, as setValue requires.
                    viewModelSubscriptionEmail.setValue(((java.lang.String) (inputEmailandroidTextJavaLangObjectNull)));
                }
            }
        }
    };
    /**
     * Same as the email listener, for inputName and subscriptionName: slot 5, bit 0x20.
     */
    private InverseBindingListener inputNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of TextViewBindingAdapter.getTextString(inputName)
            //         is viewModel.subscriptionName.setValue((java.lang.String) callbackArg_0)
            java.lang.String inputNameandroidTextJavaLangObjectNull = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputName);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.subscriptionName
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSubscriptionName = null;
            // viewModel.subscriptionName != null
            boolean viewModelJavaLangObjectNull_1 = false;
            // viewModel
            no.valtenor.filemail.app.viewmodels.page.SubscriptionViewModel viewModel = mViewModel;

            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSubscriptionName = viewModel.getSubscriptionName();

                // viewModel.subscriptionName != null
                viewModelJavaLangObjectNull_1 = (viewModelSubscriptionName) != (null);
                if (viewModelJavaLangObjectNull_1) {


                    viewModelSubscriptionName.setValue(((java.lang.String) (inputNameandroidTextJavaLangObjectNull)));
                }
            }
        }
    };
    /**
     * Same again for inputPassword and subscriptionPassword: slot 7, bit 0x80.
     */
    private InverseBindingListener inputPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of TextViewBindingAdapter.getTextString(inputPassword)
            //         is viewModel.subscriptionPassword.setValue((java.lang.String) callbackArg_0)
            java.lang.String inputPasswordandroidTextJavaLangObjectNull = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputPassword);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.subscriptionPassword
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSubscriptionPassword = null;
            // viewModel.subscriptionPassword != null
            boolean viewModelJavaLangObjectNull_1 = false;
            // viewModel
            no.valtenor.filemail.app.viewmodels.page.SubscriptionViewModel viewModel = mViewModel;

            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSubscriptionPassword = viewModel.getSubscriptionPassword();

                // viewModel.subscriptionPassword != null
                viewModelJavaLangObjectNull_1 = (viewModelSubscriptionPassword) != (null);
                if (viewModelJavaLangObjectNull_1) {


                    viewModelSubscriptionPassword.setValue(((java.lang.String) (inputPasswordandroidTextJavaLangObjectNull)));
                }
            }
        }
    };

}
