/*
 * Gives typed access to the views of activity_intercom and to its view model. Every inflate and
 * bind method ends in ViewDataBinding.inflateInternal or bind with R.layout.activity_intercom, and
 * the forms without a component pass DataBindingUtil.getDefaultComponent(). The concrete subclass
 * supplies setViewModel. getViewModel only returns mViewModel, which nothing in this class
 * assigns.
 */
package no.valtenor.filemail.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.viewmodels.page.IntercomActivityViewModel;

/**
 * Binding for activity_intercom: a WebView showing the help messenger page, with the view model's title in the
 * included toolbar and a progress indicator the activity shows while a page loads.
 */
public abstract class ActivityIntercomBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressView;

  /**
   * Binding of the included toolbar layout; its own views and variables are reached through it.
   */
  @NonNull
  public final ViewTintToolbarBinding toolbarLayout;

  @NonNull
  public final WebView webView;

  @Bindable
  protected IntercomActivityViewModel mViewModel;

  /**
   * The views arrive already found in the inflated tree. _localFieldCount tells the base class how
   * many observable fields to track.
   */
  protected ActivityIntercomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressView, ViewTintToolbarBinding toolbarLayout, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressView = progressView;
    this.toolbarLayout = toolbarLayout;
    this.webView = webView;
  }

  public abstract void setViewModel(@Nullable IntercomActivityViewModel viewModel);

  @Nullable
  public IntercomActivityViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static ActivityIntercomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIntercomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityIntercomBinding>inflateInternal(inflater, R.layout.activity_intercom, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is neither attached nor given parent layout parameters.
   */
  @NonNull
  public static ActivityIntercomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIntercomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityIntercomBinding>inflateInternal(inflater, R.layout.activity_intercom, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_intercom, because the lookup goes by the
   * layout's tag.
   */
  @NonNull
  public static ActivityIntercomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIntercomBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityIntercomBinding)bind(component, view, R.layout.activity_intercom);
  }
}
