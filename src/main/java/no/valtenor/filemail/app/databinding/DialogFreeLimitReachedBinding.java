/*
 * Defines the binding type for the free-limit-reached dialog layout. It holds a
 * DialogCancellableActionViewModel in a bindable field and offers static factories that inflate
 * R.layout.dialog_free_limit_reached or attach to a view that is already inflated. Factories
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the matching
 * overload, which calls into ViewDataBinding. getViewModel reads the model; assigning it and
 * scheduling the views to refresh are left to the abstract setViewModel.
 */
package no.valtenor.filemail.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.viewmodels.dialog.DialogCancellableActionViewModel;

public abstract class DialogFreeLimitReachedBinding extends ViewDataBinding {

    /**
     * Bindable, so the layout's title, message, button label and click expressions read from this
     * object.
     */
    @Bindable
    protected DialogCancellableActionViewModel mViewModel;

    protected DialogFreeLimitReachedBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public DialogCancellableActionViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable DialogCancellableActionViewModel viewModel);

    @NonNull
    public static DialogFreeLimitReachedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogFreeLimitReachedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, a root still lets the layout's parameters be resolved against
        // that parent without adding the view to it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_free_limit_reached, root, attachToRoot, component);
    }

    @NonNull
    public static DialogFreeLimitReachedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogFreeLimitReachedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and no attaching, the caller must place the returned root view itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_free_limit_reached, null, false, component);
    }

    public static DialogFreeLimitReachedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogFreeLimitReachedBinding bind(@NonNull View view, @Nullable Object component) {
        // Ties the existing view hierarchy to a binding for this layout instead of inflating a new
        // one.
        return (DialogFreeLimitReachedBinding) bind(component, view, R.layout.dialog_free_limit_reached);
    }
}
