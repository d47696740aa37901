/*
 * Signs out the active user. startJobService stops ApiService and then starts it again with the
 * logout action. handleJob clears the active user's token locally, saves that user and deactivates
 * all users before talking to the server. When a network is available, it sends the old token to
 * the logout endpoint inside a JobExecutor and posts LogoutResultEvent with the outcome. With no
 * active user, or no network, it reports success without making any request.
 */
package no.valtenor.filemail.app.api.jobs;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import no.valtenor.filemail.app.FileMailApplication;
import no.valtenor.filemail.app.api.events.LogoutResultEvent;
import no.valtenor.filemail.app.api.exceptions.ApiConnectionException;
import no.valtenor.filemail.app.api.exceptions.JobException;
import no.valtenor.filemail.app.api.helpers.ConnectionHelper;
import no.valtenor.filemail.app.api.responses.LogoutResponse;
import no.valtenor.filemail.app.api.services.ApiService;
import no.valtenor.filemail.app.data.helpers.BasicNameAndValue;
import no.valtenor.filemail.app.data.helpers.NameAndValue;
import no.valtenor.filemail.app.data.models.User;
import no.valtenor.filemail.app.services.Repository;
import no.valtenor.filemail.app.ui.helpers.LogHelper;

public class LogoutJob extends BaseJob<BaseJob.NullParams> {
    public static final String ACTION = "no.valtenor.filemail.app.api.jobs.ACTION_LOGOUT_JOB";
    private final Repository repository;

    public LogoutJob(Context context, Repository repository) {
        this.context = context;
        this.repository = repository;
    }

    @Override
    public void startJobService(Object... parameters) {
        Intent mServiceIntent = new Intent(context, ApiService.class);
        mServiceIntent.setAction(ACTION);
        context.stopService(mServiceIntent);
        context.startService(mServiceIntent);
    }

    @Override
    public void handleJob(final NullParams params) throws JobException {
        LogHelper.LogMessage("LogoutJob handleJob");
        final User user = repository.getActiveUser();

        // With no active user there is nothing to revoke, so the job still deactivates everyone
        // and reports a successful logout.
        if (user == null) {
            repository.setAllInactive();
            FileMailApplication.getBus().post(new LogoutResultEvent(true));
            return;
        } else {
            // Keep the token for the logout request before clearing it locally
            String loginToken = user.getLoginToken();
            // The token is blanked and saved before the request is made, so the local sign-out
            // holds even if the server call fails or throws.
            user.setLoginToken("");
            repository.saveUser(user);

            final Gson gson = new GsonBuilder().create();
            final List<NameAndValue> nameValuePairs = new ArrayList<>(1);
            nameValuePairs.add(new BasicNameAndValue("logintoken", loginToken));

            // All users are deactivated before the network check, so both the online and offline
            // branches end with no active user.
            repository.setAllInactive();

            // Offline logout counts as success locally, but no request carries the old token to
            // the server on this path.
            if (ConnectionHelper.isNetworkAvailable(context)) {
                new JobExecutor() {
                    @Override
                    void onWork() throws JobException {
                        LogoutResponse response = gson.fromJson(ConnectionHelper.getRequest("YOUR_API_KEY", "https://www.transfer-service.example/api/authentication/logout", nameValuePairs), LogoutResponse.class);
                        if (response != null) {
                            // A rejected logout posts false and then throws an
                            // ApiConnectionException built from the response.
                            if (!response.isOk()) {
                                FileMailApplication.getBus().post(new LogoutResultEvent(false));
                                throw new ApiConnectionException(response);
                            } else {
                                FileMailApplication.getBus().post(new LogoutResultEvent(true));
                            }
                        }
                    }

                    @Override
                    void onFailure(boolean isFatal) {
                        // isFatal is ignored, and every executor failure is reported as a failed
                        // logout.
                        FileMailApplication.getBus().post(new LogoutResultEvent(false));
                    }
                }.execute();
            } else {
                FileMailApplication.getBus().post(new LogoutResultEvent(true));
            }
        }
    }
}
