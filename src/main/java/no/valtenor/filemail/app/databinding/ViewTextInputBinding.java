/*
 * Abstract binding for a text input layout made of a fixed hint label and an EditText. Both
 * widgets are exposed as public final fields. It declares three bindable strings, fixedHint, hint
 * and text, whose setters the subclass implements. The static inflate and bind overloads load
 * R.layout.view_text_input, and those without a component use DataBindingUtil's default.
 */
package no.valtenor.filemail.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.valtenor.filemail.app.R;

public abstract class ViewTextInputBinding extends ViewDataBinding {
  /**
   * The subclass shows this label only when fixedHint is non-empty.
   */
  @NonNull
  public final TextView fixedHintText;

  /**
   * Edits in this field flow back into the text variable through the subclass's inverse listener.
   */
  @NonNull
  public final EditText input;

  @Bindable
  protected String mFixedHint;

  @Bindable
  protected String mHint;

  @Bindable
  protected String mText;

  /**
   * Subclasses pass the two widgets already pulled out of the mapped views, so the public fields
   * are set before any binding runs.
   */
  protected ViewTextInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fixedHintText, EditText input) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fixedHintText = fixedHintText;
    this.input = input;
  }

  public abstract void setFixedHint(String fixedHint);

  public String getFixedHint() {
    return mFixedHint;
  }

  public abstract void setHint(String hint);

  public String getHint() {
    return mHint;
  }

  /**
   * Changes the bound variable, not the widget; the EditText is updated on the next rebind.
   */
  public abstract void setText(String text);

  public String getText() {
    return mText;
  }

  public static ViewTextInputBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTextInputBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ViewTextInputBinding>inflateInternal(inflater, R.layout.view_text_input, root, attachToRoot, component);
  }

  public static ViewTextInputBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTextInputBinding inflate(LayoutInflater inflater, Object component) {
    // A null parent with attach false returns a detached view without parent layout parameters.
    return ViewDataBinding.<ViewTextInputBinding>inflateInternal(inflater, R.layout.view_text_input, null, false, component);
  }

  public static ViewTextInputBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTextInputBinding bind(View view, Object component) {
    // Valid only for views inflated from view_text_input.
    return (ViewTextInputBinding)bind(component, view, R.layout.view_text_input);
  }
}
