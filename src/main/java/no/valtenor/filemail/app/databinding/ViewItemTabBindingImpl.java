/*
 * Binds a TabViewModel to a tab item made of a clickable LinearLayout root, an ImageView icon, a
 * TextView label and a plain View whose background shows the tab colour. The icon, label and color
 * LiveData slots, plus the model and full invalidation, each have a bit in mDirtyFlags. Setters
 * and LiveData callbacks set those bits under synchronized(this) and schedule a rebind.
 * executeBindings takes the bits, re-reads only the affected values and applies them. One colour
 * value feeds three views, and clicks on the root go to the model's clicked method.
 */
package no.valtenor.filemail.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import no.valtenor.filemail.app.BR;
import no.valtenor.filemail.app.generated.callback.OnClickListener;

public class ViewItemTabBindingImpl extends ViewItemTabBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id, so all four bound views come from layout tags, which is why
        // mapBindings is asked for 4 entries.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.view.View mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback40;

    // state
    private long mDirtyFlags = -1L;

    public ViewItemTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewItemTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here 3 is the number of LiveData slots: 0 is icon, 1 is label and 2 is color.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback40 = new OnClickListener(this, 1);
        // Schedules the first full bind, which also attaches the root's click listener.
        invalidateAll();
    }

    /**
     * Bits: 0x1 icon, 0x2 label, 0x4 color, 0x8 view model, 0x10 full invalidation. Assigning 0x10
     * alone is enough because every mask in executeBindings includes it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Id 9 is the only one accepted; it is the same id that setViewModel passes to
        // notifyPropertyChanged.
        if (9 == variableId) {
            setViewModel((no.valtenor.filemail.app.ui.view.TabViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.ui.view.TabViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 makes all three LiveData blocks re-read their getters from the new model on
            // the next bind.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateLiveDataRegistration calls in executeBindings; an
        // unknown slot returns false and is treated as no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIcon((androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 1 :
                return onChangeViewModelLabel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIcon(androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable> ViewModelIcon, int fieldId) {
        // Only a whole-value change, BR._all, sets a bit; label and color use the same rule with
        // bits 0x2 and 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLabel(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the bits under the lock, so changes arriving during the bind
            // schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable viewModelIconValue = null;
        androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable> viewModelIcon = null;
        java.lang.Integer viewModelColorValue = null;
        java.lang.String viewModelLabelValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelColorValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLabel = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelColor = null;
        // Read once into a local so that every value in this pass comes from one model.
        no.valtenor.filemail.app.ui.view.TabViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x19 is icon 0x1 plus model 0x8 plus full invalidation 0x10; label uses 0x1a
            // and color uses 0x1c in the same way.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.icon
                        viewModelIcon = viewModel.getIcon();
                    }
                    // Registration runs even with a null model, keeping slot 0 tied to the current
                    // model's icon LiveData or to none.
                    updateLiveDataRegistration(0, viewModelIcon);


                    if (viewModelIcon != null) {
                        // read viewModel.icon.getValue()
                        viewModelIconValue = viewModelIcon.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.label
                        viewModelLabel = viewModel.getLabel();
                    }
                    updateLiveDataRegistration(1, viewModelLabel);


                    if (viewModelLabel != null) {
                        // read viewModel.label.getValue()
                        viewModelLabelValue = viewModelLabel.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.color
                        viewModelColor = viewModel.getColor();
                    }
                    updateLiveDataRegistration(2, viewModelColor);


                    // A null model, LiveData or value unboxes to 0, so a tab without a colour
                    // applies 0 (fully transparent ARGB) to all three colour targets.
                    if (viewModelColor != null) {
                        // read viewModel.color.getValue()
                        viewModelColorValue = viewModelColor.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.color.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelColorValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelColorValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // The root gets its listener only on full invalidation, and partial binds leave it
            // attached.
            this.mboundView0.setOnClickListener(mCallback40);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, viewModelIconValue);
        }
        // For example, a new color value sets only 0x4, so the icon tint, the label text colour
        // and the indicator background all change here while the icon image and label text stay
        // untouched.
        if ((dirtyFlags & 0x1cL) != 0) {
            // image tint needs API 21

            if(getBuildSdkInt() >= 21) {
                // Below API 21 the tint is skipped, so the icon keeps its own colours there while
                // the text and the indicator still follow color.
                this.mboundView1.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(androidxDatabindingViewDataBindingSafeUnboxViewModelColorValue));
            }
            this.mboundView2.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelColorValue);
            // The colour int becomes a ColorDrawable background, so the plain View is a solid fill
            // in the tab colour.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxViewModelColorValue));
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelLabelValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        no.valtenor.filemail.app.ui.view.TabViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read when the click happens, so clicks reach the current model; with no
        // model set, the click is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.clicked();
        }
    }
}
