/*
 * Uploads one pending transfer by running a persisted state machine (New, Initializing,
 * SendingFiles, Completing, Complete, Failed, Cancelled) in a loop until a terminal step returns
 * or an exception ends the job. Each case changes the transfer's state and saves it through the
 * repository before the loop switches again, so a restarted job resumes from the last saved state.
 * Network calls run inside JobExecutor blocks whose onFailure handlers choose the next state. A
 * broadcast receiver watches connectivity and sets a flag that the upload progress callback reads
 * to abort an upload. When a transfer ends, the next queued transfer, if any, is started through
 * the same service.
 */
package no.valtenor.filemail.app.api.jobs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import no.valtenor.filemail.app.FileMailApplication;
import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.api.ApiConstants;
import no.valtenor.filemail.app.api.events.SendTransferInitEvent;
import no.valtenor.filemail.app.api.events.SendTransferProgressEvent;
import no.valtenor.filemail.app.api.events.TransferResultEvent;
import no.valtenor.filemail.app.api.exceptions.ApiConnectionException;
import no.valtenor.filemail.app.api.exceptions.ChecksumInvalidException;
import no.valtenor.filemail.app.api.exceptions.FatalJobException;
import no.valtenor.filemail.app.api.exceptions.JobException;
import no.valtenor.filemail.app.api.exceptions.MaxRetriesExceededException;
import no.valtenor.filemail.app.api.exceptions.MobileNetworkException;
import no.valtenor.filemail.app.api.exceptions.NoInternetException;
import no.valtenor.filemail.app.api.exceptions.TransferFileMissingException;
import no.valtenor.filemail.app.api.helpers.ConnectionHelper;
import no.valtenor.filemail.app.api.helpers.NotificationHelper;
import no.valtenor.filemail.app.api.responses.CompleteResponse;
import no.valtenor.filemail.app.api.responses.FileResponse;
import no.valtenor.filemail.app.api.responses.GetTransferResponse;
import no.valtenor.filemail.app.api.responses.InitializeResponse;
import no.valtenor.filemail.app.api.services.ModelConverter;
import no.valtenor.filemail.app.api.services.TransferService;
import no.valtenor.filemail.app.data.enums.TransferFileStateEnum;
import no.valtenor.filemail.app.data.enums.TransferStateEnum;
import no.valtenor.filemail.app.data.helpers.BasicNameAndValue;
import no.valtenor.filemail.app.data.helpers.NameAndValue;
import no.valtenor.filemail.app.data.helpers.PrefsHelper;
import no.valtenor.filemail.app.data.helpers.Tracker;
import no.valtenor.filemail.app.data.models.Transfer;
import no.valtenor.filemail.app.data.models.TransferFile;
import no.valtenor.filemail.app.data.models.User;
import no.valtenor.filemail.app.services.Repository;
import no.valtenor.filemail.app.ui.helpers.FormatHelper;
import no.valtenor.filemail.app.ui.helpers.LogHelper;

/**
 * Job with no parameters; its state lives in mTransfer, the receiver flag and the smoothed speed,
 * so one instance serves one handleJob run at a time.
 */
public class SendTransferJob extends BaseJob<BaseJob.NullParams> {

    /**
     * Receiver registered by handleJob; it recomputes breakLoop on each connectivity or Wi-Fi
     * broadcast.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // With no transfer loaded there is nothing to abort, so the receiver removes itself
            // instead of updating the flag.
            if (mTransfer != null) {
                // True means a transfer is not possible right now; the upload progress callback
                // then throws to stop the current file, and a later broadcast can clear it again.
                breakLoop = !ConnectionHelper.isTransferPossible(context);
            } else {
                unregisterNetworkReceiver();
            }
        }
    }

    /**
     * Intent [ACTION],[START FOREGROUND] constants used when starting the TransferService
     */
    public final static String ACTION = "no.valtenor.filemail.app.api.jobs.ACTION_SEND_MAIL";

    /**
     * Intent extra telling TransferService whether it was started with startForegroundService.
     */
    public final static String NEED_FOREGROUND_KEY = "need_foreground_key";
    NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();
    /**
     * Exponential moving average of upload speed in bytes per second, kept across progress calls
     * for the life of this job instance.
     */
    double bytesPerSecSmoothed = 0;
    /**
     * Transfer being processed; shared by the state machine, every JobExecutor callback and the
     * network receiver.
     */
    private Transfer mTransfer;
    /**
     * Set by NetworkChangeReceiver and read inside the upload progress listener.
     */
    private boolean breakLoop;

    private final Repository repository;


    public SendTransferJob(Context context, Repository repository) {
        this.context = context;
        this.repository = repository;
    }

    /**
     * Short form for state-only updates: logs progress and state, then delegates with no file,
     * file counts or speed, so any progress between 1 and 99 shows the simple message.
     */
    private void sendProgressUpdate(Transfer transfer, int progress, TransferStateEnum s, Exception e) {
        LogHelper.LogMessage("progress: " + progress + " state:" + s.toString());
        sendProgressUpdate(transfer, progress, s, null, 0, 0, 0);
    }

    /**
     * Posts a progress event on the bus and keeps the system notification in step: values strictly
     * between 0 and 100 publish a notification, while -1, 0 and 100 clear all notifications.
     */
    private void sendProgressUpdate(Transfer transfer, int progress, TransferStateEnum s, TransferFile file, int fileNumber, int fileCount, long speed) {
        FileMailApplication.getBus().post(new SendTransferProgressEvent(transfer, progress, s));

        String message;
        // Shown as the notification's second line when no speed sample arrives on this call.
        String progressString = "Initializing";

        // -1 marks failure, 0 a state change and 100 completion; none of these shows an
        // in-progress notification.
        if (progress != -1 && progress != 0 && progress != 100) {
            // With a file the message names its position and name, for example file 2 of 5;
            // without one it shows only the percentage.
            if (file != null) {
                message = String.format(context.getString(R.string.send_mail_message), fileNumber, fileCount, file.getName());
            } else {
                message = String.format(context.getString(R.string.send_mail_message_simple), progress);
            }

            if (speed > 0) {
                double alpha = 0.1;
                // Each sample contributes 10 percent: starting from 0, one sample of 1,048,576 B/s
                // gives 104,857.6, which the next line turns into 0.80 mbit/s.
                bytesPerSecSmoothed = alpha * speed + (1 - alpha) * bytesPerSecSmoothed;
                // Bytes to bits (times 8), then divided twice by 1024, so the label uses binary
                // megabits.
                double speedDecimal = (bytesPerSecSmoothed * 8) / 1024 / 1024;
                progressString = String.format("%.2f", speedDecimal) + " mbit/s";
            }

            NotificationHelper.publishProgress(progress, message, progressString, context);
        } else {
            NotificationHelper.cancelAllNotifications(context);
        }

        if (progress == 100) {
            NotificationHelper.cancelAllNotifications(context);
        }
    }

    /**
     * Listens for both the general connectivity change and Wi-Fi state changes so either one
     * re-evaluates breakLoop.
     */
    public void registerNetworkReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        context.registerReceiver(networkChangeReceiver, filter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * swallowing it lets this be called from the receiver and elsewhere without tracking
     * registration.
     */
    public void unregisterNetworkReceiver() {
        try {
            context.unregisterReceiver(networkChangeReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Starts TransferService with ACTION, first as a plain service and falling back to a
     * foreground service when the platform refuses a background start.
     */
    @Override
    public void startJobService(Object... params) {
        // Construct our Intent specifying the Service
        final Intent i = new Intent(context, TransferService.class);

        i.setAction(ACTION);

        // first try without a foreground service
        i.putExtra(NEED_FOREGROUND_KEY, false);

        // Start the service
        try {
            // On Android O and later a background app gets IllegalStateException here, which sends
            // control to the foreground path.
            context.startService(i);
        } catch (IllegalStateException e) {
            // starting a background service is not allowed, so start it as a foreground service
            i.putExtra(NEED_FOREGROUND_KEY, true);
            // startForegroundService exists only from API 26; older versions retry the plain start
            // with the flag set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(i);
            } else {
                context.startService(i);
            }
        }
    }

    /**
     * Drives the upload of the next queued transfer; it returns normally after Complete,
     * Cancelled, a user mismatch or when nothing is queued, and otherwise leaves through a
     * JobException such as MaxRetriesExceededException, MobileNetworkException or
     * NoInternetException.
     */
    @Override
    public void handleJob(NullParams params) throws JobException {

        LogHelper.LogMessage("SendTransferJob handleJob");

        // Returns null when no transfer is waiting, in which case the job ends before registering
        // the receiver.
        mTransfer = repository.getTransferForUpload();

        if (mTransfer == null) {
            LogHelper.LogMessage("SendTransferJob no mTransfer exiting");
            return;
        }

        // Registered before any work so a connectivity loss during the first upload is already
        // seen.
        registerNetworkReceiver();

        // Retry cap, checked when the job starts and again in the Failed case after each
        // counted retry.
        if (mTransfer.getRetries() >= ApiConstants.MAX_TRANSFER_RETRIES) {
            throw new MaxRetriesExceededException(mTransfer);
        }

        ArrayList<TransferFile> files = repository.getTransferFilesForTransfer(mTransfer.getId());

        for (TransferFile tf : files) {
            try {
                URI localUri = URI.create(tf.getUri().toString());

                boolean localAbsoluteUri = localUri.isAbsolute();

                if (localAbsoluteUri) { // local file
                    File f = new File(localUri);
                    if ((!f.exists()) || f.length() == 0)
                        throw new TransferFileMissingException(mTransfer);
                } else {

                    URI providerUri = URI.create(tf.getProviderUri().toString());

                    File f = new File(providerUri);
                    if ((!f.exists()) || f.length() == 0)
                        throw new TransferFileMissingException(mTransfer);
                }
            } catch (Exception e) {
                // any failure of this check is ignored
            }
        }

        final String fromEmails = mTransfer.getFromEmails(true);
        final String[] fromAddresses = fromEmails.split(",");

        User user = null;

        for (String email : fromAddresses) {
            user = repository.getUser(email.trim());
            if (user != null) {
                break;
            }
        }

        if (user == null) {
            user = mTransfer.getUser();
        }

        final User finalUser = user;
        // One Gson instance is reused by every JobExecutor below to parse the API responses.
        final Gson gson = new GsonBuilder().create();


        // Each case breaks only out of the switch, so the loop re-reads the saved state and runs
        // the next case; only return or a thrown exception leaves it.
        while (true) {
            switch (mTransfer.getTransferState()) {
                // A new transfer just moves to Initializing and is saved, so a restart after this
                // point resumes there.
                case New:
                    LogHelper.LogMessage("handleJob New");

                    mTransfer.setTransferState(TransferStateEnum.Initializing);
                    repository.saveTransfer(mTransfer);

                    break;
                case Initializing:
                    LogHelper.LogMessage("handleJob Initializing");

                    // Progress 0 clears any notification while the transfer is being set up.
                    sendProgressUpdate(mTransfer, 0, mTransfer.getTransferState(), null);

                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.DAY_OF_YEAR, -2);
                    Date dateTwoDaysAgo = cal.getTime();

                    // Resumes without re-initializing when the transfer is at most two days old
                    // and already has a sent file; for example, created yesterday with one file
                    // sent goes straight to SendingFiles.
                    if ((!dateTwoDaysAgo.after(mTransfer.getCreateDate())) && repository.hasAnySentFile(mTransfer.getId())) {

                        mTransfer.setTransferState(TransferStateEnum.SendingFiles);
                        repository.saveTransfer(mTransfer);
                        break;
                    }

                    // The check runs only when both a sender user and an active user exist; with
                    // either missing the transfer proceeds with its current user.
                    if (finalUser != null) {
                        User activeUser = repository.getActiveUser();
                        if (activeUser != null) {
                            // A different active user or a sender without a login token marks the
                            // transfer Failed and ends the job at once, without passing through
                            // the retry case.
                            if ((activeUser.getId() != finalUser.getId()) || TextUtils.isEmpty(finalUser.getLoginToken())) {
                                mTransfer.setTransferState(TransferStateEnum.Failed);

                                Tracker.sendFailed();

                                repository.saveTransfer(mTransfer);
                                return;
                            } else {
                                mTransfer.setUser(activeUser);
                                repository.saveTransfer(mTransfer);
                            }
                        }
                    }

                    // The initialize call is made only once per transfer; an already initialized
                    // transfer skips to the SendingFiles switch below.
                    if (!mTransfer.isInitialized()) {
                        (new JobExecutor() {
                            @Override
                            void onWork() throws JobException {
                                Tracker.sendStart();

                                boolean isPhone = context.getResources().getBoolean(R.bool.isPhone);
                                List<NameAndValue> params = mTransfer.getInitTransferParams(isPhone);

                                // The login token is sent only when a user with a token is known;
                                // otherwise the request goes without it.
                                if ((finalUser != null) && (finalUser.getLoginToken() != null)) {
                                    params.add(new BasicNameAndValue("logintoken", finalUser.getLoginToken()));
                                }

                                String jsonResponse = ConnectionHelper.getRequest("YOUR_API_KEY", "https://api.transfer-host.example/api/transfer/initialize", params);

                                // A null parse result leaves the state at Initializing, so the
                                // loop repeats this request.
                                InitializeResponse object = gson.fromJson(jsonResponse, InitializeResponse.class);
                                if (object != null) {
                                    // A response that is not ok marks the transfer Failed, tells
                                    // listeners initialization failed and throws, which hands the
                                    // failure to onFailure.
                                    if (!object.isOk()) {
                                        mTransfer.setTransferState(TransferStateEnum.Failed);
                                        repository.saveTransfer(mTransfer);

                                        ApiConnectionException innerException = new ApiConnectionException(object);
                                        sendProgressUpdate(mTransfer, -1, TransferStateEnum.Failed, innerException);

                                        FileMailApplication.getBus().post(new SendTransferInitEvent(mTransfer, false));

                                        throw innerException;
                                    } else {
                                        // The stored init response is what later makes
                                        // isInitialized true for this transfer.
                                        mTransfer.setInitResponse(object);
                                        mTransfer.setTransferState(TransferStateEnum.SendingFiles);
                                        repository.saveTransfer(mTransfer);

                                        // Every file is reset to PreUploading so the upload loop
                                        // gives each one a fresh UUID before sending it.
                                        List<TransferFile> transferFiles = repository.getTransferFilesForTransfer(mTransfer.getId());
                                        for(TransferFile t : transferFiles){
                                            t.setState(TransferFileStateEnum.PreUploading.ordinal());
                                            repository.saveTransferFile(t);
                                        }

                                        FileMailApplication.getBus().post(new SendTransferInitEvent(mTransfer, true));
                                    }
                                }
                            }

                            // Without user action needed the transfer goes back to Initializing
                            // for another try; when user input is needed it is marked Failed,
                            // which the Failed case then counts as a retry.
                            @Override
                            void onFailure(boolean userInputToResolve) {
                                Tracker.sendFailed();
                                FileMailApplication.getBus().post(new SendTransferInitEvent(mTransfer, false));

                                if (!userInputToResolve) {
                                    mTransfer.setTransferState(TransferStateEnum.Initializing);
                                    repository.saveTransfer(mTransfer);
                                    sendProgressUpdate(mTransfer, 0, mTransfer.getTransferState(), null);
                                } else {
                                    mTransfer.setTransferState(TransferStateEnum.Failed);
                                    repository.saveTransfer(mTransfer);
                                    sendProgressUpdate(mTransfer, -1, mTransfer.getTransferState(), null);
                                }
                            }

                        }).execute();

                        break;
                    }

                    // Reached when the transfer was initialized before, so only the state moves on
                    // and listeners get a successful init event.
                    mTransfer.setTransferState(TransferStateEnum.SendingFiles);
                    repository.saveTransfer(mTransfer);

                    FileMailApplication.getBus().post(new SendTransferInitEvent(mTransfer, true));

                    break;
                // Uploads every file in order, then moves to Completing only if all files end up
                // Uploaded.
                case SendingFiles:
                    LogHelper.LogMessage("handleJob SendingFiles");

                    sendProgressUpdate(mTransfer, 0, mTransfer.getTransferState(), null);

                    // Without a usable connection the transfer goes back to Initializing and the
                    // job ends with an exception naming the network type.
                    if (!ConnectionHelper.isTransferPossible(context)) {

                        mTransfer.setTransferState(TransferStateEnum.Initializing);
                        repository.saveTransfer(mTransfer);
                        sendProgressUpdate(mTransfer, 0, mTransfer.getTransferState(), null);

                        // MOBILE gives MobileNetworkException; every other network type, including
                        // none, gives NoInternetException.
                        switch (ConnectionHelper.getNetworkType(context)) {
                            case MOBILE:
                                throw new MobileNetworkException();
                            default:
                                throw new NoInternetException();
                        }
                    }

                    boolean cancelled = false;
                    Tracker.sendFileCount(files.size());

                    // Total local size of the files, logged and reported to the tracker before the
                    // uploads start.
                    long bytes = FormatHelper.getFilesSize(files);
                    LogHelper.LogMessage("bytes:" + bytes);

                    Tracker.sendTotalFileSize(bytes);
                    int fileCounter = 0;

                    for (final TransferFile f : files) {

                        // The state is read again from the repository for each file so a cancel
                        // saved by other code stops the loop before the next file starts.
                        TransferStateEnum state = repository.getTransfer(mTransfer.getId()).getTransferState();

                        if (state == TransferStateEnum.Cancelled) {
                            cancelled = true;
                            break;
                        }

                        // One-based counter shown in the notification as the file's position, such
                        // as file 3 of 4.
                        fileCounter++;

                        final int fileNumberFinal = fileCounter;

                        // Runs one file's own state machine; the trailing break ends it after one
                        // pass unless PreUploading continues it.
                        while (true) {
                            switch (TransferFileStateEnum.fromInt(f.getState())) {
                                case PreUploading:
                                    LogHelper.LogMessage("PreUploading");

                                    // The new UUID and Uploading state are saved before any bytes
                                    // are sent, so a restart resumes this file as Uploading.
                                    f.setState(TransferFileStateEnum.Uploading.ordinal());
                                    f.resetUUID();
                                    repository.saveTransferFile(f);
                                    // Inside a switch, continue applies to the enclosing while, so
                                    // the same file is switched again and goes straight into the
                                    // Uploading case.
                                    continue;
                                case Uploading:
                                    LogHelper.LogMessage("Uploading");

                                    (new JobExecutor() {
                                        @Override
                                        void onWork() throws JobException {

                                            // Transfer-level parameters are added to the file's
                                            // own upload parameters before the uploader sends
                                            // them.
                                            f.getAddFileParams().addAll(mTransfer.getAddFileParams());

                                            try {
                                                FilemailSocketUploader filemailSocketUploader = new FilemailSocketUploader();
                                                filemailSocketUploader.uploadFile(f, mTransfer, repository, new ConnectionHelper.UpdateFileListener() {
                                                    @Override
                                                    public void onUpdate(long currentBytes, long speed) throws MobileNetworkException {

                                                        // Saved on each callback so the file's progress
                                                        // survives a restart.
                                                        repository.saveTransferFile(f);

                                                        // Overall bytes are the current file's sent bytes
                                                        // plus the full local size of files already marked
                                                        // Uploaded.
                                                        long allUploadedBytes = currentBytes + getUploadedFilesBytes(files);

                                                        // For example, three files of 100 bytes with one
                                                        // uploaded and 50 bytes of the current one sent give
                                                        // 150 of 300, so 50; min keeps rounding above 100
                                                        // out. If the total is 0, 0/0 is NaN and the cast
                                                        // gives 0.
                                                        int progress = Math.min((int) (100f * allUploadedBytes / (float) getAllFilesBytes(files)), 100);

                                                        mTransfer.setProgress(progress, speed);

                                                        repository.saveTransfer(mTransfer);

                                                        sendProgressUpdate(mTransfer, progress, mTransfer.getTransferState(), f, fileNumberFinal, files.size(), speed);

                                                        // Throwing from the listener is how a connectivity
                                                        // loss reported by the receiver interrupts the
                                                        // upload.
                                                        if (breakLoop) {
                                                            throw new MobileNetworkException();
                                                        }
                                                    }
                                                });

                                                // A cancel raised through the uploader's static flag
                                                // marks the transfer Cancelled in memory and returns
                                                // before the file is marked Uploaded; the state
                                                // machine acts on it when it next switches.
                                                if (FilemailSocketUploader.cancelUpload) {
                                                    mTransfer.setTransferState(TransferStateEnum.Cancelled);
                                                    return;
                                                }

                                            } catch (FatalJobException e) {
                                                // The inner exception decides how the file is
                                                // marked: FileNotFoundException marks it
                                                // FileDeleted, ChecksumInvalidException marks it
                                                // FileChanged, and any other cause leaves its state
                                                // as it is.
                                                if (e.innerEx != null) {
                                                    boolean fileChanged = e.innerEx instanceof FileNotFoundException;
                                                    if (!fileChanged) {
                                                        fileChanged = e.innerEx instanceof ChecksumInvalidException;
                                                        if (fileChanged) {
                                                            f.setState(TransferFileStateEnum.FileChanged);
                                                            repository.saveTransferFile(f);
                                                            sendProgressUpdate(mTransfer, -1, mTransfer.getTransferState(), e.innerEx);
                                                        }
                                                    } else {
                                                        if (fileChanged) {
                                                            f.setState(TransferFileStateEnum.FileDeleted);

                                                            repository.saveTransferFile(f);
                                                            sendProgressUpdate(mTransfer, -1, mTransfer.getTransferState(), e.innerEx);
                                                        }
                                                    }
                                                }

                                                // Rethrown in every case so JobExecutor still
                                                // handles the failure after the file state has been
                                                // saved.
                                                throw e;
                                            }

                                            // Reached only after uploadFile returns without a
                                            // cancel, which is what makes the file count as
                                            // uploaded.
                                            f.setState(TransferFileStateEnum.Uploaded.ordinal());
                                            repository.saveTransferFile(f);
                                        }

                                        // Without user action needed the transfer returns to
                                        // Initializing so the next pass can resume; otherwise it
                                        // is Failed and later counted as a retry. Either state is
                                        // saved.
                                        @Override
                                        void onFailure(boolean userInputToResolve) {
                                            LogHelper.LogMessage("userInputToResolve:" + userInputToResolve);
                                            if (!userInputToResolve) {
                                                mTransfer.setTransferState(TransferStateEnum.Initializing);
                                                sendProgressUpdate(mTransfer, 0, mTransfer.getTransferState(), null);
                                            } else {
                                                mTransfer.setTransferState(TransferStateEnum.Failed);
                                                Tracker.sendFailed();

                                                sendProgressUpdate(mTransfer, -1, mTransfer.getTransferState(), null);
                                            }
                                            repository.saveTransfer(mTransfer);
                                        }

                                    }).execute();
                                // Uploading falls through here, so the inner loop ends after
                                // logging; an already uploaded file is skipped the same way.
                                case Uploaded:
                                    LogHelper.LogMessage("Uploaded");
                                    break;
                                // Any file state other than PreUploading, Uploading or Uploaded
                                // marks the whole transfer Failed.
                                default:
                                    mTransfer.setTransferState(TransferStateEnum.Failed);
                                    repository.saveTransfer(mTransfer);
                                    break;
                            }
                            break;
                        }
                    }

                    // After a cancel the count is skipped and the outer loop switches on the
                    // current state instead.
                    if (!cancelled) {

                        int uploadedCount = 0;

                        for (TransferFile f : files) {
                            if (TransferFileStateEnum.fromInt(f.getState()) == TransferFileStateEnum.Uploaded)
                                uploadedCount += 1;
                        }

                        // All files must be Uploaded; with 3 files and 2 uploaded the state stays
                        // as it is and, if still SendingFiles, the case runs again.
                        if (uploadedCount == files.size()) {
                            mTransfer.setTransferState(TransferStateEnum.Completing);
                            repository.saveTransfer(mTransfer);
                        }
                    }

                    break;
                // Tells the server the upload is finished; progress 100 clears the notification
                // first.
                case Completing:
                    sendProgressUpdate(mTransfer, 100, mTransfer.getTransferState(), null);
                    LogHelper.LogMessage("handleJob Completing");

                    (new JobExecutor() {
                        @Override
                        public void onWork() throws JobException {
                            List<NameAndValue> params = mTransfer.getCompleteTransferParams();
                            String jsonResponse = ConnectionHelper.postRequest("YOUR_API_KEY", "https://api.transfer-host.example/api/transfer/complete", params);

                            CompleteResponse object = gson.fromJson(jsonResponse, CompleteResponse.class);
                            // A null response leaves the state at Completing, so the loop sends
                            // the request again.
                            if (object != null) {
                                if (!object.isOk()) {
                                    throw new ApiConnectionException(object);
                                }

                                mTransfer.setTransferState(TransferStateEnum.Complete);
                                Tracker.sendCompleted(mTransfer.getRemoteId());

                                repository.saveTransfer(mTransfer);
                            }
                        }

                        // Any failure here goes back to Initializing; a transfer that already has
                        // its init response then moves straight to SendingFiles.
                        @Override
                        public void onFailure(boolean userInputToResolve) {
                            mTransfer.setTransferState(TransferStateEnum.Initializing);
                            repository.saveTransfer(mTransfer);
                            sendProgressUpdate(mTransfer, -1, mTransfer.getTransferState(), null);
                        }

                    }).execute();
                    break;
                // Refreshes the finished transfer from the server, updates the rate prompt counter
                // and starts the next queued transfer.
                case Complete:
                    sendProgressUpdate(mTransfer, 100, mTransfer.getTransferState(), null);

                    LogHelper.LogMessage("handleJob Complete");

                    (new JobExecutor() {
                        @Override
                        void onWork() throws JobException {
                            // The server lookup uses the remote transfer id, not the local one.
                            List<NameAndValue> params = new ArrayList<NameAndValue>(1);
                            params.add(new BasicNameAndValue("transferid", mTransfer.getRemoteId()));

                            String jsonResponse = ConnectionHelper.getRequest("YOUR_API_KEY", "https://api.transfer-host.example/api/transfer/get", params);

                            GetTransferResponse object = gson.fromJson(jsonResponse, GetTransferResponse.class);

                            // A null response or a response without a transfer keeps the local
                            // data unchanged.
                            if (object == null) {
                                return;
                            }

                            if (!object.isOk()) {
                                throw new ApiConnectionException(object);
                            }

                            if (object.getTransfer() == null) {
                                return;
                            }

                            mTransfer.setExpireDate(object.getTransfer().getExpiredate());

                            repository.saveTransfer(mTransfer);
                            // Local file rows are replaced by the server's file list, converted
                            // one by one with ModelConverter.
                            repository.removeTransferFiles(mTransfer.getId());

                            if (object.getTransfer().getFiles() != null) {
                                FileResponse[] files = object.getTransfer().getFiles();
                                for (FileResponse f : files) {
                                    TransferFile tf = ModelConverter.convert(f, null, mTransfer);
                                    repository.saveTransferFile(tf);
                                }
                            }
                        }

                        @Override
                        void onFailure(boolean userInputToResolve) {

                        }

                    }).execute();

                    // The prompt flag is set on the completion that finds the count at 2 and the
                    // flag unset, and the count is not raised then; for example, counts 0, 1 and 2
                    // lead to the flag on the third completion, and later completions raise the
                    // count again.
                    if ((PrefsHelper.getSuccessfulTransferCount(context) == 2) && !PrefsHelper.getShowRateBox(context)) {
                        LogHelper.LogMessage("set to true");
                        PrefsHelper.setShowRateBox(context, true);
                    } else {
                        LogHelper.LogMessage("count:" + PrefsHelper.getSuccessfulTransferCount(context));
                        PrefsHelper.setSuccessfulTransferCount(context, PrefsHelper.getSuccessfulTransferCount(context) + 1);
                    }

                    // Returns after the hand-off, so this job never switches on Complete twice.
                    startNextTransfer(user, TransferStateEnum.Complete);
                    return;
                // Each pass adds one retry and sends the transfer back to Initializing; once
                // retries reach MAX_TRANSFER_RETRIES the job stops with
                // MaxRetriesExceededException, and the same cap is checked when a job starts.
                case Failed:
                    LogHelper.LogMessage("handleJob Failed - retry");

                    // Failed is not terminal here: it counts a retry and restarts from
                    // Initializing until the retry cap is reached.
                    mTransfer.setRetries(mTransfer.getRetries() + 1);
                    mTransfer.setTransferState(TransferStateEnum.Initializing);
                    repository.saveTransfer(mTransfer);
                    if (mTransfer.getRetries() >= ApiConstants.MAX_TRANSFER_RETRIES) {
                        throw new MaxRetriesExceededException(mTransfer);
                    }
                    break;
                case Cancelled:
                    NotificationHelper.cancelAllNotifications(context);

                    // A cancelled transfer is deleted from the repository before the next transfer
                    // is started.
                    repository.deleteTransfer(mTransfer.getId());
                    startNextTransfer(user, TransferStateEnum.Cancelled);
                    return;
            }
        }
    }


    /**
     * Reports the result of the finished transfer and chains to the next one; the event's flag is
     * false only when another transfer is started here.
     */
    private void startNextTransfer(User user, TransferStateEnum state) {
        if (ConnectionHelper.isNetworkAvailable(context)) {
            // Another job service is started only if a transfer is still queued and sending is
            // possible now.
            if (repository.getTransferForUpload() != null && ConnectionHelper.isTransferPossible(context)) {

                FileMailApplication.getBus().post(new TransferResultEvent(state, false));
                startJobService();
            } else {
                FileMailApplication.getBus().post(new TransferResultEvent(state, true));
                // With nothing more to send, contacts are refreshed for a known sender.
                if (user != null) {
                    new GetContactsJob(context, repository).startJobService();
                }
            }
        } else {
            FileMailApplication.getBus().post(new TransferResultEvent(state, true));
        }
    }

    /**
     * Sums local sizes of the files already marked Uploaded; used with the current file's sent
     * bytes to compute overall progress.
     */
    private long getUploadedFilesBytes(ArrayList<TransferFile> files) {
        long bytes = 0;
        for (TransferFile f : files) {
            if (TransferFileStateEnum.fromInt(f.getState()) == TransferFileStateEnum.Uploaded)
                bytes += f.getLocalSize();
        }
        return bytes;
    }

    /**
     * Total local size of all files, the denominator of the progress percentage.
     */
    private long getAllFilesBytes(ArrayList<TransferFile> files) {
        long bytes = 0;
        for (TransferFile f : files) {
            bytes += f.getLocalSize();
        }
        return bytes;
    }
}
