/*
 * Declares the typed binding for the password reset confirmation dialog. It holds the
 * PasswordResetConfirmationViewModel that the layout reads and builds instances by inflating
 * R.layout.dialog_password_reset_confirmation or by attaching to a view already inflated from it.
 * It exposes no views, and its constructor forwards only the component, root and observed-field
 * count to ViewDataBinding. Each factory ends in inflateInternal or bind with that layout id, and
 * the overloads without a component pass DataBindingUtil.getDefaultComponent(). setViewModel is
 * left abstract for a subclass to implement.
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
import no.valtenor.filemail.app.viewmodels.dialog.PasswordResetConfirmationViewModel;

public abstract class DialogPasswordResetConfirmationBinding extends ViewDataBinding {
  @Bindable
  protected PasswordResetConfirmationViewModel mViewModel;

  protected DialogPasswordResetConfirmationBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable PasswordResetConfirmationViewModel viewModel);

  @Nullable
  public PasswordResetConfirmationViewModel getViewModel() {
    // Returns the last value stored in mViewModel, which is null until one is set.
    return mViewModel;
  }

  @NonNull
  public static DialogPasswordResetConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPasswordResetConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPasswordResetConfirmationBinding>inflateInternal(inflater, R.layout.dialog_password_reset_confirmation, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPasswordResetConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPasswordResetConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the returned root view is detached.
    return ViewDataBinding.<DialogPasswordResetConfirmationBinding>inflateInternal(inflater, R.layout.dialog_password_reset_confirmation, null, false, component);
  }

  @NonNull
  public static DialogPasswordResetConfirmationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPasswordResetConfirmationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells bind which binding class to build for view.
    return (DialogPasswordResetConfirmationBinding)bind(component, view, R.layout.dialog_password_reset_confirmation);
  }
}
