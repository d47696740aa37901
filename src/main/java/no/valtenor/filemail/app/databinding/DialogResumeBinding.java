/*
 * Declares the binding type for the dialog_resume layout, holding the bindable
 * UploadResumeViewModel that subclasses set through setViewModel. Each static inflate and bind
 * path ends in ViewDataBinding's inflateInternal or bind with R.layout.dialog_resume. Overloads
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
import no.valtenor.filemail.app.viewmodels.dialog.UploadResumeViewModel;

public abstract class DialogResumeBinding extends ViewDataBinding {
  @Bindable
  protected UploadResumeViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed slots the subclass uses; DialogResumeBindingImpl
   * passes 1 for the message LiveData.
   */
  protected DialogResumeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(UploadResumeViewModel viewModel);

  public UploadResumeViewModel getViewModel() {
    return mViewModel;
  }

  public static DialogResumeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogResumeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<DialogResumeBinding>inflateInternal(inflater, R.layout.dialog_resume, root, attachToRoot, bindingComponent);
  }

  public static DialogResumeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogResumeBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // Inflates with no parent, so the returned root is detached and gets no layout params from a
    // parent.
    return ViewDataBinding.<DialogResumeBinding>inflateInternal(inflater, R.layout.dialog_resume, null, false, bindingComponent);
  }

  public static DialogResumeBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogResumeBinding bind(View view, Object bindingComponent) {
    // Binds a view that was already inflated from dialog_resume instead of inflating a new one.
    return (DialogResumeBinding)bind(bindingComponent, view, R.layout.dialog_resume);
  }
}
