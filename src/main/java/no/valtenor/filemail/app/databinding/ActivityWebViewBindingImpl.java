/*
 * Binds the web view screen's layout. The root includes a toolbar layout whose binding receives
 * viewModel.title, while the web view and progress bar are only found by id and passed to the base
 * class. A title change or a new view model sets dirty bits, and requestRebind leads to
 * executeBindings, which rereads the title LiveData, registers it as observed field 1 and pushes
 * its value into the toolbar. Invalidation, the lifecycle owner and pending-binding checks are all
 * passed on to the included toolbar binding as well.
 */
package no.valtenor.filemail.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import no.valtenor.filemail.app.BR;
import no.valtenor.filemail.app.R;

/**
 * Puts viewModel.title into the included toolbar. The WebView and the progress indicator are only
 * exposed; the activity drives them.
 */
public class ActivityWebViewBindingImpl extends ActivityWebViewBinding  {

    /**
     * The size of 4 matches the slot count this binding gives to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root (slot 0) includes view_tint_toolbar into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"view_tint_toolbar"},
            new int[] {1},
            new int[] {R.layout.view_tint_toolbar});
        // These views have an id but no binding expression. mapBindings puts the web view in slot
        // 2 and the progress view in slot 3, matching the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 2);
        sViewsWithIds.put(R.id.progress_view, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityWebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: 0 is the included toolbar, 1 is viewModel.title.
        super(bindingComponent, root, 2
            , (android.widget.ProgressBar) bindings[3]
            , (no.valtenor.filemail.app.databinding.ViewTintToolbarBinding) bindings[1]
            , (android.webkit.WebView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the container of the toolbar binding; executeBindings later runs the
        // toolbar's own bindings through executeBindingsOn.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of the title mask (0xe), so it rebinds everything.
                mDirtyFlags = 0x8L;
        }
        // The toolbar is invalidated too, so a full rebind here also refreshes whatever the
        // included layout binds on its own.
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent can still need a pass when only the included toolbar has pending work.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false and leaves the binding unchanged.
     * An object that is not a WebViewModel fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.page.WebViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.page.WebViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Forwards the owner so the toolbar's own LiveData observers follow the same lifecycle as this
     * binding's.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((no.valtenor.filemail.app.databinding.ViewTintToolbarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all counts. Returning true is what makes the base class request a rebind; any other
     * fieldId is ignored.
     */
    private boolean onChangeToolbarLayout(no.valtenor.filemail.app.databinding.ViewTintToolbarBinding ToolbarLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and gets its own pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
        no.valtenor.filemail.app.viewmodels.page.WebViewModel viewModel = mViewModel;

        // 0xe covers the title (0x2), viewModel (0x4) and the full-pass bit (0x8). A toolbar-only
        // change (0x1) skips this block and the setTitle below, since 0x1 & 0xe = 0.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                // This is called even with null: a missing model unregisters the LiveData observed
                // before, and a new model's LiveData replaces it as field 1.
                updateLiveDataRegistration(1, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // With no model, or no title LiveData, the toolbar title is set to null.
            this.toolbarLayout.setTitle(viewModelTitleGetValue);
        }
        // Runs the toolbar's pending bindings in the same pass, after its title has been set.
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
