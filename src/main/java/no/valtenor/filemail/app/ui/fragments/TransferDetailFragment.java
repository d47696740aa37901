/*
 * Shows one transfer's details through data binding: counts and formatted sizes of all files and
 * of downloaded files, the transfer message, and an embedded AttachedFilesFragment listing the
 * files. onCreate loads the transfer and its files from the repository by the id argument.
 * onCreateView binds the layout, attaches the child list and either loads details or starts a
 * remote fetch, and may offer to download everything. Bus events, received only between attach and
 * detach, reload the list or switch menu items. Any change to the two counts re-evaluates which of
 * download-all, cancel-all and delete-all is visible.
 */
package no.valtenor.filemail.app.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import no.valtenor.filemail.app.FileMailApplication;
import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.api.events.GetTransferFileResultEvent;
import no.valtenor.filemail.app.api.events.GetTransferResultEvent;
import no.valtenor.filemail.app.api.jobs.GetTransferDetailsJob;
import no.valtenor.filemail.app.data.enums.TransferFileStateEnum;
import no.valtenor.filemail.app.data.helpers.Tracker;
import no.valtenor.filemail.app.data.models.Transfer;
import no.valtenor.filemail.app.data.models.TransferFile;
import no.valtenor.filemail.app.databinding.FragmentTransferDetailBinding;
import no.valtenor.filemail.app.services.DownloadInitializer;
import no.valtenor.filemail.app.services.Repository;
import no.valtenor.filemail.app.ui.helpers.FormatHelper;
import no.valtenor.filemail.app.viewmodels.TransferDetailsViewModel;

public class TransferDetailFragment extends Fragment implements TransferDetailsViewModel {

    /**
     * The repository is obtained at construction; downloadInitializer below is built from this
     * same instance.
     */
    Repository repository = FileMailApplication.getRepository();
    FragmentTransferDetailBinding binding;
    /**
     * The full list behind the "all files" count and size; after details load, it is replaced by
     * the child fragment's list.
     */
    ArrayList<TransferFile> mFilesToSend;
    AttachedFilesFragment mFragment;
    DownloadInitializer downloadInitializer = new DownloadInitializer(repository);
    MenuItem downloadAll;
    MenuItem cancelAll;
    MenuItem deleteAll;
    /**
     * Built once on first use and reused, so repeated prompts don't create new dialogs.
     */
    AlertDialog downloadAllConfirmationDialog;

    /**
     * The layout observes these four values through the getters below; the two counts also drive
     * menu visibility.
     */
    ObservableInt allFilesCount = new ObservableInt(0);
    ObservableField<String> allFilesSize = new ObservableField<>();
    ObservableInt downloadedFilesCount = new ObservableInt(0);
    ObservableField<String> downloadedFilesSize = new ObservableField<>();


    private Transfer mTransfer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One callback is shared by both counts, so any count change recomputes the menu with
        // "nothing downloading", which hides cancel-all.
        androidx.databinding.Observable.OnPropertyChangedCallback downloadedFilesCallback = new androidx.databinding.Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                setupMenuItemsVisibility(false);

            }
        };

        downloadedFilesCount.addOnPropertyChangedCallback(downloadedFilesCallback);
        allFilesCount.addOnPropertyChangedCallback(downloadedFilesCallback);


        if (getArguments() != null) {
            // The transfer id and the flag that decides whether this fragment owns the options
            // menu both come from the arguments.
            setmTransfer(repository.getTransfer(getArguments().getInt("extra_transfer_id")));
            setHasOptionsMenu(getArguments().getBoolean("EXTRA_HANDLE_OPTIONS_IN_FRAGMENT", false));
        }

        // If no transfer is found, mFilesToSend stays null.
        if (getmTransfer() != null) {
            mFilesToSend = repository.getTransferFilesForDetails(getmTransfer().getId());
        }
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_transfer_detail, container, false);
        binding.setViewModel(this);

        if (savedInstanceState != null) {
            // On recreation, the transfer is reloaded by the id stored in onSaveInstanceState.
            setmTransfer(repository.getTransfer(savedInstanceState.getInt("extra_transfer_id")));
            setHasOptionsMenu(getArguments().getBoolean("EXTRA_HANDLE_OPTIONS_IN_FRAGMENT", false) );
        }

        // The container gets a sent or received id; the replace below picks the id by the same
        // isSent test, so the two must stay in step.
        View content = binding.fragmentTransferDetailViewAttachments;

        if (content != null) {
            if (getmTransfer() != null && getmTransfer().isSent())
                content.setId(R.id.fragment_transfer_detail_view_attachments_sent);
            else
                content.setId(R.id.fragment_transfer_detail_view_attachments_received);
        }

        if (getmTransfer().isReceived())
            Tracker.receivedFilesView(getmTransfer().getRemoteId());
        else
            Tracker.sentFilesView(getmTransfer().getRemoteId());

        Bundle args = new Bundle();

        //Only pass the first FILES_DISPLAY_LIMIT files to the attachments list
        ArrayList<TransferFile> shortenedList = mFilesToSend != null && mFilesToSend.size() > AttachedFilesFragment.FILES_DISPLAY_LIMIT ?
                new ArrayList<>(mFilesToSend.subList(0, (int) AttachedFilesFragment.FILES_DISPLAY_LIMIT)) : mFilesToSend;
        args.putParcelableArrayList("extra_attached_files", shortenedList);
        // State and mode travel as enum ordinals, so the child must decode them against the same
        // enum order.
        args.putInt("extra_type", getmTransfer().getTransferState().ordinal());
        args.putInt("extra_mode", AttachedFilesFragment.Mode.TransferDetailsAttachments.ordinal());

        mFragment = new AttachedFilesFragment();
        mFragment.setArguments(args);

        // When a file's download state changes in the child, the downloaded count and size are
        // recomputed here.
        mFragment.setItemActionHandler(new FileActionHandler() {
            @Override
            public void filesDownloadStateChanged() {
                setupDownloadedFilesTexts();
            }
        });

        FragmentManager childFragmentManager = getChildFragmentManager();

        int viewId = getmTransfer().isSent() ? R.id.fragment_transfer_detail_view_attachments_sent : R.id.fragment_transfer_detail_view_attachments_received;
        childFragmentManager.beginTransaction().replace(viewId, mFragment).commit();

        // An empty list means details are not stored yet. With auto-download, the child reloads
        // from the repository directly; otherwise a job fetches the details remotely, and its
        // result returns as a GetTransferResultEvent.
        if (mFilesToSend.size() == 0) {
            if (getArguments().getBoolean("extra_transfer_auto_download", false))
                onDetailsLoaded(getmTransfer().getId());
            else
                new GetTransferDetailsJob(getActivity(), repository).startJobService(getmTransfer().getRemoteId(), null, false);
        }

        setupAllFilesTexts();
        setupDownloadedFilesTexts();

        // The download-all prompt appears only when the repository still reports files to
        // download.
        if(getArguments().getBoolean("extra_transfer_auto_download")) {
            List<TransferFile> files = repository.getTransferFilesForDownload(getmTransfer().getId());

            if(files != null && files.size() > 0) {
                showDownloadAllConfirmationDialog();
            }
        }

        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the local id so a recreated view can reload the transfer.
        if (getmTransfer() != null)
            outState.putInt("extra_transfer_id", getmTransfer().getId());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.transfer_details_menu, menu);
        downloadAll = menu.findItem(R.id.action_save_all_attachments);
        deleteAll = menu.findItem(R.id.action_delete_all_attachments);
        cancelAll = menu.findItem(R.id.action_cancel_all);

        // The counts may already be set before the menu exists, so visibility is applied as soon
        // as the items are found.
        setupMenuItemsVisibility(false);
    }

    private void setupMenuItemsVisibility(boolean isAnyFileDownloading) {
        // Until the menu is inflated, the items are null and visibility updates are skipped.
        if (downloadAll != null && deleteAll != null) {
            // With 3 of 5 files downloaded and nothing downloading, download-all and delete-all
            // show and cancel-all is hidden; with 5 of 5, download-all hides.
            downloadAll.setVisible(!isAnyFileDownloading && downloadedFilesCount.get() < allFilesCount.get());
            cancelAll.setVisible(isAnyFileDownloading);
            deleteAll.setVisible(downloadedFilesCount.get() > 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save_all_attachments:
                // Tracked only once the download initializer reports success.
                downloadInitializer.initializeTransferDownload(getActivity(), getFragmentManager(), getmTransfer(), new DownloadInitializer.InitializationResultListener() {
                    @Override
                    public void initialized() {

                        Tracker.fileSaveAll();
                    }
                });
                break;
            case R.id.action_delete_all_attachments:
                if (mFragment != null) {
                    mFragment.deleteAllAttachments(mTransfer.getId());
                }
                break;
            case R.id.action_cancel_all:
                if (mFragment != null) {
                    mFragment.cancelDownload();
                }
                break;
        }

        // Returns true for every item, including ones not matched above.
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registration is paired with unregister in onDetach, so @Subscribe methods run only while
        // the fragment is attached.
        FileMailApplication.getBus().register(this);
        com.google.android.gms.analytics.Tracker mTracker = FileMailApplication.getTracker(FileMailApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName("Transfer Details");
        mTracker.send(new HitBuilders.AppViewBuilder().build());

    }

    @Override
    public void onDetach() {
        FileMailApplication.getBus().unregister(this);
        super.onDetach();
    }


    @Subscribe
    public void onGetTransferResultEvent(GetTransferResultEvent event) {
        if (event.isResult()) {
            // A failed result is ignored; a successful one reloads the list from the stored
            // transfer.
            onDetailsLoaded(event.getTransfer().getId());
        }
    }

    @Subscribe
    public void onTransferDownloadProgress(GetTransferFileResultEvent event) {
        // Progress from 0 to 99 on a download-all shows cancel-all; for example, 40 shows it,
        // while -1, 100 or a single-file download restores the normal items.
        if (event.getProgress() > -1 && event.getProgress() < 100 && event.isDownloadAll()) {
            setupMenuItemsVisibility(true);
        } else {
            setupMenuItemsVisibility(false);
        }
    }

    private void onDetailsLoaded(int transferId) {

        // The child reloads up to the display limit, and its list then becomes the source for the
        // "all files" texts.
        mFragment.updateFilesList(transferId, AttachedFilesFragment.FILES_DISPLAY_LIMIT);
        mFilesToSend = mFragment.getTransferFiles();
        setupAllFilesTexts();
    }


    private void setupAllFilesTexts() {

        // Setting the count fires the shared callback, which refreshes the menu.
        allFilesCount.set(mFilesToSend.size());
        allFilesSize.set(FormatHelper.formatAttachmentInfo(mFilesToSend));
    }

    /**
     * Implemented inline in onCreateView so the child can report download state changes back here.
     */
    public interface FileActionHandler {
        void filesDownloadStateChanged();
    }

    private void showDownloadAllConfirmationDialog() {

        if (downloadAllConfirmationDialog == null) {
            downloadAllConfirmationDialog = new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.action_save_all_attachments_confirmation)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int which) {
                            // Same download path as the menu's save-all item, including the
                            // analytics event on success.
                            downloadInitializer.initializeTransferDownload(getActivity(), getFragmentManager(), getmTransfer(), new DownloadInitializer.InitializationResultListener() {
                                @Override
                                public void initialized() {

                                    Tracker.fileSaveAll();
                                }
                            });
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }

        downloadAllConfirmationDialog.show();
    }

    private void setupDownloadedFilesTexts() {
        // Reads fresh rows from the repository rather than mFilesToSend, so the result reflects
        // the current file states.
        List<TransferFile> attachedFiles = repository.getTransferFilesForDetails(getmTransfer().getId());

        ArrayList<TransferFile> filesToSend = new ArrayList<>();

        for (TransferFile file : attachedFiles) {
            // Only files in the Downloaded state count; in-progress or other states are excluded.
            if (TransferFileStateEnum.fromInt(file.getState()) == TransferFileStateEnum.Downloaded) {
                filesToSend.add(file);
            }
        }

        downloadedFilesCount.set(filesToSend.size());
        downloadedFilesSize.set(FormatHelper.formatAttachmentInfo(filesToSend));

        // Called explicitly as well, because the count callback fires only when the value actually
        // changes.
        setupMenuItemsVisibility(false);

    }

    @Override
    public ObservableInt getAllFilesCount() {
        return allFilesCount;
    }

    @Override
    public ObservableField<String> getAllFilesSize() {
        return allFilesSize;
    }

    @Override
    public ObservableInt getDownloadedFilesCount() {
        return downloadedFilesCount;
    }

    @Override
    public ObservableField<String> getDownloadedFilesSize() {
        return downloadedFilesSize;
    }

    @Override
    public String getTransferMessage() {
        // Read by the bound layout; it needs mTransfer to be set.
        return getmTransfer().getMessage();
    }

    public Transfer getmTransfer() {
        return mTransfer;
    }

    public void setmTransfer(Transfer mTransfer) {
        this.mTransfer = mTransfer;
    }
}
