/*
 * Declares the views of one file cell in the transfer details screen, together with its
 * GridItemViewModel slot: a center guideline, check and downloaded icons, name and size texts, and
 * a thumbnail. It also provides static inflate and bind routes for
 * R.layout.item_transfer_details_file. Each overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent() to its deprecated twin, which delegates to
 * ViewDataBinding.
 */
package no.valtenor.filemail.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.ui.view.BindingImageView;
import no.valtenor.filemail.app.viewmodels.view.GridItemViewModel;

public abstract class ItemTransferDetailsFileBinding extends ViewDataBinding {

    @Bindable
    protected GridItemViewModel mViewModel;
    @NonNull
    public final View centerGuideline;
    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final ImageView downloadedIcon;
    @NonNull
    public final TextView fileName;
    @NonNull
    public final TextView fileSize;
    @NonNull
    public final BindingImageView thumbnail;

    /**
     * All six view fields are final and assigned once here. _localFieldCount is passed straight to
     * ViewDataBinding.
     */
    protected ItemTransferDetailsFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             View centerGuideline, ImageView checkIcon, ImageView downloadedIcon,
                                             TextView fileName, TextView fileSize, BindingImageView thumbnail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.centerGuideline = centerGuideline;
        this.checkIcon = checkIcon;
        this.downloadedIcon = downloadedIcon;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.thumbnail = thumbnail;
    }

    @Nullable
    public GridItemViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Concrete subclasses decide how a new model reaches these views.
     */
    public abstract void setViewModel(@Nullable GridItemViewModel ViewModel);

    @NonNull
    public static ItemTransferDetailsFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTransferDetailsFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the cell is added to root. With false, root may be null.
        return ViewDataBinding.<ItemTransferDetailsFileBinding>inflateInternal(inflater, R.layout.item_transfer_details_file, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTransferDetailsFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTransferDetailsFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and false: the cell is returned unattached for the caller to place.
        return ViewDataBinding.<ItemTransferDetailsFileBinding>inflateInternal(inflater, R.layout.item_transfer_details_file, null, false, component);
    }

    public static ItemTransferDetailsFileBinding bind(@NonNull View view) {
        // Binds an already inflated tree, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTransferDetailsFileBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an item_transfer_details_file tree for the lookup to yield this
        // binding type.
        return (ItemTransferDetailsFileBinding)bind(component, view, R.layout.item_transfer_details_file);
    }
}
