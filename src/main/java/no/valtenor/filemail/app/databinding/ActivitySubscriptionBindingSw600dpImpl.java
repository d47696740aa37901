/*
 * Binds a large-screen subscription layout to a SubscriptionViewModel in both directions. Three
 * MutableLiveData strings from the view model fill the email, name and password EditTexts. Text
 * watchers write user edits back into the same LiveData through the inverse listeners. Every
 * change sets bits in mDirtyFlags under a lock, and executeBindings takes and clears those bits,
 * then refreshes only the views they cover. A button and two text views send clicks through
 * numbered callbacks into _internalCallbackOnClick, which calls the matching view model method.
 */
package no.valtenor.filemail.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import no.valtenor.filemail.app.R;

/**
 * Implements the generated click listener interface so that the three numbered callbacks built in
 * the constructor can route clicks back into this instance.
 */
public class ActivitySubscriptionBindingSw600dpImpl extends ActivitySubscriptionBinding implements no.valtenor.filemail.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the toolbar's id to slot 7, so mapBindings places that view at index 7 of the bindings
     * array; the constructor later casts that slot to Toolbar.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // listeners
    private InverseBindingListener inputEmailAttrChanged = new InverseBindingListener() {
        // Runs when the email field's text changes, and copies the field's current text into the
        // view model's email LiveData.
        @Override
        public void onChange() {
            // Inverse of viewModel.subscriptionEmail.getValue()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSubscriptionEmail = null;
            // The text is read before any null check; if viewModel or its email LiveData is null,
            // the text is dropped and nothing is stored.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(inputEmail);
            // viewModel
            no.valtenor.filemail.app.viewmodels.page.SubscriptionViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getSubscriptionEmail() != null
            boolean viewModelSubscriptionEmailJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelSubscriptionEmail = viewModel.getSubscriptionEmail();

                viewModelSubscriptionEmailJavaLangObjectNull = (viewModelSubscriptionEmail) != (null);
                if (viewModelSubscriptionEmailJavaLangObjectNull) {

                    // Setting the value notifies the observer registered under local id 0, if one
                    // is registered, which sets flag 0x1 so the field is rebound from the stored
                    // value.
                    viewModelSubscriptionEmail.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener inputNameAttrChanged = new InverseBindingListener() {
        // Same pattern as the email listener, but for the name field and the name LiveData (local
        // id 1, flag 0x2).
        @Override
        public void onChange() {
            // Inverse of viewModel.subscriptionName.getValue()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSubscriptionName = null;
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(inputName);
            // viewModel
            no.valtenor.filemail.app.viewmodels.page.SubscriptionViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getSubscriptionName() != null
            boolean viewModelSubscriptionNameJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelSubscriptionName = viewModel.getSubscriptionName();

                viewModelSubscriptionNameJavaLangObjectNull = (viewModelSubscriptionName) != (null);
                if (viewModelSubscriptionNameJavaLangObjectNull) {

                    viewModelSubscriptionName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener inputPasswordAttrChanged = new InverseBindingListener() {
        // Same pattern as the email listener, but for the password field and the password LiveData
        // (local id 2, flag 0x4).
        @Override
        public void onChange() {
            // Inverse of viewModel.subscriptionPassword.getValue()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSubscriptionPassword = null;
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(inputPassword);
            // viewModel
            no.valtenor.filemail.app.viewmodels.page.SubscriptionViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getSubscriptionPassword() != null
            boolean viewModelSubscriptionPasswordJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelSubscriptionPassword = viewModel.getSubscriptionPassword();

                viewModelSubscriptionPasswordJavaLangObjectNull = (viewModelSubscriptionPassword) != (null);
                if (viewModelSubscriptionPasswordJavaLangObjectNull) {

                    viewModelSubscriptionPassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x10 at once,
     * and executeBindings resets it to 0 after each pass.
     */
    private long mDirtyFlags = -1L;

    public ActivitySubscriptionBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root hierarchy into an 8-slot array (indices 0 to 7), using the
        // layout's tags and the toolbar id in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySubscriptionBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields, ids 0, 1 and 2 as used in onFieldChange.
        // The casts pass slots 2, 1, 3 and 7 in the order the superclass constructor takes them.
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.inputEmail.setTag(null);
        this.inputName.setTag(null);
        this.inputPassword.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 3);
        mCallback1 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 1);
        mCallback2 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 2);
        // Forces the first executeBindings to read every view model value and to attach the
        // watchers and click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x10 alone is enough, because every mask tested in
                // executeBindings (0x1f, 0x19, 0x1a, 0x1c, 0x10) includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from the moment any change sets a bit until the next executeBindings clears
            // them all.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 9 is accepted and routed to setViewModel; any other id returns false
        // and leaves the binding unchanged. A value of the wrong type fails the cast with
        // ClassCastException.
        if (9 == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.page.SubscriptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.page.SubscriptionViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Flag 0x8 is in all three field masks, so a new view model makes the next pass
            // re-fetch and re-register all three LiveData objects.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration in executeBindings: 0 for
        // email, 1 for name, 2 for password. Unknown ids return false and mark nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSubscriptionEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSubscriptionName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelSubscriptionPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSubscriptionEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSubscriptionEmail, int fieldId) {
        // Only fieldId 0, the LiveData value itself, marks the email dirty; returning true reports
        // that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubscriptionName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSubscriptionName, int fieldId) {
        // fieldId 0 marks the name bit 0x2; other ids leave the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubscriptionPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSubscriptionPassword, int fieldId) {
        // fieldId 0 marks the password bit 0x4; other ids leave the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step. A change that arrives during this
        // pass therefore sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getSubscriptionEmail()
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSubscriptionEmail = null;
        // viewModel.getSubscriptionName()
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSubscriptionName = null;
        // viewModel.getSubscriptionName().getValue()
        java.lang.String viewModelSubscriptionNameGetValue = null;
        // viewModel
        no.valtenor.filemail.app.viewmodels.page.SubscriptionViewModel viewModel = mViewModel;
        // viewModel.getSubscriptionEmail().getValue()
        java.lang.String viewModelSubscriptionEmailGetValue = null;
        // viewModel.getSubscriptionPassword().getValue()
        java.lang.String viewModelSubscriptionPasswordGetValue = null;
        // viewModel.getSubscriptionPassword()
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSubscriptionPassword = null;

        // 0x1f covers all five flags; if none is set, no view model value is read.
        if ((dirtyFlags & 0x1fL) != 0) {
            // read viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);

            // 0x19 is email (0x1), viewModel (0x8) and full invalidation (0x10). Example: a
            // name-only change leaves dirtyFlags at 0x2, and 0x2 & 0x19 is 0, so the email
            // LiveData is neither re-read nor re-registered.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModelJavaLangObjectNull) {
                    // read viewModel.getSubscriptionEmail()
                    viewModelSubscriptionEmail = viewModel.getSubscriptionEmail();
                }
                // Registers the current email LiveData under id 0, or null when there is no view
                // model, replacing what was there, so later email changes reach onFieldChange case
                // 0.
                updateLiveDataRegistration(0, viewModelSubscriptionEmail);

                if (viewModelSubscriptionEmail != null) {
                    // read viewModel.getSubscriptionEmail().getValue()
                    viewModelSubscriptionEmailGetValue = viewModelSubscriptionEmail.getValue();
                }
            }
            // 0x1a is name (0x2), viewModel and full invalidation.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModelJavaLangObjectNull) {
                    // read viewModel.getSubscriptionName()
                    viewModelSubscriptionName = viewModel.getSubscriptionName();
                }
                updateLiveDataRegistration(1, viewModelSubscriptionName);

                if (viewModelSubscriptionName != null) {
                    // read viewModel.getSubscriptionName().getValue()
                    viewModelSubscriptionNameGetValue = viewModelSubscriptionName.getValue();
                }
            }
            // 0x1c is password (0x4), viewModel and full invalidation.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModelJavaLangObjectNull) {
                    // read viewModel.getSubscriptionPassword()
                    viewModelSubscriptionPassword = viewModel.getSubscriptionPassword();
                }
                updateLiveDataRegistration(2, viewModelSubscriptionPassword);

                if (viewModelSubscriptionPassword != null) {
                    // read viewModel.getSubscriptionPassword().getValue()
                    viewModelSubscriptionPasswordGetValue = viewModelSubscriptionPassword.getValue();
                }
            }
        }
        // Same mask as the read above, so the field is written only when its value was re-read.
        // With no view model or no LiveData, the value written is null.
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputEmail, viewModelSubscriptionEmailGetValue);
        }
        // Only invalidateAll sets this bit, so watchers and click listeners are attached on the
        // first pass and after full invalidations, not on every value change.
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputEmailAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputNameAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputPasswordAttrChanged);
            // The slot-4 button gets callback 1, and the text views in slots 5 and 6 get callbacks
            // 2 and 3.
            this.mboundView4.setOnClickListener(mCallback1);
            this.mboundView5.setOnClickListener(mCallback2);
            this.mboundView6.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputName, viewModelSubscriptionNameGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputPassword, viewModelSubscriptionPasswordGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId names the callback that fired: 1 (slot-4 button) calls subscribeClicked, 2
        // (slot 5) calls termsClicked, and 3 (slot 6) calls privacyPolicyClicked. Each case reads
        // mViewModel once and does nothing when it is null.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // viewModel
                no.valtenor.filemail.app.viewmodels.page.SubscriptionViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.privacyPolicyClicked();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                no.valtenor.filemail.app.viewmodels.page.SubscriptionViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.subscribeClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                no.valtenor.filemail.app.viewmodels.page.SubscriptionViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.termsClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.subscriptionEmail
        flag 1 (0x2L): viewModel.subscriptionName
        flag 2 (0x4L): viewModel.subscriptionPassword
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
