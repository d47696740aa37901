/*
 * Declares the binding for the item_transfer_details_image layout, which has no named view fields.
 * Its only state is a GridItemViewModel slot, the same model type the file row binding uses. The
 * static inflate and bind overloads all pass this layout id to ViewDataBinding, using
 * DataBindingUtil.getDefaultComponent unless a component is given, and a concrete subclass must
 * supply setViewModel.
 */
package no.valtenor.filemail.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTransferDetailsImageBinding extends ViewDataBinding {

    /**
     * The field is protected for the implementing subclass to assign, and is null until a model is
     * set. getViewModel returns it as is.
     */
    @Bindable
    protected no.valtenor.filemail.app.viewmodels.view.GridItemViewModel mViewModel;

    /**
     * No view references are passed here, so callers reach this layout's views only through the
     * root.
     */
    protected ItemTransferDetailsImageBinding(Object _bindingComponent, View _root,
        int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.view.GridItemViewModel viewModel);


    @Nullable
    public no.valtenor.filemail.app.viewmodels.view.GridItemViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * If root is non-null and attachToRoot is true, the inflated views are added to root.
     */
    @NonNull
    public static ItemTransferDetailsImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTransferDetailsImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemTransferDetailsImageBinding) ViewDataBinding.inflateInternal(inflater, no.valtenor.filemail.app.R.layout.item_transfer_details_image, root, attachToRoot, component);
    }
    @NonNull
    public static ItemTransferDetailsImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTransferDetailsImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // This inflates with a null parent and attachToRoot false, so the caller must attach the
        // returned root.
        return (ItemTransferDetailsImageBinding) ViewDataBinding.inflateInternal(inflater, no.valtenor.filemail.app.R.layout.item_transfer_details_image, null, false, component);
    }
    @NonNull
    public static ItemTransferDetailsImageBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTransferDetailsImageBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemTransferDetailsImageBinding)bind(component, view, no.valtenor.filemail.app.R.layout.item_transfer_details_image);
    }
}
