/*
 * Two-way search field: the EditText text is bound to the view model's query LiveData, and a clear
 * ImageView appears only while that query is non-empty. Typing fires the text watcher, whose
 * inverse listener writes the text into the LiveData. The LiveData, observed through local field
 * 0, then calls onFieldChange, which sets bit 0x1 and leads to a rebind of the text and icon
 * visibility. Dirty bits are 0x1 for a query change, 0x2 for a new view model and 0x4 for a full
 * refresh. A tap on the icon reaches clearClicked through the numbered click callback.
 */
package no.valtenor.filemail.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import no.valtenor.filemail.app.generated.callback.OnClickListener;
import no.valtenor.filemail.app.viewmodels.view.SearchViewModel;

public class ViewSearchBindingImpl extends ViewSearchBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  @NonNull
  private final android.widget.EditText mboundView1;

  @NonNull
  private final android.widget.ImageView mboundView2;

  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback49;

  // Inverse Binding Event Handlers
  private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.getQuery()
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
      // localize variables for thread safety
      // viewModel
      SearchViewModel viewModel = mViewModel;
      // viewModel.getQuery()
      MutableLiveData<String> viewModelQuery = null;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {

        viewModelQuery = viewModel.getQuery();

        boolean viewModelQueryJavaLangObjectNull = (viewModelQuery) != (null);
        if (viewModelQueryJavaLangObjectNull) {

          // MutableLiveData.setValue must be called on the main thread, which holds here because
          // text watcher events arrive on it.
          viewModelQuery.setValue(((java.lang.String) callbackArg_0));
        }
      }
    }
  };

  // General
  private long mDirtyFlags = -1L;

  public ViewSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ViewSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field is reserved; slot 0 holds the query LiveData registered in executeBindings.
    super(bindingComponent, root, 1
    );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.EditText) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.ImageView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // listeners
    this.mCallback49 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is the full-refresh bit, which also makes the listeners below get attached.
      mDirtyFlags = 0x4L;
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
    // 9 is the view model's variable id; other ids return false.
    if (9 == variableId) {
      setViewModel((SearchViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable SearchViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 makes the next pass call getQuery again, so the LiveData observation moves to the
      // new view model's query.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the LiveData passed to updateLiveDataRegistration, so its changes
        // arrive here.
        return onChangeViewModelQuery((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelQuery(MutableLiveData<String> ViewModelQuery, int fieldId) {
    // Field id 0 signals a change to the LiveData's value; any other id is ignored and reported as
    // not handled.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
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
    no.valtenor.filemail.app.viewmodels.view.SearchViewModel viewModel = mViewModel;
    java.lang.String viewModelQueryGetValue = null;
    boolean viewModelQueryEmpty = false;
    int viewModelQueryEmptyViewINVISIBLEViewVISIBLE = 0;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelQuery1 = null;

    // 0x7 covers query change, new view model and full refresh, so any of them recomputes the text
    // and icon visibility.
    if ((dirtyFlags & 0x7L) != 0) {

        if (viewModel != null) {
          // read viewModel.getQuery()
          viewModelQuery1 = viewModel.getQuery();
        }
        // This runs even with a null query, which drops observation of any previously registered
        // LiveData.
        updateLiveDataRegistration(0, viewModelQuery1);

        if (viewModelQuery1 != null) {
          // read viewModel.getQuery().getValue()
          viewModelQueryGetValue = viewModelQuery1.getValue();
        }

        // read TextUtils.isEmpty(viewModel.getQuery().getValue())
        viewModelQueryEmpty = android.text.TextUtils.isEmpty(viewModelQueryGetValue);
      if((dirtyFlags & 0x7L) != 0) {
        if(viewModelQueryEmpty) {
            // These local bits only record which branch was taken; the checks below test 0x7 and
            // 0x4 and do not look at them.
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }

        // read TextUtils.isEmpty(viewModel.getQuery().getValue()) ? View.INVISIBLE : View.VISIBLE
        viewModelQueryEmptyViewINVISIBLEViewVISIBLE = ((viewModelQueryEmpty) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
    }
    if ((dirtyFlags & 0x7L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, viewModelQueryGetValue);
      this.mboundView2.setVisibility(viewModelQueryEmptyViewINVISIBLEViewVISIBLE);
    }
    // The text watcher and click listener are attached only on a full refresh, not on every query
    // change.
    if ((dirtyFlags & 0x4L) != 0) {
      TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
      this.mboundView2.setOnClickListener(mCallback49);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

    // localize variables for thread safety
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    SearchViewModel viewModel = mViewModel;

    // A tap with no view model set does nothing.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {

      viewModel.clearClicked();
    }
  }
}
