/*
 * Declares the binding for the item_transfer_details_header layout. It exposes six views as final
 * fields, namely two ImageViews, two divider views and the message and subject TextViews, plus a
 * TransferDetailsHeaderViewModel slot. The static inflate and bind factories all resolve to
 * ViewDataBinding.inflateInternal or bind with this layout id, and the overloads without a
 * component use DataBindingUtil.getDefaultComponent. Subclasses must implement setViewModel.
 */
package no.valtenor.filemail.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTransferDetailsHeaderBinding extends ViewDataBinding {

    /**
     * The field is protected so an implementing subclass can assign it. getViewModel returns it
     * unchanged, and it is null until assigned.
     */
    @Bindable
    protected no.valtenor.filemail.app.viewmodels.view.TransferDetailsHeaderViewModel mViewModel;

    @NonNull
    public final android.widget.ImageView buttonList;
    @NonNull
    public final android.widget.ImageView buttonThumbnails;
    @NonNull
    public final android.view.View divider2;
    @NonNull
    public final android.view.View dividerMessage;
    @NonNull
    public final android.widget.TextView message;
    @NonNull
    public final android.widget.TextView subject;

    /**
     * The constructor stores the view references it is handed. _localFieldCount goes to the base
     * class as the number of observable fields the binding may register.
     */
    protected ItemTransferDetailsHeaderBinding(Object _bindingComponent, View _root,
        int _localFieldCount, android.widget.ImageView buttonList, android.widget.ImageView buttonThumbnails, android.view.View divider2,
        android.view.View dividerMessage, android.widget.TextView message, android.widget.TextView subject) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonList = buttonList;
        this.buttonThumbnails = buttonThumbnails;
        this.divider2 = divider2;
        this.dividerMessage = dividerMessage;
        this.message = message;
        this.subject = subject;
    }

    public abstract void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.view.TransferDetailsHeaderViewModel viewModel);


    @Nullable
    public no.valtenor.filemail.app.viewmodels.view.TransferDetailsHeaderViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * This uses the default binding component. With root null the views come back detached,
     * whatever attachToRoot says.
     */
    @NonNull
    public static ItemTransferDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The explicit component is forwarded untyped, and the result is cast to this binding type.
     */
    @NonNull
    @Deprecated
    public static ItemTransferDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemTransferDetailsHeaderBinding) ViewDataBinding.inflateInternal(inflater, no.valtenor.filemail.app.R.layout.item_transfer_details_header, root, attachToRoot, component);
    }
    @NonNull
    public static ItemTransferDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout is inflated with no parent and is not attached, so the caller must add the root
     * view itself.
     */
    @NonNull
    @Deprecated
    public static ItemTransferDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemTransferDetailsHeaderBinding) ViewDataBinding.inflateInternal(inflater, no.valtenor.filemail.app.R.layout.item_transfer_details_header, null, false, component);
    }
    /**
     * This expects a view already inflated from item_transfer_details_header and uses the default
     * component.
     */
    @NonNull
    public static ItemTransferDetailsHeaderBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTransferDetailsHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemTransferDetailsHeaderBinding)bind(component, view, no.valtenor.filemail.app.R.layout.item_transfer_details_header);
    }
}
