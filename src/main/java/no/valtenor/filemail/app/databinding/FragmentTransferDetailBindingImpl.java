/*
 * Keeps the transfer detail screen in sync with a TransferDetailsViewModel. It does this by
 * tracking which inputs changed in one bit mask and recomputing only the affected views. Setting
 * the view model and change callbacks from four observable fields (downloaded count and size,
 * total count and size) each set a bit and request a rebind. executeBindings then takes and clears
 * the mask under the instance lock. From the bits it re-reads the view model, moves listener
 * registrations to the current observables and rewrites the message, its visibility and two
 * pluralised summary lines. Reads of the view model and the mask happen on whatever thread runs
 * the binding, so all flag updates go through synchronized blocks.
 */
package no.valtenor.filemail.app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import no.valtenor.filemail.app.R;

public class FragmentTransferDetailBindingImpl extends FragmentTransferDetailBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the attachments frame is located by its resource id, in slot 5 of the six-slot
        // bindings array; slots 0 to 4 are found by their binding tags instead.
        sViewsWithIds.put(R.id.fragment_transfer_detail_view_attachments, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.view.View mboundView2;

    // Bits 0-3: observed view model fields, bit 4: view model, bit 5: full rebind
    private long mDirtyFlags = -1;
    public FragmentTransferDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentTransferDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 passed as localFieldCount matches the four listener slots (0 to 3) used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Views in slots 0 to 4 were found through their tags, so those tags are cleared once the
        // references are captured, which leaves the views free for other tag use.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.transferAttachmentsDetails.setTag(null);
        this.transferDownloadedFilesDetails.setTag(null);
        this.transferMessage.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every view, even before a
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since the full-rebind bit 0x20 is included in every
                // mask that executeBindings tests, so the other bits add nothing.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change until executeBindings takes the mask and resets it to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is recognised, and it routes to setViewModel; any other id leaves the
        // binding untouched and reports false.
        if (1 == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.TransferDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.TransferDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 falls inside all three update masks (0x35, 0x30, 0x3a), so replacing the
            // view model refreshes every bound view and re-registers all four listeners.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 downloaded
        // count, 1 total size, 2 downloaded size, 3 total count.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDownloadedFilesCount((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelAllFilesSize((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelDownloadedFilesSize((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelAllFilesCount((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDownloadedFilesCount(androidx.databinding.ObservableInt ViewModelDownloadedFilesCount, int fieldId) {
        // fieldId 0 is the notification an ObservableInt or ObservableField sends when its value
        // changes; any other id is ignored and reported as not handled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAllFilesSize(androidx.databinding.ObservableField<java.lang.String> ViewModelAllFilesSize, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDownloadedFilesSize(androidx.databinding.ObservableField<java.lang.String> ViewModelDownloadedFilesSize, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAllFilesCount(androidx.databinding.ObservableInt ViewModelAllFilesCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the mask to zero inside the lock means a change that arrives while views
            // are being updated sets fresh bits and triggers another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelAllFilesSizeGet = null;
        java.lang.String viewModelTransferMessage = null;
        java.lang.String transferDownloadedFilesDetailsAndroidStringStringsTransferDownloadedAttachmentsViewModelDownloadedFilesCountGetViewModelDownloadedFilesSizeGet = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelDownloadedFilesSize = null;
        int transferMessageVisibility = 0;
        androidx.databinding.ObservableField<java.lang.String> ViewModelAllFilesSize = null;
        int ViewModelDownloadedFilesCountGet = 0;
        androidx.databinding.ObservableInt ViewModelDownloadedFilesCount = null;
        androidx.databinding.ObservableInt ViewModelAllFilesCount = null;
        no.valtenor.filemail.app.viewmodels.TransferDetailsViewModel viewModel = mViewModel;
        int ViewModelAllFilesCountGet = 0;
        java.lang.String ViewModelDownloadedFilesSizeGet = null;
        boolean transferMessageEmpty = false;
        java.lang.String transferAttachmentsDetailsAndroidStringTransferDetailAttachmentsViewModelAllFilesCountGetViewModelAllFilesSizeGet = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // Mask 0x35 covers downloaded count (0x1), downloaded size (0x4), view model and full
            // rebind; for example a change to the total size alone (0x2) skips this block.
            if ((dirtyFlags & 0x35L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.downloadedFilesCount
                        ViewModelDownloadedFilesCount = viewModel.getDownloadedFilesCount();
                        // read viewModel.downloadedFilesSize
                        ViewModelDownloadedFilesSize = viewModel.getDownloadedFilesSize();
                    }
                    // Re-registering on every pass moves the listener from the previous view
                    // model's observable to the current one; with a null view model the slot is
                    // given null, so nothing stays observed.
                    updateRegistration(0, ViewModelDownloadedFilesCount);
                    updateRegistration(2, ViewModelDownloadedFilesSize);


                    // Without a view model or observable, the count stays 0 and the size stays
                    // null, and both still go into the formatted string.
                    if (ViewModelDownloadedFilesCount != null) {
                        // read viewModel.downloadedFilesCount.get()
                        ViewModelDownloadedFilesCountGet = ViewModelDownloadedFilesCount.get();
                    }
                    if (ViewModelDownloadedFilesSize != null) {
                        // read viewModel.downloadedFilesSize.get()
                        ViewModelDownloadedFilesSizeGet = ViewModelDownloadedFilesSize.get();
                    }


                    // format the downloaded files count and size
                    transferDownloadedFilesDetailsAndroidStringStringsTransferDownloadedAttachmentsViewModelDownloadedFilesCountGetViewModelDownloadedFilesSizeGet = transferDownloadedFilesDetails.getResources().getQuantityString(R.plurals.transfer_downloaded_attachments, ViewModelDownloadedFilesCountGet,ViewModelDownloadedFilesCountGet,ViewModelDownloadedFilesSizeGet);
            }
            // The message is a plain getter with no observable, so it is refreshed only when the
            // view model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x30L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.transferMessage
                        viewModelTransferMessage = viewModel.getTransferMessage();
                    }


                    // read android.text.TextUtils.isEmpty(viewModel.getTransferMessage())
                    transferMessageEmpty = android.text.TextUtils.isEmpty(viewModelTransferMessage);
                    if((dirtyFlags & 0x30L) != 0) {
                        if(transferMessageEmpty) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                    // read android.text.TextUtils.isEmpty(viewModel.getTransferMessage()) ? View.GONE : View.VISIBLE
                    transferMessageVisibility = ((transferMessageEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Mask 0x3a covers total size (0x2), total count (0x8), view model and full rebind,
            // mirroring the downloaded block for the other pair of fields.
            if ((dirtyFlags & 0x3aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.allFilesSize
                        ViewModelAllFilesSize = viewModel.getAllFilesSize();
                        // read viewModel.allFilesCount
                        ViewModelAllFilesCount = viewModel.getAllFilesCount();
                    }
                    updateRegistration(1, ViewModelAllFilesSize);
                    updateRegistration(3, ViewModelAllFilesCount);


                    if (ViewModelAllFilesSize != null) {
                        // read viewModel.allFilesSize.get()
                        ViewModelAllFilesSizeGet = ViewModelAllFilesSize.get();
                    }
                    if (ViewModelAllFilesCount != null) {
                        // read viewModel.allFilesCount.get()
                        ViewModelAllFilesCountGet = ViewModelAllFilesCount.get();
                    }


                    // format the count and size of all files
                    transferAttachmentsDetails.getResources().getQuantityString(R.plurals.transfer_detail_attachments, ViewModelAllFilesCountGet,ViewModelAllFilesCountGet,ViewModelAllFilesSizeGet);
                    // The count is passed twice: first to choose the plural form, then as the
                    // first format argument ahead of the size; for example, 3 files selects the
                    // quantity form for 3 and formats with 3 and the size text.
                    transferAttachmentsDetailsAndroidStringTransferDetailAttachmentsViewModelAllFilesCountGetViewModelAllFilesSizeGet = transferAttachmentsDetails.getResources().getQuantityString(R.plurals.transfer_detail_attachments, ViewModelAllFilesCountGet,ViewModelAllFilesCountGet,ViewModelAllFilesSizeGet);
            }
        }
        // Applies results only for the masks whose values were computed above, so untouched views
        // keep their text instead of being reset to defaults.
        if ((dirtyFlags & 0x30L) != 0) {

            // The extra view in slot 2 shares the message's visibility, so an empty or null
            // message hides both, and any non-empty text shows both.
            this.mboundView2.setVisibility(transferMessageVisibility);
            this.transferMessage.setVisibility(transferMessageVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.transferMessage, viewModelTransferMessage);
        }
        if ((dirtyFlags & 0x3aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.transferAttachmentsDetails, transferAttachmentsDetailsAndroidStringTransferDetailAttachmentsViewModelAllFilesCountGetViewModelAllFilesSizeGet);
        }
        // A change to a total-only field never reaches here, so the downloaded summary is not
        // reformatted needlessly.
        if ((dirtyFlags & 0x35L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.transferDownloadedFilesDetails, transferDownloadedFilesDetailsAndroidStringStringsTransferDownloadedAttachmentsViewModelDownloadedFilesCountGetViewModelDownloadedFilesSizeGet);
        }
    }
}
