/*
 * Defines the binding type for the download-confirmation dialog layout. It holds a
 * DialogConfirmDownloadViewModel in a bindable field and offers static factories that either
 * inflate R.layout.dialog_download_confirmation or attach to a view that is already inflated. Each
 * factory without a component argument passes DataBindingUtil.getDefaultComponent() to the
 * overload that takes one, and that overload calls into ViewDataBinding. getViewModel reads the
 * model, while setting it is left to a subclass, which must also schedule the views to refresh.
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
import no.valtenor.filemail.app.viewmodels.dialog.DialogConfirmDownloadViewModel;

public abstract class DialogDownloadConfirmationBinding extends ViewDataBinding {

    /**
     * Bindable, so the layout's expressions read the dialog's text and click targets from this
     * object; only the subclass setter assigns it.
     */
    @Bindable
    protected DialogConfirmDownloadViewModel mViewModel;

    protected DialogDownloadConfirmationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public DialogConfirmDownloadViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable DialogConfirmDownloadViewModel viewModel);

    @NonNull
    public static DialogDownloadConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogDownloadConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, a root still lets the layout's parameters be resolved against
        // that parent without adding the view to it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_download_confirmation, root, attachToRoot, component);
    }

    @NonNull
    public static DialogDownloadConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogDownloadConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and no attaching, the caller must place the returned root view, for
        // example as a dialog's content.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_download_confirmation, null, false, component);
    }

    public static DialogDownloadConfirmationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogDownloadConfirmationBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogDownloadConfirmationBinding) bind(component, view, R.layout.dialog_download_confirmation);
    }
}
