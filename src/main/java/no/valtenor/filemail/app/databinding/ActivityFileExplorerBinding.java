/*
 * Gives typed access to the views and variables of the activity_file_explorer layout. The static
 * inflate and bind methods create or attach a binding through ViewDataBinding, always with that
 * layout id. Overloads without a component argument pass DataBindingUtil's default component. The
 * abstract setters are supplied by a concrete subclass, which stores the view model and recycler
 * lifecycle owner in the protected fields read by the getters here.
 */
package no.valtenor.filemail.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.viewmodels.page.FileExplorerViewModel;

public abstract class ActivityFileExplorerBinding extends ViewDataBinding {
  /**
   * Views from the layout exposed to callers, each assigned once in the constructor from the
   * subclass's mapped bindings.
   */
  public final TextView breadcrumbs;

  public final RecyclerView recyclerView;

  /**
   * Binding object of the included toolbar layout rather than a plain view.
   */
  public final ViewTintToolbarBinding toolbarLayout;

  /**
   * Backing fields for the getters; the subclass setters assign them and then schedule a rebind.
   */
  @Bindable
  protected LifecycleOwner mRecyclerLifecycleOwner;

  @Bindable
  protected FileExplorerViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the implementation
   * passes 4.
   */
  protected ActivityFileExplorerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView breadcrumbs, RecyclerView recyclerView, ViewTintToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.breadcrumbs = breadcrumbs;
    this.recyclerView = recyclerView;
    this.toolbarLayout = toolbarLayout;
  }

  public abstract void setRecyclerLifecycleOwner(@Nullable LifecycleOwner recyclerLifecycleOwner);

  @Nullable
  public LifecycleOwner getRecyclerLifecycleOwner() {
    return mRecyclerLifecycleOwner;
  }

  public abstract void setViewModel(@Nullable FileExplorerViewModel viewModel);

  @Nullable
  public FileExplorerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFileExplorerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so any DataBindingComponent installed on DataBindingUtil
    // applies.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFileExplorerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFileExplorerBinding>inflateInternal(
        inflater, R.layout.activity_file_explorer, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFileExplorerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not attached to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFileExplorerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFileExplorerBinding>inflateInternal(
        inflater, R.layout.activity_file_explorer, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_file_explorer instead of inflating a new one.
   */
  public static ActivityFileExplorerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFileExplorerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFileExplorerBinding)bind(component, view, R.layout.activity_file_explorer);
  }
}
