/*
 * Declares the view fields and the view-model property of the transfer-forward layout, and
 * provides static factories that inflate that layout or attach to an already inflated view. Each
 * overload without a component delegates to the one that takes
 * DataBindingUtil.getDefaultComponent(). Those overloads pass R.layout.fragment_transfer_forward
 * to ViewDataBinding.inflateInternal or bind. A subclass supplies setViewModel, and getViewModel
 * returns whatever is held in mViewModel.
 */
package no.valtenor.filemail.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.ui.view.EmailAutocompleteInput;
import no.valtenor.filemail.app.viewmodels.page.ForwardViewModel;

public abstract class FragmentTransferForwardBinding extends ViewDataBinding {
  public final View dividerTo;

  public final TextView hintTo;

  public final EmailAutocompleteInput inputTo;

  public final Button sendButton;

  public final TextView subtitle;

  public final TextView title;

  public final ViewTintToolbarBinding toolbarLayout;

  @Bindable
  protected ForwardViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields that the subclass tracks. The views are
   * stored as given.
   */
  protected FragmentTransferForwardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerTo, TextView hintTo, EmailAutocompleteInput inputTo, Button sendButton,
      TextView subtitle, TextView title, ViewTintToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerTo = dividerTo;
    this.hintTo = hintTo;
    this.inputTo = inputTo;
    this.sendButton = sendButton;
    this.subtitle = subtitle;
    this.title = title;
    this.toolbarLayout = toolbarLayout;
  }

  public abstract void setViewModel(@Nullable ForwardViewModel viewModel);

  @Nullable
  public ForwardViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * attachToRoot works as in LayoutInflater: when it is true, the inflated layout is added to
   * root.
   */
  public static FragmentTransferForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTransferForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTransferForwardBinding>inflateInternal(inflater, R.layout.fragment_transfer_forward, root, attachToRoot, component);
  }

  public static FragmentTransferForwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTransferForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view itself.
    return ViewDataBinding.<FragmentTransferForwardBinding>inflateInternal(inflater, R.layout.fragment_transfer_forward, null, false, component);
  }

  public static FragmentTransferForwardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTransferForwardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from the fragment_transfer_forward layout.
    return (FragmentTransferForwardBinding)bind(component, view, R.layout.fragment_transfer_forward);
  }
}
