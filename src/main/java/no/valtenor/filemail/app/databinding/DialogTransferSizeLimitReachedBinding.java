/*
 * Gives callers a typed handle on the dialog_transfer_size_limit_reached layout, with one
 * view-model slot and static factories. Each inflate overload ends in inflateInternal with that
 * layout id, and each bind overload casts the base-class bind result to this type. The concrete
 * subclass finds the views and must implement setViewModel.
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
import no.valtenor.filemail.app.viewmodels.dialog.DialogTransferSizeLimitReachedViewModel;

/**
 * Binding for dialog_transfer_size_limit_reached: title, message, a close button and an action
 * button labelled by the view model.
 */
public abstract class DialogTransferSizeLimitReachedBinding extends ViewDataBinding {
  /**
   * Written by setViewModel in DialogTransferSizeLimitReachedBindingImpl and null until a model is
   * set, so getViewModel can return null.
   */
  @Bindable
  protected DialogTransferSizeLimitReachedViewModel mViewModel;

  protected DialogTransferSizeLimitReachedBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass also sets a dirty bit and requests a rebind here, so writing mViewModel directly
   * would leave the views stale.
   */
  public abstract void setViewModel(@Nullable DialogTransferSizeLimitReachedViewModel viewModel);

  @Nullable
  public DialogTransferSizeLimitReachedViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogTransferSizeLimitReachedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so both paths inflate the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTransferSizeLimitReachedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogTransferSizeLimitReachedBinding>inflateInternal(inflater, R.layout.dialog_transfer_size_limit_reached, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTransferSizeLimitReachedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTransferSizeLimitReachedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogTransferSizeLimitReachedBinding>inflateInternal(inflater, R.layout.dialog_transfer_size_limit_reached, null, false, component);
  }

  @NonNull
  public static DialogTransferSizeLimitReachedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTransferSizeLimitReachedBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogTransferSizeLimitReachedBinding)bind(component, view, R.layout.dialog_transfer_size_limit_reached);
  }
}
