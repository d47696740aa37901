/*
 * Declares the binding type for the dialog_transfer_complete layout, holding the bindable
 * TransferCompletionViewModel that a subclass sets through setViewModel. Each static inflate and
 * bind path ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.dialog_transfer_complete. Overloads without a component pass DataBindingUtil's default
 * component, and the variants that take one are marked deprecated.
 */
package no.valtenor.filemail.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.viewmodels.dialog.TransferCompletionViewModel;

public abstract class DialogTransferCompleteBinding extends ViewDataBinding {
  @Bindable
  protected TransferCompletionViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observed slots the subclass will register.
   */
  protected DialogTransferCompleteBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(TransferCompletionViewModel viewModel);

  public TransferCompletionViewModel getViewModel() {
    return mViewModel;
  }

  public static DialogTransferCompleteBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTransferCompleteBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<DialogTransferCompleteBinding>inflateInternal(inflater, R.layout.dialog_transfer_complete, root, attachToRoot, bindingComponent);
  }

  public static DialogTransferCompleteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTransferCompleteBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Inflates with no parent, so the returned root is detached and gets no layout params from a
    // parent.
    return ViewDataBinding.<DialogTransferCompleteBinding>inflateInternal(inflater, R.layout.dialog_transfer_complete, null, false, bindingComponent);
  }

  public static DialogTransferCompleteBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTransferCompleteBinding bind(View view, Object bindingComponent) {
    // Binds a view that was already inflated from dialog_transfer_complete instead of inflating a
    // new one.
    return (DialogTransferCompleteBinding)bind(bindingComponent, view, R.layout.dialog_transfer_complete);
  }
}
