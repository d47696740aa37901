/*
 * Declares the binding contract for the outgoing-transfer fragment layout. It exposes the form
 * container, the recycler view and the included tint toolbar binding, plus two bindable variables,
 * the recycler lifecycle owner and the view model, whose setters concrete subclasses implement.
 * The static inflate and bind methods all resolve to R.layout.fragment_outgoing_transfer; the
 * overloads without a component use DataBindingUtil's default component.
 */
package no.valtenor.filemail.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.viewmodels.page.OutgoingTransferViewModel;

public abstract class FragmentOutgoingTransferBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewTintToolbarBinding toolbarLayout;

  @Bindable
  protected LifecycleOwner mRecyclerLifecycleOwner;

  @Bindable
  protected OutgoingTransferViewModel mViewModel;

  protected FragmentOutgoingTransferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout formContainer, RecyclerView recyclerView, ViewTintToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.formContainer = formContainer;
    this.recyclerView = recyclerView;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Implementations store the owner, mark it dirty and request a rebind, so the adapter is set up
   * again with the new owner.
   */
  public abstract void setRecyclerLifecycleOwner(@Nullable LifecycleOwner recyclerLifecycleOwner);

  @Nullable
  public LifecycleOwner getRecyclerLifecycleOwner() {
    // Returns the stored field without locking; it reflects the last setter call, even before a
    // rebind has run.
    return mRecyclerLifecycleOwner;
  }

  public abstract void setViewModel(@Nullable OutgoingTransferViewModel viewModel);

  @Nullable
  public OutgoingTransferViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentOutgoingTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOutgoingTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root. When attachToRoot is false, root supplies
    // only layout parameters, as with LayoutInflater.
    return ViewDataBinding.<FragmentOutgoingTransferBinding>inflateInternal(inflater, R.layout.fragment_outgoing_transfer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOutgoingTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOutgoingTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOutgoingTransferBinding>inflateInternal(inflater, R.layout.fragment_outgoing_transfer, null, false, component);
  }

  @NonNull
  public static FragmentOutgoingTransferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOutgoingTransferBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (FragmentOutgoingTransferBinding)bind(component, view, R.layout.fragment_outgoing_transfer);
  }
}
