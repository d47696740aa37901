/*
 * Abstract binding for the page header layout: it holds a bindable image and title and leaves
 * their setters to a subclass. Static factories either inflate R.layout.view_page_header or bind a
 * view that already exists. Each overload without a component argument passes DataBindingUtil's
 * default component to its matching overload. So every path ends in inflateInternal or the
 * inherited bind, with the same layout id.
 */
package no.valtenor.filemail.app.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.valtenor.filemail.app.R;

public abstract class ViewPageHeaderBinding extends ViewDataBinding {
  @Bindable
  protected Drawable mImage;

  @Bindable
  protected String mTitle;

  protected ViewPageHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must store the drawable in mImage and schedule a rebind, because getImage only
   * returns that field and never reads the ImageView.
   */
  public abstract void setImage(Drawable image);

  public Drawable getImage() {
    return mImage;
  }

  public abstract void setTitle(String title);

  public String getTitle() {
    return mTitle;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller must add the
   * returned root view itself.
   */
  public static ViewPageHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPageHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ViewPageHeaderBinding>inflateInternal(inflater, R.layout.view_page_header, root, attachToRoot, component);
  }

  public static ViewPageHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPageHeaderBinding inflate(LayoutInflater inflater, Object component) {
    // Passing a null parent and false means the inflated view has no layout parameters from a
    // parent and is not attached anywhere.
    return ViewDataBinding.<ViewPageHeaderBinding>inflateInternal(inflater, R.layout.view_page_header, null, false, component);
  }

  public static ViewPageHeaderBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPageHeaderBinding bind(View view, Object component) {
    // The cast holds only if the view was inflated from view_page_header, since the layout id
    // selects which binding class is built.
    return (ViewPageHeaderBinding)bind(component, view, R.layout.view_page_header);
  }
}
