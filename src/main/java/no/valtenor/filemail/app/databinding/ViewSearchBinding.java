/*
 * Abstract binding for the search layout, carrying one bindable SearchViewModel that the subclass
 * wires to the views. The static inflate and bind overloads load R.layout.view_search. Those
 * without a component delegate with DataBindingUtil's default component.
 */
package no.valtenor.filemail.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.viewmodels.view.SearchViewModel;

public abstract class ViewSearchBinding extends ViewDataBinding {
  @Bindable
  protected SearchViewModel mViewModel;

  protected ViewSearchBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must store the view model and mark it dirty so the next rebind re-reads its
   * query.
   */
  public abstract void setViewModel(SearchViewModel viewModel);

  /**
   * Returns only the stored field, which may be null until setViewModel has run.
   */
  public SearchViewModel getViewModel() {
    return mViewModel;
  }

  public static ViewSearchBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSearchBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ViewSearchBinding>inflateInternal(inflater, R.layout.view_search, root, attachToRoot, component);
  }

  public static ViewSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSearchBinding inflate(LayoutInflater inflater, Object component) {
    // A null parent with attach false returns a detached view whose layout parameters the caller
    // must supply.
    return ViewDataBinding.<ViewSearchBinding>inflateInternal(inflater, R.layout.view_search, null, false, component);
  }

  public static ViewSearchBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSearchBinding bind(View view, Object component) {
    // The cast is valid only for views inflated from view_search.
    return (ViewSearchBinding)bind(component, view, R.layout.view_search);
  }
}
