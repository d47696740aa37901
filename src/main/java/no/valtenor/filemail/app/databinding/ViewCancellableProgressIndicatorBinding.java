/*
 * Declares the typed binding for the view_cancellable_progress_indicator layout. It exposes two
 * views directly: the FrameLayout that holds the circular progress and the LinearLayout used for
 * the notification row. It also holds the bound CancellableProgressViewModel. Every static inflate
 * and bind overload ends in ViewDataBinding's inflateInternal or bind with this layout's resource
 * id; the overloads without a component argument pass DataBindingUtil.getDefaultComponent(). The
 * concrete subclass implements setViewModel and writes the actual view updates.
 */
package no.valtenor.filemail.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.viewmodels.view.CancellableProgressViewModel;

public abstract class ViewCancellableProgressIndicatorBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout circularProgressLayout;

  @NonNull
  public final LinearLayout notificationLayout;

  /**
   * Holds the current model, which may be null; in that case every expression in the subclass
   * falls back to 0, false or null values.
   */
  @Bindable
  protected CancellableProgressViewModel mViewModel;

  /**
   * Receives the two views already taken from the mapped view array by the subclass;
   * _localFieldCount is how many observable LiveData slots the subclass registers.
   */
  protected ViewCancellableProgressIndicatorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout circularProgressLayout, LinearLayout notificationLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circularProgressLayout = circularProgressLayout;
    this.notificationLayout = notificationLayout;
  }

  /**
   * Implementations must both store the model and schedule a rebind; writing mViewModel alone
   * would leave the views showing the old model's values.
   */
  public abstract void setViewModel(@Nullable CancellableProgressViewModel viewModel);

  @Nullable
  public CancellableProgressViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ViewCancellableProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_cancellable_progress_indicator, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ViewCancellableProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params for the inflated view, and the
    // caller must add the view to a container itself.
    return ViewDataBinding.<ViewCancellableProgressIndicatorBinding>inflateInternal(inflater, R.layout.view_cancellable_progress_indicator, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCancellableProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_cancellable_progress_indicator, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ViewCancellableProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the inflated root gets no parent layout params, so the caller's
    // container decides its size when it is added.
    return ViewDataBinding.<ViewCancellableProgressIndicatorBinding>inflateInternal(inflater, R.layout.view_cancellable_progress_indicator, null, false, component);
  }

  @NonNull
  public static ViewCancellableProgressIndicatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ViewCancellableProgressIndicatorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of an inflated view_cancellable_progress_indicator
    // layout, since bind resolves the binding by this layout id.
    return (ViewCancellableProgressIndicatorBinding)bind(component, view, R.layout.view_cancellable_progress_indicator);
  }
}
