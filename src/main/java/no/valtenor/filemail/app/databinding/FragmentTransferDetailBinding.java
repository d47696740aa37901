/*
 * Defines the typed binding for the fragment_transfer_detail layout. It exposes fixed references
 * to the attachments frame and three text views, plus a bindable view model slot. Callers get an
 * instance from one of the inflate or bind factories. Each factory passes this layout resource to
 * DataBindingUtil or ViewDataBinding.bind, using the default component unless one is supplied. The
 * concrete subclass implements setViewModel, which fills mViewModel and schedules a rebind.
 */
package no.valtenor.filemail.app.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.viewmodels.TransferDetailsViewModel;

/**
 * The transfer detail fragment binding.
 */
public abstract class FragmentTransferDetailBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragmentTransferDetailViewAttachments;

    @NonNull
    public final TextView transferAttachmentsDetails;

    @NonNull
    public final TextView transferDownloadedFilesDetails;

    @NonNull
    public final TextView transferMessage;

    /**
     * Written only through the subclass's setViewModel and returned as is by getViewModel; it
     * stays null until a view model is set.
     */
    @Bindable
    protected TransferDetailsViewModel mViewModel;

    /**
     * Constructor used by the data binding engine.
     * @param component The binding component.
     * @param view The view.
     * @param localFieldCount The number of local fields.
     * @param fragmentTransferDetailViewAttachments Fragment child view by id.
     * @param transferAttachmentsDetails Fragment child view by id.
     * @param transferDownloadedFilesDetails Fragment child view by id.
     * @param transferMessage Fragment child view by id.
     */
    protected FragmentTransferDetailBinding(DataBindingComponent component, View view, int localFieldCount, FrameLayout fragmentTransferDetailViewAttachments, TextView transferAttachmentsDetails, TextView transferDownloadedFilesDetails, TextView transferMessage) {
        // The view references are assigned once here and never change afterwards, while
        // localFieldCount tells the base class how many observed fields it must track listeners
        // for.
        super(component, view, localFieldCount);
        this.fragmentTransferDetailViewAttachments = fragmentTransferDetailViewAttachments;
        this.transferAttachmentsDetails = transferAttachmentsDetails;
        this.transferDownloadedFilesDetails = transferDownloadedFilesDetails;
        this.transferMessage = transferMessage;
    }

    /**
     * Implementations must store the value in mViewModel and trigger a rebind, because
     * getViewModel reads that field directly.
     */
    public abstract void setViewModel(@Nullable TransferDetailsViewModel viewModel);

    @Nullable
    public TransferDetailsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentTransferDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the app-wide default component. As with LayoutInflater, when attachToRoot
        // is false the root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTransferDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentTransferDetailBinding)DataBindingUtil.<FragmentTransferDetailBinding>inflate(inflater, R.layout.fragment_transfer_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTransferDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTransferDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // to a hierarchy itself.
        return (FragmentTransferDetailBinding)DataBindingUtil.<FragmentTransferDetailBinding>inflate(inflater, R.layout.fragment_transfer_detail, null, false, bindingComponent);
    }

    public static FragmentTransferDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTransferDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view that is already inflated instead of creating a new one; the cast holds only
        // when the view came from fragment_transfer_detail.
        return (FragmentTransferDetailBinding)bind(bindingComponent, view, R.layout.fragment_transfer_detail);
    }
}
