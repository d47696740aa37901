/*
 * Gives typed access to the binding of the dialog_deletion_confirmation layout: a bindable view
 * model field that the subclass reads, and static inflate and bind helpers that pass that layout
 * id to ViewDataBinding. The helpers without a component argument fill in DataBindingUtil's
 * default component and call the deprecated overloads, which do the actual inflating.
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
import no.valtenor.filemail.app.viewmodels.dialog.DialogDeletionConfirmationViewModel;

/**
 * Binding for dialog_deletion_confirmation: title, message, a cancel button and a delete button
 * labelled by the view model.
 */
public abstract class DialogDeletionConfirmationBinding extends ViewDataBinding {
  /**
   * Assigned by the subclass's setViewModel; it is null until a model is bound.
   */
  @Bindable
  protected DialogDeletionConfirmationViewModel mViewModel;

  /**
   * The count tells the base class how many observed values the subclass registers.
   */
  protected DialogDeletionConfirmationBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable DialogDeletionConfirmationViewModel viewModel);

  @Nullable
  public DialogDeletionConfirmationViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * attachToRoot has LayoutInflater's meaning, and root may be null when it is false.
   */
  @NonNull
  public static DialogDeletionConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeletionConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDeletionConfirmationBinding>inflateInternal(inflater, R.layout.dialog_deletion_confirmation, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the layout is inflated without parent layout params and left detached.
   */
  @NonNull
  public static DialogDeletionConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeletionConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogDeletionConfirmationBinding>inflateInternal(inflater, R.layout.dialog_deletion_confirmation, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  @NonNull
  public static DialogDeletionConfirmationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeletionConfirmationBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogDeletionConfirmationBinding)bind(component, view, R.layout.dialog_deletion_confirmation);
  }
}
