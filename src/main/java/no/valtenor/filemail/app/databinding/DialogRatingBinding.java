/*
 * Declares the binding type for the dialog_rating layout, holding the bindable
 * DialogRatingViewModel that subclasses set through setViewModel. Each static inflate and bind
 * path ends in ViewDataBinding's inflateInternal or bind with R.layout.dialog_rating. Overloads
 * without a component pass DataBindingUtil's default component.
 */
package no.valtenor.filemail.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.viewmodels.dialog.DialogRatingViewModel;

public abstract class DialogRatingBinding extends ViewDataBinding {
  @Bindable
  protected DialogRatingViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed slots the subclass uses; DialogRatingBindingImpl
   * passes 0.
   */
  protected DialogRatingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(DialogRatingViewModel viewModel);

  public DialogRatingViewModel getViewModel() {
    return mViewModel;
  }

  public static DialogRatingBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRatingBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<DialogRatingBinding>inflateInternal(inflater, R.layout.dialog_rating, root, attachToRoot, bindingComponent);
  }

  public static DialogRatingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRatingBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // Inflates with no parent, so the returned root is detached and gets no layout params from a
    // parent.
    return ViewDataBinding.<DialogRatingBinding>inflateInternal(inflater, R.layout.dialog_rating, null, false, bindingComponent);
  }

  public static DialogRatingBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRatingBinding bind(View view, Object bindingComponent) {
    // Binds a view that was already inflated from dialog_rating instead of inflating a new one.
    return (DialogRatingBinding)bind(bindingComponent, view, R.layout.dialog_rating);
  }
}
