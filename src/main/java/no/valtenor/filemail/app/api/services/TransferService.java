/*
 * Background service that runs the send and file-fetch jobs, one intent at a time. When asked, and
 * when running on Android O or later, it first promotes itself to a foreground service with a
 * silent notification, then dispatches on the intent action to SendTransferJob or
 * GetTransferFileJob. Exceptions from the jobs go to the shared handleServiceException. If the
 * app's task is removed, onTaskRemoved resets transfer states in the repository.
 */
package no.valtenor.filemail.app.api.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import no.valtenor.filemail.app.FileMailApplication;
import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.api.jobs.GetTransferFileJob;
import no.valtenor.filemail.app.api.jobs.SendTransferJob;
import no.valtenor.filemail.app.services.Repository;
import no.valtenor.filemail.app.ui.helpers.LogHelper;

public class TransferService extends BaseIntentService {

    /**
     * Boolean extra; when it is true on Android O or later, the service calls startForeground
     * before running its job.
     */
    public static final String NEED_FOREGROUND_KEY = "need_foreground_key";

    private Repository repository;

    public TransferService() {
        super("TransferService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.repository = FileMailApplication.getRepository();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        LogHelper.LogMessage("TransferService onHandleIntent");

        if (intent != null) {

            boolean needForeground = intent.getBooleanExtra(NEED_FOREGROUND_KEY, false);

            // On older versions, or when the flag is absent, no notification is shown and the job
            // runs as a plain background service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && needForeground) {

                // Last four digits of the clock in milliseconds plus one, range 1 to 10000:
                // 1700000012345 gives 2346.
                int notificationId = (int) (System.currentTimeMillis() % 10000) + 1;

                // The channel is created with the same id on every foreground start;
                // startForeground rejects an id of 0, which the +1 above rules out.
                String CHANNEL_ID = "no.valtenor.filemail";
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        "Filemail", NotificationManager.IMPORTANCE_DEFAULT);

                NotificationManager mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotifyManager.createNotificationChannel(channel);

                Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_notification_icon)
                        .setContentTitle(getString(R.string.transfer_in_progress))
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setVibrate(null)
                        .build();

                // Sound and vibration are cleared on the built object and their default bits
                // masked out, so the notification stays silent on each start.
                notification.sound = null;
                notification.vibrate = null;
                notification.defaults &= ~Notification.DEFAULT_SOUND;
                notification.defaults &= ~Notification.DEFAULT_VIBRATE;

                startForeground(notificationId, notification);
            }

            final String action = intent.getAction();
            LogHelper.LogMessage("Action: " + action);

            try {

                if ("no.valtenor.filemail.app.api.jobs.ACTION_SEND_MAIL".equals(action)) {
                    new SendTransferJob(this, this.repository).handleJob(null);

                } else if ("no.valtenor.filemail.app.api.jobs.ACTION_GET_TRANSFER_FILE".equals(action)) {

                    final boolean downloadAll = intent.getBooleanExtra("extra_download_all", false);
                    // downloadAll decides which extra holds the id, either the whole transfer's id
                    // or a single file's id, and either one defaults to 0 when missing.
                    final int viewSourceId = downloadAll ? intent.getIntExtra("extra_transfer_id", 0) : intent.getIntExtra("extra_transfer_file_id", 0);
                    final boolean openAfterDownload = intent.getBooleanExtra("extra_open_after_download", false);
                    final boolean storeImagesToPictures = intent.getBooleanExtra("extra_store_images_to_pictures", false);

                    new GetTransferFileJob(this, this.repository).handleJob(new GetTransferFileJob.Params(viewSourceId, downloadAll, openAfterDownload, storeImagesToPictures));
                }

            } catch (Exception ex) {
                handleServiceException(ex);
            }
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Runs before the superclass call, so stored transfer states are reset as soon as the
        // app's task is removed.
        this.repository.resetTransfersState();
        super.onTaskRemoved(rootIntent);
    }
}
