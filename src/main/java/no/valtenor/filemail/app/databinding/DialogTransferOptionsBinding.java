/*
 * Abstract binding for the dialog_transfer_options layout. It exposes four views as public final
 * fields, assigned once in the constructor: the password input, an AvailableTransferOptionsView, a
 * separator and a subtitle. It also holds a TransferOptionsViewModel whose setter subclasses
 * supply. The static factories inflate or bind this layout through ViewDataBinding, and the forms
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package no.valtenor.filemail.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.ui.view.AvailableTransferOptionsView;
import no.valtenor.filemail.app.viewmodels.dialog.TransferOptionsViewModel;

/**
  * Data binding for the dialog_transfer_options layout.
  */
public abstract class DialogTransferOptionsBinding extends ViewDataBinding {
  /**
   * The four view fields are fixed for the binding's life, so callers can hold and use them
   * directly without lookups.
   */
  @NonNull
  public final EditText inputPassword;

  @NonNull
  public final AvailableTransferOptionsView options;

  @NonNull
  public final View separator1;

  @NonNull
  public final TextView subtitle;

  @Bindable
  protected TransferOptionsViewModel mViewModel;

  /**
   * The subclass passes in the four views it located, along with its count of observable slots.
   */
  protected DialogTransferOptionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText inputPassword, AvailableTransferOptionsView options,
      View separator1, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputPassword = inputPassword;
    this.options = options;
    this.separator1 = separator1;
    this.subtitle = subtitle;
  }

  /**
   * Implemented by the subclass, which stores the view model and schedules the views to be
   * refreshed.
   */
  public abstract void setViewModel(@Nullable TransferOptionsViewModel viewModel);

  @Nullable
  public TransferOptionsViewModel getViewModel() {
    // Returns the last view model set, or null before any call.
    return mViewModel;
  }

  @NonNull
  public static DialogTransferOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTransferOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogTransferOptionsBinding>inflateInternal(inflater, R.layout.dialog_transfer_options, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTransferOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTransferOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving placement of the root view to the
    // caller.
    return ViewDataBinding.<DialogTransferOptionsBinding>inflateInternal(inflater, R.layout.dialog_transfer_options, null, false, component);
  }

  public static DialogTransferOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTransferOptionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from dialog_transfer_options and casts the result to this
    // type.
    return (DialogTransferOptionsBinding)bind(component, view, R.layout.dialog_transfer_options);
  }
}
