/*
 * Declares the typed binding for the toggle_transfer_availability layout: it exposes the layout's
 * ToggleButton as the public toggle field, holds the availability view model that the concrete
 * binding observes, and offers static inflate and bind entry points. The short overloads supply
 * DataBindingUtil's default component and defer to the longer ones, which inflate or bind
 * R.layout.toggle_transfer_availability and cast the result to this type.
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
import no.valtenor.filemail.app.viewmodels.view.AvailabilityToggleViewModel;

public abstract class ToggleTransferAvailabilityBinding extends ViewDataBinding {

    /**
     * Bindable, so replacing the model through setViewModel can notify observers of this binding.
     */
    @Bindable
    protected AvailabilityToggleViewModel mViewModel;

    /**
     * Set once by the constructor from the view the concrete binding finds by tag; callers may use
     * it directly.
     */
    @NonNull
    public final android.widget.ToggleButton toggle;
    /**
     * The toggle is passed in rather than looked up here, so the concrete binding decides which
     * mapped view it is.
     */
    protected ToggleTransferAvailabilityBinding(Object _bindingComponent, View _root, int _localFieldCount
,         android.widget.ToggleButton toggle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toggle = toggle;
    }

    public abstract void  setViewModel(@Nullable AvailabilityToggleViewModel ViewModel) ;
    @Nullable
    public AvailabilityToggleViewModel getViewModel() {
        return mViewModel;
    }




    public static ToggleTransferAvailabilityBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ToggleTransferAvailabilityBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot,
            @Nullable final Object bindingComponent) {
        return (ToggleTransferAvailabilityBinding)inflateInternal(inflater, R.layout.toggle_transfer_availability, root, attachToRoot,
                bindingComponent);
    }

    public static ToggleTransferAvailabilityBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ToggleTransferAvailabilityBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final Object bindingComponent) {
        // Inflates without a parent and without attaching, so the caller places the returned root
        // view.
        return (ToggleTransferAvailabilityBinding)inflateInternal(inflater, R.layout.toggle_transfer_availability, null, false, bindingComponent);
    }
    @NonNull
    public static ToggleTransferAvailabilityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ToggleTransferAvailabilityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an existing view from the same layout instead of inflating a new one.
        return (ToggleTransferAvailabilityBinding)bind(bindingComponent, view, R.layout.toggle_transfer_availability);
    }
}
