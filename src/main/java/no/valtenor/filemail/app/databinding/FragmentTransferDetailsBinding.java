/*
 * Binds the transfer details fragment layout to Java fields, exposing its download button, form
 * container, list and nested toolbar binding as final references fixed in the constructor. Three
 * bindable properties (a view model, a layout manager and a lifecycle owner for the list) live in
 * protected fields that subclasses fill through the abstract setters and the getters read back.
 * Static inflate and bind methods create or attach a binding for the fragment_transfer_details
 * layout; overloads without a component pass DataBindingUtil's default component.
 */
package no.valtenor.filemail.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.viewmodels.page.TransferDetailsViewModel;

public abstract class FragmentTransferDetailsBinding extends ViewDataBinding {
  @NonNull
  public final Button downloadButton;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The toolbar is held as its own binding for an included layout, not as a plain view.
   */
  @NonNull
  public final ViewTintToolbarBinding toolbarLayout;

  @Bindable
  protected TransferDetailsViewModel mViewModel;

  @Bindable
  protected RecyclerView.LayoutManager mLayoutManager;

  @Bindable
  protected LifecycleOwner mRecyclerLifecycleOwner;

  /**
   * Receives views already located in the inflated hierarchy; only the component, root and local
   * field count go to the superclass.
   */
  protected FragmentTransferDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button downloadButton, LinearLayout formContainer,
      RecyclerView recyclerView, ViewTintToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadButton = downloadButton;
    this.formContainer = formContainer;
    this.recyclerView = recyclerView;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * getViewModel only reads mViewModel, so it returns null until a subclass setter assigns that
   * field.
   */
  public abstract void setViewModel(@Nullable TransferDetailsViewModel viewModel);

  @Nullable
  public TransferDetailsViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setLayoutManager(@Nullable RecyclerView.LayoutManager layoutManager);

  @Nullable
  public RecyclerView.LayoutManager getLayoutManager() {
    return mLayoutManager;
  }

  public abstract void setRecyclerLifecycleOwner(@Nullable LifecycleOwner recyclerLifecycleOwner);

  @Nullable
  public LifecycleOwner getRecyclerLifecycleOwner() {
    return mRecyclerLifecycleOwner;
  }

  @NonNull
  public static FragmentTransferDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the new view is added to root; a root also
    // supplies its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTransferDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTransferDetailsBinding>inflateInternal(inflater, R.layout.fragment_transfer_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTransferDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTransferDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns the view unattached to any parent.
    return ViewDataBinding.<FragmentTransferDetailsBinding>inflateInternal(inflater, R.layout.fragment_transfer_details, null, false, component);
  }

  public static FragmentTransferDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTransferDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the superclass which binding to build for this view, and the cast
    // expects that binding type.
    return (FragmentTransferDetailsBinding)bind(component, view, R.layout.fragment_transfer_details);
  }
}
