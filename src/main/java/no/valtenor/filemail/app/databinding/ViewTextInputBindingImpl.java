/*
 * Concrete text input binding: the fixed hint controls both the text and the visibility of its
 * label, the hint goes to the EditText's hint, and text is bound in both directions. Setters set
 * bits 0x1 fixedHint, 0x2 hint and 0x4 text, and request a rebind. Bit 0x8 is the full refresh set
 * by invalidateAll. Typing fires the text watcher, which calls setText, sets 0x4 and notifies id
 * 7. The rebind then writes the same text back into the EditText.
 */
package no.valtenor.filemail.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ViewTextInputBindingImpl extends ViewTextInputBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  // Inverse Binding Event Handlers
  private InverseBindingListener inputandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of text
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(input);
      setText(((java.lang.String) callbackArg_0));
    }
  };

  // General
  private long mDirtyFlags = -1L;

  public ViewTextInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three views are mapped: index 0 the root RelativeLayout, 1 the label TextView and 2 the
    // EditText.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ViewTextInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Views 1 and 2 go to the base constructor to fill the public fixedHintText and input fields
    // before tags are cleared below.
    super(bindingComponent, root, 0
    , (android.widget.TextView) bindings[1]
    , (android.widget.EditText) bindings[2]
    );
    this.fixedHintText.setTag(null);
    this.input.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 sits above the three variable bits so a full refresh satisfies every mask in
      // executeBindings.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 1, 2 and 7 are the ids for fixedHint, hint and text; unknown ids return false.
    if (1 == variableId) {
      setFixedHint((java.lang.String) variable);
    }
    else if (2 == variableId) {
      setHint((java.lang.String) variable);
    }
    else if (7 == variableId) {
      setText((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFixedHint(@Nullable String FixedHint) {
    this.mFixedHint = FixedHint;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Override
  public void setHint(@Nullable String Hint) {
    this.mHint = Hint;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }
  @Override
  public void setText(@Nullable String Text) {
    this.mText = Text;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String fixedHint = mFixedHint;
    java.lang.String hint = mHint;
    java.lang.String text = mText;
    int fixedHintEmptyViewGONEViewVISIBLE = 0;
    boolean fixedHintEmpty = false;

    // 0x9 is fixedHint 0x1 plus full refresh 0x8, so the label is recomputed only for those.
    if ((dirtyFlags & 0x9L) != 0) {

        // read TextUtils.isEmpty(fixedHint)
        fixedHintEmpty = TextUtils.isEmpty(fixedHint);
      if((dirtyFlags & 0x9L) != 0) {
        if(fixedHintEmpty) {
            // These local bits record the chosen branch and are not tested by the later checks.
            dirtyFlags |= 0x20L;
        }
        else {
            dirtyFlags |= 0x10L;
        }
      }

        // read TextUtils.isEmpty(fixedHint) ? View.GONE : View.VISIBLE
        fixedHintEmptyViewGONEViewVISIBLE = ((fixedHintEmpty) ? (View.GONE) : (View.VISIBLE));
    }
    if ((dirtyFlags & 0x9L) != 0) {
      this.fixedHintText.setVisibility(fixedHintEmptyViewGONEViewVISIBLE);
      TextViewBindingAdapter.setText(this.fixedHintText, fixedHint);
    }
    // 0xa is hint 0x2 plus 0x8 and 0xc is text 0x4 plus 0x8; after typing, the flags are 0x4, so
    // only the text branch runs.
    if ((dirtyFlags & 0xaL) != 0) {
      this.input.setHint(hint);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      TextViewBindingAdapter.setText(this.input, text);
    }
    // The watcher is attached only on a full refresh, so it is installed once rather than on each
    // text change.
    if ((dirtyFlags & 0x8L) != 0) {
      TextViewBindingAdapter.setTextWatcher(this.input, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, inputandroidTextAttrChanged);
    }
  }
}
