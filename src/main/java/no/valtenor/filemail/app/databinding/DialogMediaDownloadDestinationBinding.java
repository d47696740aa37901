/*
 * Declares the typed binding for the media download destination dialog. It holds the
 * DialogMediaDownloadDestinationViewModel that the layout reads and builds instances by inflating
 * R.layout.dialog_media_download_destination or by attaching to a view already inflated from it.
 * Unlike the login binding, it exposes no views, and its constructor passes no view arguments,
 * only the count of observed fields. Each factory ends in inflateInternal or bind with that layout
 * id, and the overloads without a component pass DataBindingUtil.getDefaultComponent().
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
import no.valtenor.filemail.app.viewmodels.dialog.DialogMediaDownloadDestinationViewModel;

public abstract class DialogMediaDownloadDestinationBinding extends ViewDataBinding {
  @Bindable
  protected DialogMediaDownloadDestinationViewModel mViewModel;

  protected DialogMediaDownloadDestinationBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable DialogMediaDownloadDestinationViewModel viewModel);

  @Nullable
  public DialogMediaDownloadDestinationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogMediaDownloadDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMediaDownloadDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the view stays detached.
    return ViewDataBinding.<DialogMediaDownloadDestinationBinding>inflateInternal(inflater, R.layout.dialog_media_download_destination, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMediaDownloadDestinationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMediaDownloadDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogMediaDownloadDestinationBinding>inflateInternal(inflater, R.layout.dialog_media_download_destination, null, false, component);
  }

  @NonNull
  public static DialogMediaDownloadDestinationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMediaDownloadDestinationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells bind which binding class to build for view.
    return (DialogMediaDownloadDestinationBinding)bind(component, view, R.layout.dialog_media_download_destination);
  }
}
