/*
 * Background service that turns account and transfer requests, sent as intents, into job runs.
 * onHandleIntent matches the intent action against fixed strings, pulls that action's extras,
 * builds the matching job with this service and the repository, and calls handleJob synchronously.
 * Any exception a job throws goes to handleServiceException in the base class, which shows toasts,
 * posts bus events or rethrows. An intent with an unknown action, or a null intent, does nothing.
 */
package no.valtenor.filemail.app.api.services;

import android.content.Intent;

import java.util.ArrayList;

import no.valtenor.filemail.app.FileMailApplication;
import no.valtenor.filemail.app.api.jobs.CancelJob;
import no.valtenor.filemail.app.api.jobs.ForgetPasswordJob;
import no.valtenor.filemail.app.api.jobs.GetContactsJob;
import no.valtenor.filemail.app.api.jobs.GetTransferDetailsJob;
import no.valtenor.filemail.app.api.jobs.GetTransfersJob;
import no.valtenor.filemail.app.api.jobs.LoginJob;
import no.valtenor.filemail.app.api.jobs.LogoutJob;
import no.valtenor.filemail.app.api.jobs.ValidateEmailsJob;
import no.valtenor.filemail.app.data.enums.TransferTypeEnum;
import no.valtenor.filemail.app.services.Repository;
import no.valtenor.filemail.app.ui.helpers.LogHelper;

public class ApiService extends BaseIntentService {


    /**
     * Set in onCreate, which runs before any onHandleIntent call; it shadows the base class's own
     * private repository, and both are taken from the same application getter.
     */
    private Repository repository;

    public ApiService() {
        super("ApiService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.repository = FileMailApplication.getRepository();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        LogHelper.LogMessage("ApiService onHandleIntent");

        if (intent != null) {

            final String action = intent.getAction();

            LogHelper.LogMessage("Action: " + action);

            try {
                if ("no.valtenor.filemail.app.api.jobs.ACTION_LOGIN_JOB".equals(action)) {

                    final String login = intent.getStringExtra("extra_login");
                    final String password = intent.getStringExtra("extra_password");
                    // If the sender omits the device-type extra, the login is treated as coming
                    // from a phone.
                    final boolean isPhone = intent.getBooleanExtra("extra_device_type", true);

                    new LoginJob(this, this.repository).handleJob(new LoginJob.Params(login, password, isPhone));

                } else if ("no.valtenor.filemail.app.api.jobs.ACTION_LOGOUT_JOB".equals(action)) {

                    // The logout and contacts jobs take no parameters, so null is passed.
                    new LogoutJob(this, this.repository).handleJob(null);

                } else if ("no.valtenor.filemail.app.api.jobs.ACTION_GET_TRANSFER".equals(action)) {

                    // A missing type extra becomes 0 before TransferTypeEnum.fromInt maps it.
                    int typeExtra = intent.getIntExtra("extra_type", 0);
                    new GetTransfersJob(this, this.repository).handleJob(new GetTransfersJob.Params(TransferTypeEnum.fromInt(typeExtra)));

                } else if ("no.valtenor.filemail.app.api.jobs.ACTION_GET_TRANSFER_DETAILS".equals(action)) {

                    String transferRemoteId = intent.getStringExtra("extra_transfer_id");
                    String trackId = intent.getStringExtra("extra_transfer_track_id");
                    boolean autoDownload = intent.getBooleanExtra("extra_transfer_auto_download", false);
                    new GetTransferDetailsJob(this, this.repository).handleJob(new GetTransferDetailsJob.Params(transferRemoteId, trackId, autoDownload));

                } else if ("no.valtenor.filemail.app.api.jobs.ACTION_GET_CONTACTS".equals(action)) {

                    new GetContactsJob(this, this.repository).handleJob(null);

                } else if ("no.valtenor.filemail.app.api.jobs.ACTION_FORGET_JOB".equals(action)) {

                    final String login = intent.getStringExtra("extra_login");
                    // The password reminder and email validation jobs get only the service, not
                    // the repository.
                    new ForgetPasswordJob(this).handleJob(new ForgetPasswordJob.Params(login));

                } else if ("no.valtenor.filemail.app.api.jobs.VALIDATE_EMAILS_JOB".equals(action)) {

                    // This is null when the extra is absent, and the list is passed to the job
                    // unchanged.
                    final ArrayList<String> toEmails = intent.getStringArrayListExtra("extra_to_emails");
                    new ValidateEmailsJob(this).handleJob(new ValidateEmailsJob.Params(toEmails));

                } else if ("no.valtenor.filemail.app.api.jobs.ACTION_CANCEL_JOB".equals(action)) {

                    String transferId = intent.getStringExtra("extra_transfer_id_remote");
                    String transferKey = intent.getStringExtra("extra_transfer_key");

                    // Defaults to false, so a cancel is not treated as part of a logout unless the
                    // sender says so.
                    boolean logoutRequested = intent.getBooleanExtra("extra_logout_requested", false);

                    new CancelJob(this, this.repository).handleJob(new CancelJob.Params(transferId, transferKey, logoutRequested));
                }
            } catch (Exception ex) {
                // Catches everything the jobs throw, so a failing job only escapes this method if
                // handleServiceException rethrows.
                handleServiceException(ex);
            }
        }
    }
}
