/*
 * Declares the binding for the fragment_compose_header layout: public references to its dividers,
 * hint labels, input fields, form container and tab toggle, plus the ComposeHeaderViewModel it is
 * bound to. A concrete subclass supplies setViewModel and the update logic. Callers get an
 * instance through the inflate and bind factories, which all route to ViewDataBinding with
 * R.layout.fragment_compose_header.
 */
package no.valtenor.filemail.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.ui.view.EmailAutocompleteInput;
import no.valtenor.filemail.app.ui.view.TabToggle;
import no.valtenor.filemail.app.viewmodels.view.ComposeHeaderViewModel;

public abstract class FragmentComposeHeaderBinding extends ViewDataBinding {
    @NonNull
    public final View dividerFrom;
    @NonNull
    public final View dividerMessage;
    @NonNull
    public final View dividerSubject;
    @NonNull
    public final View dividerTo;
    @NonNull
    public final LinearLayout formContainer;
    @NonNull
    public final TextView hintFrom;
    @NonNull
    public final TextView hintMessage;
    @NonNull
    public final TextView hintSubject;
    @NonNull
    public final TextView hintTo;
    @NonNull
    public final EmailAutocompleteInput inputFrom;
    @NonNull
    public final EditText inputMessage;
    @NonNull
    public final EditText inputSubject;
    @NonNull
    public final EmailAutocompleteInput inputTo;
    @NonNull
    public final TabToggle tabToggle;
    /**
     * Returned by getViewModel; it stays null until a view model is bound.
     */
    @Bindable
    protected ComposeHeaderViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks. The views arrive
     * already located in the inflated layout, and the constructor only stores them.
     */
    protected FragmentComposeHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View dividerFrom, View dividerMessage, View dividerSubject, View dividerTo,
        LinearLayout formContainer, TextView hintFrom, TextView hintMessage, TextView hintSubject,
        TextView hintTo, EmailAutocompleteInput inputFrom, EditText inputMessage,
        EditText inputSubject, EmailAutocompleteInput inputTo, TabToggle tabToggle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerFrom = dividerFrom;
        this.dividerMessage = dividerMessage;
        this.dividerSubject = dividerSubject;
        this.dividerTo = dividerTo;
        this.formContainer = formContainer;
        this.hintFrom = hintFrom;
        this.hintMessage = hintMessage;
        this.hintSubject = hintSubject;
        this.hintTo = hintTo;
        this.inputFrom = inputFrom;
        this.inputMessage = inputMessage;
        this.inputSubject = inputSubject;
        this.inputTo = inputTo;
        this.tabToggle = tabToggle;
    }

    public abstract void setViewModel(@Nullable ComposeHeaderViewModel viewModel);

    @Nullable
    public ComposeHeaderViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentComposeHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component registered with DataBindingUtil, if there is one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentComposeHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated layout is added to root; otherwise root only
        // supplies layout parameters.
        return ViewDataBinding.<FragmentComposeHeaderBinding>inflateInternal(inflater, R.layout.fragment_compose_header, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentComposeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentComposeHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentComposeHeaderBinding>inflateInternal(inflater, R.layout.fragment_compose_header, null, false, component);
    }
    @NonNull
    public static FragmentComposeHeaderBinding bind(@NonNull View view) {
        // For a view that was already inflated from fragment_compose_header.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentComposeHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding which binding to create for the view, and the result
        // is cast to this type.
        return (FragmentComposeHeaderBinding)bind(component, view, R.layout.fragment_compose_header);
    }
}
