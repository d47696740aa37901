/*
 * Holds typed references to the password recovery layout's views and its view-model variable, and
 * builds instances either by inflating the layout or by attaching to an existing view. Every
 * inflate and bind path resolves to the layout resource fragment_password_recovery through
 * ViewDataBinding, which picks the concrete subclass. setViewModel is left to that subclass, which
 * stores the value in mViewModel and schedules a rebind.
 */
package no.valtenor.filemail.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.viewmodels.page.PasswordRecoverViewModel;

public abstract class FragmentPasswordRecoveryBinding extends ViewDataBinding {
  @NonNull
  public final EditText inputEmail;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Written only by the subclass's setViewModel. getViewModel returns it as stored, so it is null
   * until a view model is set.
   */
  @Bindable
  protected PasswordRecoverViewModel mViewModel;

  /**
   * The view arguments come from the subclass after it has located them in the inflated hierarchy.
   * _localFieldCount is the number of observable slots that subclass tracks.
   */
  protected FragmentPasswordRecoveryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText inputEmail, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputEmail = inputEmail;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable PasswordRecoverViewModel viewModel);

  @Nullable
  public PasswordRecoverViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPasswordRecoveryBinding>inflateInternal(inflater, R.layout.fragment_password_recovery, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is attached nowhere and the caller must
    // add it to a hierarchy.
    return ViewDataBinding.<FragmentPasswordRecoveryBinding>inflateInternal(inflater, R.layout.fragment_password_recovery, null, false, component);
  }

  @NonNull
  public static FragmentPasswordRecoveryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordRecoveryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of fragment_password_recovery for this lookup to yield this
    // binding type.
    return (FragmentPasswordRecoveryBinding)bind(component, view, R.layout.fragment_password_recovery);
  }
}
