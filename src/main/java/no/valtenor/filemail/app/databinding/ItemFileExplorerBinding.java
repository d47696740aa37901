/*
 * Declares the views of a file-explorer row (name text, size text, thumbnail) and its
 * ExplorerFileViewModel slot, plus the static ways to get a binding: inflate a new tree with or
 * without a parent, or bind a tree already inflated. Each overload without a component argument
 * passes DataBindingUtil.getDefaultComponent() to its deprecated twin. That twin asks
 * ViewDataBinding for a binding of R.layout.item_file_explorer.
 */
package no.valtenor.filemail.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.ui.view.BindingImageView;
import no.valtenor.filemail.app.viewmodels.view.ExplorerFileViewModel;

public abstract class ItemFileExplorerBinding extends ViewDataBinding {

    @Bindable
    protected ExplorerFileViewModel mViewModel;
    @NonNull
    public final TextView fileName;
    @NonNull
    public final TextView fileSize;
    @NonNull
    public final BindingImageView thumbnail;

    /**
     * The view fields are final and assigned once here, so they refer to the same views for the
     * binding's whole life. _localFieldCount goes straight to ViewDataBinding.
     */
    protected ItemFileExplorerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      TextView fileName, TextView fileSize, BindingImageView thumbnail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.thumbnail = thumbnail;
    }

    @Nullable
    public ExplorerFileViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * ItemFileExplorerBindingImpl stores the model, sets its model dirty bit and schedules a
     * rebind.
     */
    public abstract void setViewModel(@Nullable ExplorerFileViewModel ViewModel);

    @NonNull
    public static ItemFileExplorerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFileExplorerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the new row is added to root. root may be null only when
        // attachToRoot is false.
        return ViewDataBinding.<ItemFileExplorerBinding>inflateInternal(inflater, R.layout.item_file_explorer, root, attachToRoot, component);
    }

    @NonNull
    public static ItemFileExplorerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFileExplorerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the new row comes back unattached for the caller to
        // place.
        return ViewDataBinding.<ItemFileExplorerBinding>inflateInternal(inflater, R.layout.item_file_explorer, null, false, component);
    }

    public static ItemFileExplorerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFileExplorerBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an item_file_explorer tree for the lookup to yield this binding
        // type.
        return (ItemFileExplorerBinding)bind(component, view, R.layout.item_file_explorer);
    }
}
