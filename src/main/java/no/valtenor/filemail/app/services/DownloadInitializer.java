package no.valtenor.filemail.app.services;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import java.util.List;

import no.valtenor.filemail.app.FileMailApplication;
import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.api.enums.NetworkTypeEnum;
import no.valtenor.filemail.app.api.events.ChangeScreenEvent;
import no.valtenor.filemail.app.api.helpers.ConnectionHelper;
import no.valtenor.filemail.app.api.jobs.GetTransferFileJob;
import no.valtenor.filemail.app.data.enums.ImageStorageDirectoryEnum;
import no.valtenor.filemail.app.data.enums.TransferFileStateEnum;
import no.valtenor.filemail.app.data.helpers.PrefsHelper;
import no.valtenor.filemail.app.data.models.Transfer;
import no.valtenor.filemail.app.data.models.TransferFile;
import no.valtenor.filemail.app.ui.fragments.dialogs.QuestionDialogFragment;
import no.valtenor.filemail.app.ui.helpers.PermissionsHelper;
import no.valtenor.filemail.app.ui.helpers.UserInterfaceHelper;

/**
 * Helper class to start a download. This class is responsible for checking options
 * and settings before starting a download, and handles UI on its own.
 */
public class DownloadInitializer {
    private Repository repository;

    /**
     * Constructor.
     * @param repository The repository instance.
     */
    public DownloadInitializer(Repository repository) {
        // Used both to start the download job and to look up a transfer's files.
        this.repository = repository;
    }

    /**
     * Downloads a file, after checking all settings and user permissions. You may offer
     * the user to interact with dialogs while checking.
     * @param context The context.
     * @param fragmentManager The fragment manager, used to show dialogs.
     * @param transferFile The file that should be downloaded.
     */
    public void initializeFileDownload(final Activity context, final FragmentManager fragmentManager,
                                       final TransferFile transferFile, final boolean openAfterDownload, final InitializationResultListener callback) {
        // The network check runs before the permission check. If either fails, the method returns
        // without starting a job or calling back.
        if(!checkAndSetupNetworkSettings(context, fragmentManager)) {
            return;
        }

        if(!PermissionsHelper.requestWriteExternalStoragePermission(context)) {
            return;
        }

        // Files with a custom thumbnail are treated as images, so the user picks a storage folder
        // first.
        if(transferFile.isHasCustomThumbnail()) {
            UserInterfaceHelper.showImageStorageOptionDialog(context, new UserInterfaceHelper.ImageStorageOptionListener() {
                @Override
                public void onStorageOptionSelected(ImageStorageDirectoryEnum directory) {
                    // A null choice means the dialog closed without a selection. Nothing is
                    // downloaded and the callback is not called.
                    if(directory != null) {
                        downloadFile(context, transferFile, directory == ImageStorageDirectoryEnum.Pictures, openAfterDownload, callback);
                    }
                }
            });
        } else {
            downloadFile(context, transferFile, false, openAfterDownload, callback);
        }
    }

    /**
     * Downloads a file.
     * @param context The context.
     * @param transferFile The file.
     * @param callback The callback.
     */
    private void downloadFile(final Context context, final TransferFile transferFile,
                              final boolean isImageFile, final boolean openAfterDownload, final InitializationResultListener callback) {
        // false marks this id as a single file. A whole transfer passes true.
        new GetTransferFileJob(context, repository).startJobService(transferFile.getId(), false, openAfterDownload, isImageFile);
        if(callback != null) {
            // The callback signals only that the job was started, not that the download finished.
            // It may be null.
            callback.initialized();
        }
    }

    /**
     * Downloads a transfer, after checking all settings and user permissions.
     * @param context The context.
     * @param fragmentManager The fragment manager, used to show dialogs.
     * @param transfer The transfer that should be downloaded.
     * @param callback The callback with event listeners.
     */
    public void initializeTransferDownload(final Activity context, final FragmentManager fragmentManager,
                                           final Transfer transfer, final InitializationResultListener callback) {
        if(!checkAndSetupNetworkSettings(context, fragmentManager)) {
            return;
        }

        if(!PermissionsHelper.requestWriteExternalStoragePermission(context)) {
            return;
        }

        // Only image files that are not yet downloaded trigger the storage question. A transfer
        // with only finished or non-image files skips it.
        if(transferContainsNotDownloadedImageFiles(transfer)) {
            // Ask the user where to save the downloaded file
            UserInterfaceHelper.showImageStorageOptionDialog(context, new UserInterfaceHelper.ImageStorageOptionListener() {
                @Override
                public void onStorageOptionSelected(ImageStorageDirectoryEnum directory) {
                    if(directory != null) {
                        downloadTransfer(context, transfer, directory == ImageStorageDirectoryEnum.Pictures, callback);
                    }
                }
            });
        } else {
            downloadTransfer(context, transfer, false, callback);
        }
    }

    /**
     * Downloads a transfer.
     * @param context The context.
     * @param transfer The transfer.
     * @param callback The callback.
     */
    private void downloadTransfer(final Context context, final Transfer transfer,
                                  final boolean isImageFile, final InitializationResultListener callback) {
        // Whole-transfer downloads never open a file afterwards.
        new GetTransferFileJob(context, repository).startJobService(transfer.getId(), true, false, isImageFile);
        if(callback != null) {
            callback.initialized();
        }
    }

    /**
     * Checks if the transfer contains image files that haven't been downloaded.
     */
    private boolean transferContainsNotDownloadedImageFiles(Transfer transfer) {
        List<TransferFile> transferFiles = repository.getTransferFilesForTransfer(transfer.getId());
        // An empty file list yields false, so no dialog is shown.
        for (TransferFile transferFile : transferFiles) {
            if(transferFile.isHasCustomThumbnail()
                    && TransferFileStateEnum.fromInt(transferFile.getState()) != TransferFileStateEnum.Downloaded) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the internet connection.  It takes care of the case where the user don't
     * have mobile data capabilities and asks the user if he/she wants to enable
     * the option.
     *
     * @param context The context.
     * @param fragmentManager The fragment manager, used to show dialogs.
     *
     * @return True if everything is OK.
     */
    private static boolean checkAndSetupNetworkSettings(final Context context, final FragmentManager fragmentManager) {
        // Get the network capabilities of the device
        if(!ConnectionHelper.isDeviceCellularNetworkCapable(context)) {
            // This device can't use data, so we won't be asking the user to enable it
            PrefsHelper.setIsMobileTransfer(false, context);
        }

        // Check if we're on a mobile connection and configured to
        // not use it
        if(ConnectionHelper.getNetworkType(context) == NetworkTypeEnum.MOBILE && !PrefsHelper.getIsMobileTransfer(context)) {
            // The download is refused whatever the user answers. The positive button only opens
            // settings, and the user has to start the download again.
            QuestionDialogFragment.show(
                    fragmentManager,
                    context.getResources().getString(R.string.mobile_net_active_title),
                    context.getResources().getString(R.string.mobile_net_active_but_wifi_only),
                    context.getResources().getString(R.string.mobile_net_active_opensettings),
                    context.getResources().getString(R.string.mobile_net_active_cancel),
                    null,
                    new QuestionDialogFragment.Callbacks() {
                        @Override
                        public void onPositive() {
                            FileMailApplication.getBus().post(new ChangeScreenEvent(R.id.drawer_item_settings));
                        }

                        @Override
                        public void onNegative() {
                            // Ignore
                        }

                        @Override
                        public void onNeutral() {
                            // Ignore
                        }

                        @Override
                        public void onCancelled() {
                            // Ignore
                        }
                    }
            );

            return false;
        }

        return true;
    }

    /**
     * The initialization result callback.
     */
    public interface InitializationResultListener {
        void initialized();
    }
}
