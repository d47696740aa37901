/*
 * Declares the typed binding for the item_transfer_image layout: it holds the grid-item view model
 * that the concrete binding observes, exposes it through getViewModel, and offers static inflate
 * and bind entry points. Each short overload fills in DataBindingUtil's default component and
 * calls a longer one, which inflates or binds R.layout.item_transfer_image and casts the result to
 * this type.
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
import no.valtenor.filemail.app.viewmodels.view.GridItemViewModel;

public abstract class ItemTransferImageBinding extends ViewDataBinding {

    /**
     * Bindable, so replacing it through setViewModel can notify observers of this binding.
     */
    @Bindable
    protected GridItemViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the concrete binding tracks.
     */
    protected ItemTransferImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }


    public abstract void  setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.view.GridItemViewModel ViewModel) ;
    @Nullable
    public no.valtenor.filemail.app.viewmodels.view.GridItemViewModel getViewModel() {
        return mViewModel;
    }





    @NonNull
    public static ItemTransferImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTransferImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemTransferImageBinding)ViewDataBinding.<ItemTransferImageBinding>inflateInternal(inflater, R.layout.item_transfer_image, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemTransferImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTransferImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent and attachToRoot false, the returned root view is not attached anywhere;
        // the caller places it.
        return (ItemTransferImageBinding)ViewDataBinding.<ItemTransferImageBinding>inflateInternal(inflater, R.layout.item_transfer_image, null, false, bindingComponent);
    }
    @NonNull
    public static ItemTransferImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTransferImageBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from the same layout instead of inflating a new one.
        return (ItemTransferImageBinding)bind(bindingComponent, view, R.layout.item_transfer_image);
    }
}
