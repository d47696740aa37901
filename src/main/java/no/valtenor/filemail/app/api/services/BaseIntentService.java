/*
 * Shared base for the app's IntentService subclasses, supplying toast display and exception
 * handling. onCreate must run first: it builds the main-thread Handler that sendToast posts to and
 * fetches the repository that the error branches use. handleServiceException maps each known
 * exception type to a user message, a repository change, a bus event or a mix, and
 * handleApiConnectionError refines the API-error case. Exceptions it does not recognise are
 * rethrown wrapped, unless they are a FatalJobException carrying an inner cause.
 */
package no.valtenor.filemail.app.api.services;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.FileNotFoundException;

import no.valtenor.filemail.app.FileMailApplication;
import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.api.ApiConstants;
import no.valtenor.filemail.app.api.events.RemoteExceptionEvent;
import no.valtenor.filemail.app.api.events.TransferRescheduledEvent;
import no.valtenor.filemail.app.api.events.TransferResultEvent;
import no.valtenor.filemail.app.api.exceptions.ApiConnectionException;
import no.valtenor.filemail.app.api.exceptions.ChecksumInvalidException;
import no.valtenor.filemail.app.api.exceptions.DownloadCancelledException;
import no.valtenor.filemail.app.api.exceptions.FatalJobException;
import no.valtenor.filemail.app.api.exceptions.MaxRetriesExceededException;
import no.valtenor.filemail.app.api.exceptions.MobileNetworkException;
import no.valtenor.filemail.app.api.exceptions.NoInternetException;
import no.valtenor.filemail.app.api.exceptions.StorageAvailabilityException;
import no.valtenor.filemail.app.api.exceptions.TransferFileMissingException;
import no.valtenor.filemail.app.api.exceptions.UploadInterruptedException;
import no.valtenor.filemail.app.data.enums.TransferStateEnum;
import no.valtenor.filemail.app.data.models.Transfer;
import no.valtenor.filemail.app.services.Repository;
import no.valtenor.filemail.app.ui.helpers.LogHelper;

public abstract class BaseIntentService extends IntentService {


    private Handler mHandler;
    private Repository repository;

    public BaseIntentService(String name) {
        super(name);
    }


    /**
     * Scans the running services for ApiService by class name, whichever class calls it, and logs
     * the result; it returns true on the first match.
     */
    public static boolean isServiceRunning(Context context) {

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ApiService.class.getName().equals(service.service.getClassName())) {
                LogHelper.LogMessage(ApiService.class.getName() + " is running");
                return true;
            }
        }

        LogHelper.LogMessage(ApiService.class.getName() + " is not running");

        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here because onCreate runs on the main thread, so the Handler binds to the main
        // looper; sendToast relies on this to show toasts from the worker thread that runs
        // onHandleIntent.
        mHandler = new Handler();

        this.repository = FileMailApplication.getRepository();
    }

    protected void sendToast(final String text) {
        mHandler.post(new Runnable() {
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reports the exception to Crashlytics and prints it, then takes the first branch whose type
     * matches, so the order of the checks decides which handling a subtype receives.
     */
    protected void handleServiceException(Exception ex) {
        Crashlytics.logException(ex);
        ex.printStackTrace();

        if (ex instanceof ApiConnectionException) {
            ApiConnectionException apiCallException = (ApiConnectionException) ex;
            handleApiConnectionError(apiCallException);
            // Besides the toast or the inactive marking, bus subscribers learn the numeric server
            // error code.
            FileMailApplication.getBus().post(new RemoteExceptionEvent(apiCallException.getErrorCode()));

        } else if (ex instanceof NoInternetException || ex instanceof HttpRequest.HttpRequestException) {
            // Network errors from the HTTP library get the same message as a detected lack of
            // internet.
            sendToast(getString(R.string.error_no_internet));

        } else if (ex instanceof DownloadCancelledException) {
            sendToast(getString(R.string.error_download_cancelled));

        } else if (ex instanceof MobileNetworkException) {
            FileMailApplication.getBus().post(new TransferRescheduledEvent());
            sendToast(getString(R.string.error_no_mobile_data_disabled));

        } else if (ex instanceof StorageAvailabilityException) {
            sendToast(getString(R.string.error_not_enough_space));

        } else if (ex instanceof FileNotFoundException) {
            sendToast(getString(R.string.error_file_not_found));

        } else if (ex instanceof ChecksumInvalidException) {
            sendToast(getString(R.string.error_file_changed));

        } else if (ex instanceof TransferFileMissingException) {
            TransferFileMissingException missingEx = (TransferFileMissingException) ex;
            // The missing-file and retry-limit cases both drop the transfer record by its local
            // id; only the missing-file case shows a message.
            repository.deleteTransfer(missingEx.getTransfer().getId());
            sendToast(getString(R.string.error_transfer_file_not_found));

        } else if (ex instanceof MaxRetriesExceededException) {
            MaxRetriesExceededException retriesEx = (MaxRetriesExceededException) ex;
            repository.deleteTransfer(retriesEx.getTransfer().getId());

        } else if (ex instanceof UploadInterruptedException) {
            UploadInterruptedException interruptedException = (UploadInterruptedException) ex;

            sendToast(getString(R.string.error_upload_interrupted));

            // innerEx must be non-null here, since its stack trace is printed unconditionally.
            interruptedException.innerEx.printStackTrace();

            // The record is saved as New while the bus event reports Failed, so the two carry
            // different states.
            Transfer transfer = interruptedException.getTransfer();
            transfer.setTransferState(TransferStateEnum.New);

            repository.saveTransfer(transfer);

            FileMailApplication.getBus().post(new TransferResultEvent(TransferStateEnum.Failed, true));
        } else {
            // A FatalJobException is unwrapped and its cause handled by the same chain, repeating
            // through nested wrappers; with no cause, or for any other unmatched type, the
            // exception is rethrown inside a RuntimeException that leaves onHandleIntent.
            if (ex instanceof FatalJobException && ((FatalJobException) ex).innerEx != null) {
                this.handleServiceException(((FatalJobException) ex).innerEx);
            } else {
                throw new RuntimeException(ex);
            }
        }
    }


    protected void handleApiConnectionError(ApiConnectionException ex) {

        // An invalid or expired login token marks everything inactive and shows no toast;
        // otherwise the server message is shown when it is non-empty.
        if (ApiConstants.InvalidOrExpiredLoginToken == ex.getErrorCode()) {
            this.repository.setAllInactive();
        } else if (!TextUtils.isEmpty(ex.getErrorMessage())) {
            sendToast(ex.getErrorMessage());
        } else {
            // Reached only when the message is null or empty, so nothing useful follows the
            // status: status "error" with message "" gives "[error]: ", and a null message prints
            // as "null".
            sendToast("[" + ex.getResponseStatus() + "]: " + ex.getErrorMessage());
        }
    }

}
