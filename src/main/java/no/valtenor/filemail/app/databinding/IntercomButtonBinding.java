/*
 * Abstract binding for the intercom_button layout. It holds the bindable button view model and
 * offers static factories: inflate creates the layout and its binding, and bind attaches a binding
 * to a view already inflated from that layout. The concrete subclass stores the model and updates
 * the views.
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
import no.valtenor.filemail.app.viewmodels.view.IntercomButtonViewModel;

public abstract class IntercomButtonBinding extends ViewDataBinding {
  @Bindable
  protected IntercomButtonViewModel mViewModel;

  protected IntercomButtonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass records the model, marks it dirty and requests a rebind.
   */
  public abstract void setViewModel(@Nullable IntercomButtonViewModel viewModel);

  @Nullable
  public IntercomButtonViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static IntercomButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent. When attachToRoot is true the inflated
    // layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IntercomButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IntercomButtonBinding>inflateInternal(inflater, R.layout.intercom_button, root, attachToRoot, component);
  }

  @NonNull
  public static IntercomButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IntercomButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller adds the root view to a container
    // itself.
    return ViewDataBinding.<IntercomButtonBinding>inflateInternal(inflater, R.layout.intercom_button, null, false, component);
  }

  @Nullable
  public static IntercomButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  @Deprecated
  public static IntercomButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout, because the layout id tells the binding mapper which
    // binding to create for it.
    return (IntercomButtonBinding)bind(component, view, R.layout.intercom_button);
  }
}
