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
import no.valtenor.filemail.app.ui.view.TabViewModel;

/**
 * Binding for R.layout.view_item_tab. It exposes no views, so all view updates go through the view
 * model set on it.
 */
public abstract class ViewItemTabBinding extends ViewDataBinding {
  @Bindable
  protected TabViewModel mViewModel;

  /**
   * _localFieldCount is the number of LiveData fields the subclass observes.
   */
  protected ViewItemTabBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable TabViewModel viewModel);

  @Nullable
  public TabViewModel getViewModel() {
    // Null until setViewModel is called, or after it is called with null.
    return mViewModel;
  }

  @NonNull
  public static ViewItemTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_item_tab, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ViewItemTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewItemTabBinding>inflateInternal(inflater, R.layout.view_item_tab, root, attachToRoot, component);
  }

  @NonNull
  public static ViewItemTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tab view is not attached and its root layout params are not resolved
    // against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_item_tab, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ViewItemTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewItemTabBinding>inflateInternal(inflater, R.layout.view_item_tab, null, false, component);
  }

  @NonNull
  public static ViewItemTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ViewItemTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class, so the view must be the root of view_item_tab.
    return (ViewItemTabBinding)bind(component, view, R.layout.view_item_tab);
  }
}
