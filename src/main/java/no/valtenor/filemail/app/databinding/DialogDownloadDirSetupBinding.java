/*
 * Defines the binding type for the download-directory setup dialog layout. It holds a
 * DialogDownloadDirSetupViewModel in a bindable field and offers static factories that inflate
 * R.layout.dialog_download_dir_setup or attach to a view that is already inflated. Factories
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the matching
 * overload, which calls into ViewDataBinding. Reading the model is done here, while assigning it
 * and scheduling a refresh are left to the abstract setViewModel.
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
import no.valtenor.filemail.app.viewmodels.dialog.DialogDownloadDirSetupViewModel;

public abstract class DialogDownloadDirSetupBinding extends ViewDataBinding {

    /**
     * Bindable, so the layout's click expressions reach this object; only the subclass setter
     * assigns it.
     */
    @Bindable
    protected DialogDownloadDirSetupViewModel mViewModel;

    protected DialogDownloadDirSetupBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public DialogDownloadDirSetupViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable DialogDownloadDirSetupViewModel viewModel);

    @NonNull
    public static DialogDownloadDirSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogDownloadDirSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, a root still lets the layout's parameters be resolved against
        // that parent without adding the view to it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_download_dir_setup, root, attachToRoot, component);
    }

    @NonNull
    public static DialogDownloadDirSetupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogDownloadDirSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and no attaching, the caller must place the returned root view itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_download_dir_setup, null, false, component);
    }

    public static DialogDownloadDirSetupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogDownloadDirSetupBinding bind(@NonNull View view, @Nullable Object component) {
        // Ties the existing view hierarchy to a binding for this layout instead of inflating a new
        // one.
        return (DialogDownloadDirSetupBinding) bind(component, view, R.layout.dialog_download_dir_setup);
    }
}
