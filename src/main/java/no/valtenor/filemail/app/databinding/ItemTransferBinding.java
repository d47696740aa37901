/*
 * Declares the seven views of a transfer list row, together with the TransferListItemViewModel
 * slot: contact, date, size and title texts, a files grid and its container, and a progress
 * indicator container. It also offers the static inflate and bind routes for
 * R.layout.item_transfer. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward to their deprecated twins, which ask
 * ViewDataBinding to inflate or bind the layout.
 */
package no.valtenor.filemail.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.viewmodels.view.TransferListItemViewModel;

public abstract class ItemTransferBinding extends ViewDataBinding {

    @Bindable
    protected TransferListItemViewModel mViewModel;
    @NonNull
    public final TextView contact;
    @NonNull
    public final TextView date;
    @NonNull
    public final GridLayout filesGrid;
    @NonNull
    public final RelativeLayout filesGridContainer;
    @NonNull
    public final FrameLayout progressIndicatorContainer;
    @NonNull
    public final TextView size;
    @NonNull
    public final TextView title;

    /**
     * Every view field is final and assigned once here, so each refers to the same view for the
     * binding's life. _localFieldCount goes straight to ViewDataBinding.
     */
    protected ItemTransferBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  TextView contact, TextView date, GridLayout filesGrid, RelativeLayout filesGridContainer,
                                  FrameLayout progressIndicatorContainer, TextView size, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contact = contact;
        this.date = date;
        this.filesGrid = filesGrid;
        this.filesGridContainer = filesGridContainer;
        this.progressIndicatorContainer = progressIndicatorContainer;
        this.size = size;
        this.title = title;
    }

    @Nullable
    public TransferListItemViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Concrete subclasses decide how a new model reaches the views.
     */
    public abstract void setViewModel(@Nullable TransferListItemViewModel ViewModel);

    @NonNull
    public static ItemTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Callers that need no custom component use this overload. It supplies the default
        // component and keeps the parent and attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the row is added to root. With false, root may be null.
        return ViewDataBinding.<ItemTransferBinding>inflateInternal(inflater, R.layout.item_transfer, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTransferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and false: the row comes back unattached for the caller to add, for example
        // to a list.
        return ViewDataBinding.<ItemTransferBinding>inflateInternal(inflater, R.layout.item_transfer, null, false, component);
    }

    public static ItemTransferBinding bind(@NonNull View view) {
        // Binds a tree that is already inflated instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTransferBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an item_transfer tree for the lookup to give this binding type.
        return (ItemTransferBinding)bind(component, view, R.layout.item_transfer);
    }
}
