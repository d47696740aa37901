/*
 * Declares what every binding of the dialog_transfer_password_input layout shares: the password
 * EditText, the bindable view model field that a subclass assigns, and static inflate and bind
 * methods that pass this layout's resource id to the data binding library.
 */
package no.valtenor.filemail.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.viewmodels.dialog.DialogTransferPasswordInputViewModel;

/**
 * Binding for dialog_transfer_password_input. The password field is bound both ways to the view
 * model's passwordInput.
 */
public abstract class DialogTransferPasswordInputBinding extends ViewDataBinding {
  @NonNull
  public final EditText inputPassword;

  /**
   * Written by the subclass's setViewModel; getViewModel only returns it.
   */
  @Bindable
  protected DialogTransferPasswordInputViewModel mViewModel;

  /**
   * _localFieldCount is the number of LiveData fields the subclass observes.
   */
  protected DialogTransferPasswordInputBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText inputPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputPassword = inputPassword;
  }

  public abstract void setViewModel(@Nullable DialogTransferPasswordInputViewModel viewModel);

  @Nullable
  public DialogTransferPasswordInputViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The non-deprecated overloads supply DataBindingUtil's default component.
   */
  @NonNull
  public static DialogTransferPasswordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTransferPasswordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<DialogTransferPasswordInputBinding>inflateInternal(inflater, R.layout.dialog_transfer_password_input, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTransferPasswordInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTransferPasswordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // itself.
    return ViewDataBinding.<DialogTransferPasswordInputBinding>inflateInternal(inflater, R.layout.dialog_transfer_password_input, null, false, component);
  }

  @NonNull
  public static DialogTransferPasswordInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTransferPasswordInputBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of this layout; the result is cast to this type.
    return (DialogTransferPasswordInputBinding)bind(component, view, R.layout.dialog_transfer_password_input);
  }
}
