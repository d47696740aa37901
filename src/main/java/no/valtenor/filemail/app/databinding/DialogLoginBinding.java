/*
 * Declares the typed binding for the login dialog layout. It exposes the password EditText and
 * holds the DialogLoginViewModel that the layout reads. It builds instances either by inflating
 * R.layout.dialog_login or by attaching to a view already inflated from it. Each factory ends in
 * ViewDataBinding.inflateInternal or bind with that layout id, and the overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). setViewModel is abstract, so the subclass
 * decides how a new model marks the views for rebinding.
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
import no.valtenor.filemail.app.viewmodels.dialog.DialogLoginViewModel;

public abstract class DialogLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText inputPassword;

  @Bindable
  protected DialogLoginViewModel mViewModel;

  protected DialogLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText inputPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    // The password box is a public final field so callers can reach it directly, unlike the other
    // views, which the subclass keeps private.
    this.inputPassword = inputPassword;
  }

  public abstract void setViewModel(@Nullable DialogLoginViewModel viewModel);

  @Nullable
  public DialogLoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLoginBinding>inflateInternal(inflater, R.layout.dialog_login, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the root view comes back detached, with no parent
    // layout params applied.
    return ViewDataBinding.<DialogLoginBinding>inflateInternal(inflater, R.layout.dialog_login, null, false, component);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogLoginBinding)bind(component, view, R.layout.dialog_login);
  }
}
