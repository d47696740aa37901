/*
 * Declares the shared view fields and two bindable slots, a lifecycle owner and an InboxViewModel,
 * for the fragment_inbox layout. Subclasses pass the views in through the constructor and
 * implement both setters. The static factories inflate or bind R.layout.fragment_inbox and cast to
 * this type, so callers use one type whatever variant was inflated.
 */
package no.valtenor.filemail.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.ui.view.SwipeRefreshLayout;
import no.valtenor.filemail.app.viewmodels.page.InboxViewModel;

/**
 * Binding for fragment_inbox. The default, sw600dp-land and sw720dp variants share these fields,
 * each with its own subclass.
 */
public abstract class FragmentInboxBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout headerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested ViewSearchBinding rather than a View; the search bar's views are reached through its
   * fields.
   */
  @NonNull
  public final ViewSearchBinding searchBar;

  /**
   * This is the project's own SwipeRefreshLayout from the ui.view package, not the androidx class
   * of the same name.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * A separate bindable variable from the owner given to ViewDataBinding.setLifecycleOwner. It
   * stays null until setRecyclerLifecycleOwner is called.
   */
  @Bindable
  protected LifecycleOwner mRecyclerLifecycleOwner;

  @Bindable
  protected InboxViewModel mViewModel;

  /**
   * Every variant's subclass must supply all four views, since the fields are final and marked
   * NonNull.
   */
  protected FragmentInboxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout headerLayout, RecyclerView recyclerView, ViewSearchBinding searchBar,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Implemented per variant; getRecyclerLifecycleOwner only returns the stored field.
   */
  public abstract void setRecyclerLifecycleOwner(@Nullable LifecycleOwner recyclerLifecycleOwner);

  @Nullable
  public LifecycleOwner getRecyclerLifecycleOwner() {
    return mRecyclerLifecycleOwner;
  }

  /**
   * Implemented per variant, like the lifecycle-owner setter; getViewModel returns null until it
   * is called.
   */
  public abstract void setViewModel(@Nullable InboxViewModel viewModel);

  @Nullable
  public InboxViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so both paths inflate R.layout.fragment_inbox.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInboxBinding>inflateInternal(inflater, R.layout.fragment_inbox, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInboxBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false, so the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentInboxBinding>inflateInternal(inflater, R.layout.fragment_inbox, null, false, component);
  }

  @NonNull
  public static FragmentInboxBinding bind(@NonNull View view) {
    // The cast in the two-argument bind assumes the view was inflated from fragment_inbox.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInboxBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentInboxBinding)bind(component, view, R.layout.fragment_inbox);
  }
}
