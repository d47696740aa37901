/*
 * Abstract binding for the item_attachment_compose layout. It exposes the remove ImageView and the
 * thumbnail BindingImageView as final fields and holds a bindable AttachmentViewModel. Static
 * inflate and bind factories produce the binding for that layout, and the concrete subclass's
 * setViewModel decides how the model reaches the views.
 */
package no.valtenor.filemail.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.ui.view.BindingImageView;
import no.valtenor.filemail.app.viewmodels.view.AttachmentViewModel;

public abstract class ItemAttachmentComposeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView remove;

  @NonNull
  public final BindingImageView thumbnail;

  @Bindable
  protected AttachmentViewModel mViewModel;

  /**
   * The views come from the concrete binding's mapped slots, and _localFieldCount is the number of
   * observables that binding watches. The fields are final, so they refer to the same views for
   * the binding's whole lifetime.
   */
  protected ItemAttachmentComposeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView remove, BindingImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.remove = remove;
    this.thumbnail = thumbnail;
  }

  public abstract void setViewModel(@Nullable AttachmentViewModel viewModel);

  @Nullable
  public AttachmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemAttachmentComposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument form, using the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAttachmentComposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAttachmentComposeBinding>inflateInternal(inflater, R.layout.item_attachment_compose, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAttachmentComposeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller places the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAttachmentComposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemAttachmentComposeBinding>inflateInternal(inflater, R.layout.item_attachment_compose, null, false, component);
  }

  @Nullable
  public static ItemAttachmentComposeBinding bind(@NonNull View view) {
    // Meant for a view already inflated from item_attachment_compose, and returns the binding for
    // that view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  @Deprecated
  public static ItemAttachmentComposeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAttachmentComposeBinding)bind(component, view, R.layout.item_attachment_compose);
  }
}
