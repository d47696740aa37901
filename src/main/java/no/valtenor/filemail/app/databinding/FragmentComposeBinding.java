/*
 * Exposes the views of the fragment_compose layout as final fields and holds the ComposeViewModel
 * slot. The concrete subclass passes the already located views into the constructor and implements
 * setViewModel. The static inflate and bind methods resolve to inflateInternal or the base-class
 * bind with R.layout.fragment_compose, and cast the result to this type.
 */
package no.valtenor.filemail.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.ui.fragments.LayoutAwareViewGroup;
import no.valtenor.filemail.app.viewmodels.page.ComposeViewModel;

/**
 * Binding for fragment_compose.
 */
public abstract class FragmentComposeBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final LinearLayout fabAddLayout;

  @NonNull
  public final FloatingActionButton fabClear;

  @NonNull
  public final LinearLayout fabClearLayout;

  @NonNull
  public final LinearLayout fabLayout;

  /**
   * Typed as the project's LayoutAwareViewGroup rather than a framework ViewGroup, so its own
   * methods are reachable without a cast.
   */
  @NonNull
  public final LayoutAwareViewGroup layoutAwareViewGroup;

  /**
   * A nested ViewPageHeaderBinding rather than a View; reach the header's views through that
   * binding's own fields.
   */
  @NonNull
  public final ViewPageHeaderBinding pageHeader;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView sendButton;

  /**
   * Set through setViewModel in the subclass and null until then, so callers of getViewModel must
   * handle null.
   */
  @Bindable
  protected ComposeViewModel mViewModel;

  /**
   * Parameters arrive in the same order as the fields. A subclass that swapped same-typed
   * arguments, such as the two FloatingActionButtons or the three LinearLayouts, would still
   * compile but bind the wrong views.
   */
  protected FragmentComposeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabAdd, LinearLayout fabAddLayout, FloatingActionButton fabClear,
      LinearLayout fabClearLayout, LinearLayout fabLayout,
      LayoutAwareViewGroup layoutAwareViewGroup, ViewPageHeaderBinding pageHeader,
      ProgressBar progressBar, RecyclerView recyclerView, ImageView sendButton) {
    // _localFieldCount is the number of observed fields the subclass tracks, handed straight to
    // ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.fabAdd = fabAdd;
    this.fabAddLayout = fabAddLayout;
    this.fabClear = fabClear;
    this.fabClearLayout = fabClearLayout;
    this.fabLayout = fabLayout;
    this.layoutAwareViewGroup = layoutAwareViewGroup;
    this.pageHeader = pageHeader;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.sendButton = sendButton;
  }

  /**
   * Abstract here, so the subclass decides which dirty bits a new model sets and when the views
   * are rebound.
   */
  public abstract void setViewModel(@Nullable ComposeViewModel viewModel);

  @Nullable
  public ComposeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so both paths inflate R.layout.fragment_compose.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentComposeBinding>inflateInternal(inflater, R.layout.fragment_compose, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentComposeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false, so the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentComposeBinding>inflateInternal(inflater, R.layout.fragment_compose, null, false, component);
  }

  @NonNull
  public static FragmentComposeBinding bind(@NonNull View view) {
    // The cast in the two-argument bind assumes the view was inflated from fragment_compose.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentComposeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentComposeBinding)bind(component, view, R.layout.fragment_compose);
  }
}
