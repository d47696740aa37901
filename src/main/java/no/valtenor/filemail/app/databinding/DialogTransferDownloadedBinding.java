/*
 * Abstract binding for the dialog_transfer_downloaded layout that holds a
 * DialogDownloadConfirmationViewModel and leaves setViewModel to the subclass. The static
 * factories inflate or bind this layout through ViewDataBinding, and the forms without a component
 * pass DataBindingUtil.getDefaultComponent().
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
import no.valtenor.filemail.app.viewmodels.dialog.DialogDownloadConfirmationViewModel;

/**
  * Data binding for the dialog_transfer_downloaded layout.
  */
public abstract class DialogTransferDownloadedBinding extends ViewDataBinding {
  /**
   * Holds the most recent value given to setViewModel; it is null until one is set.
   */
  @Bindable
  protected DialogDownloadConfirmationViewModel mViewModel;

  protected DialogTransferDownloadedBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable DialogDownloadConfirmationViewModel viewModel);

  @Nullable
  public DialogDownloadConfirmationViewModel getViewModel() {
    // Returns the stored reference without re-reading it from the views.
    return mViewModel;
  }

  @NonNull
  public static DialogTransferDownloadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTransferDownloadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_transfer_downloaded under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<DialogTransferDownloadedBinding>inflateInternal(inflater, R.layout.dialog_transfer_downloaded, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTransferDownloadedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTransferDownloadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<DialogTransferDownloadedBinding>inflateInternal(inflater, R.layout.dialog_transfer_downloaded, null, false, component);
  }

  public static DialogTransferDownloadedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTransferDownloadedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view of this layout and casts the result to this type.
    return (DialogTransferDownloadedBinding)bind(component, view, R.layout.dialog_transfer_downloaded);
  }
}
