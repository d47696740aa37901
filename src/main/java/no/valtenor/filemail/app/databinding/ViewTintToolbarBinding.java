/*
 * Abstract binding for the tinted toolbar layout. It exposes the Toolbar as a public final field
 * and holds one bindable title, whose setter a subclass implements. The static inflate and bind
 * overloads load R.layout.view_tint_toolbar. Those without a component delegate with
 * DataBindingUtil's default component.
 */
package no.valtenor.filemail.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.valtenor.filemail.app.R;

public abstract class ViewTintToolbarBinding extends ViewDataBinding {
  @Bindable
  protected String mTitle;

  /**
   * Filled by the subclass constructor from the mapped views, so callers can use it for menus or
   * navigation right after inflation.
   */
  @NonNull
  public final Toolbar toolbar;

  protected ViewTintToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the value in mTitle; getTitle returns only that field, not what the
   * Toolbar currently shows.
   */
  public abstract void setTitle(String title);

  public String getTitle() {
    return mTitle;
  }

  public static ViewTintToolbarBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false the caller must add the returned root to the parent itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTintToolbarBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ViewTintToolbarBinding>inflateInternal(inflater, R.layout.view_tint_toolbar, root, attachToRoot, component);
  }

  public static ViewTintToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTintToolbarBinding inflate(LayoutInflater inflater, Object component) {
    // A null parent with attach false returns a detached view without parent layout parameters.
    return ViewDataBinding.<ViewTintToolbarBinding>inflateInternal(inflater, R.layout.view_tint_toolbar, null, false, component);
  }

  public static ViewTintToolbarBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTintToolbarBinding bind(View view, Object component) {
    // The cast holds only for views inflated from view_tint_toolbar.
    return (ViewTintToolbarBinding)bind(component, view, R.layout.view_tint_toolbar);
  }
}
