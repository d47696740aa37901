/*
 * Holds typed references to the sent-transfers layout's views, including two nested bindings for
 * the outgoing transfer panel and the search bar, plus three bindable variables: a SentViewModel,
 * a LifecycleOwner and an OutgoingTransferViewModel. Instances come from inflating fragment_sent
 * or from binding an existing view, with ViewDataBinding choosing the concrete subclass. The three
 * setters are abstract, so how each variable reaches the views is decided there, and the getters
 * only return the stored fields.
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
import no.valtenor.filemail.app.viewmodels.page.OutgoingTransferViewModel;
import no.valtenor.filemail.app.viewmodels.page.SentViewModel;

public abstract class FragmentSentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout headerLayout;

  /**
   * A binding of its own, so code reaches the panel's views through outgoingTransferLayout's
   * fields rather than through this class.
   */
  @NonNull
  public final FragmentOutgoingTransferBinding outgoingTransferLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Also a nested binding; the search bar's views are reached through its fields.
   */
  @NonNull
  public final ViewSearchBinding searchBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Each of the three bindable fields starts null and changes only through the subclass's setter,
   * so callers should expect null from the getters.
   */
  @Bindable
  protected SentViewModel mViewModel;

  @Bindable
  protected LifecycleOwner mRecyclerLifecycleOwner;

  @Bindable
  protected OutgoingTransferViewModel mOutgoingViewModel;

  /**
   * _localFieldCount comes from the subclass and counts the observable values it watches. The five
   * views arrive already resolved from the inflated hierarchy.
   */
  protected FragmentSentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout headerLayout, FragmentOutgoingTransferBinding outgoingTransferLayout,
      RecyclerView recyclerView, ViewSearchBinding searchBar,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.outgoingTransferLayout = outgoingTransferLayout;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  public abstract void setViewModel(@Nullable SentViewModel viewModel);

  @Nullable
  public SentViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setRecyclerLifecycleOwner(@Nullable LifecycleOwner recyclerLifecycleOwner);

  @Nullable
  public LifecycleOwner getRecyclerLifecycleOwner() {
    return mRecyclerLifecycleOwner;
  }

  public abstract void setOutgoingViewModel(@Nullable OutgoingTransferViewModel outgoingViewModel);

  @Nullable
  public OutgoingTransferViewModel getOutgoingViewModel() {
    return mOutgoingViewModel;
  }

  @NonNull
  public static FragmentSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, the usual entry point when inflating inside a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSentBinding>inflateInternal(inflater, R.layout.fragment_sent, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root stays detached and receives no parent layout params.
    return ViewDataBinding.<FragmentSentBinding>inflateInternal(inflater, R.layout.fragment_sent, null, false, component);
  }

  @NonNull
  public static FragmentSentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of fragment_sent for this lookup to return this type.
    return (FragmentSentBinding)bind(component, view, R.layout.fragment_sent);
  }
}
