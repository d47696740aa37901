/*
 * Signs a user in against the API and records the result locally. startJobService packs the login,
 * password and device flag into an intent for ApiService; handleJob takes the same values as
 * Params. handleJob reuses or creates the local User for that email and marks every stored user
 * inactive. Inside a JobExecutor it calls the login endpoint, then fetches the profile using the
 * returned token. Only when both calls succeed does it save the user, post LoginResultEvent(true),
 * start a contacts sync and reset the last-update preference. A rejected login, a failed profile
 * fetch or an executor failure posts LoginResultEvent(false) instead.
 */
package no.valtenor.filemail.app.api.jobs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import no.valtenor.filemail.app.FileMailApplication;
import no.valtenor.filemail.app.api.events.LoginResultEvent;
import no.valtenor.filemail.app.api.exceptions.ApiConnectionException;
import no.valtenor.filemail.app.api.exceptions.JobException;
import no.valtenor.filemail.app.api.helpers.ConnectionHelper;
import no.valtenor.filemail.app.api.responses.GetUserResponse;
import no.valtenor.filemail.app.api.responses.LoginResponse;
import no.valtenor.filemail.app.api.services.ApiService;
import no.valtenor.filemail.app.data.helpers.BasicNameAndValue;
import no.valtenor.filemail.app.data.helpers.NameAndValue;
import no.valtenor.filemail.app.data.helpers.Tracker;
import no.valtenor.filemail.app.data.models.User;
import no.valtenor.filemail.app.services.Repository;
import no.valtenor.filemail.app.ui.helpers.LogHelper;

public class LoginJob extends BaseJob<LoginJob.Params> {
    public static final String ACTION = "no.valtenor.filemail.app.api.jobs.ACTION_LOGIN_JOB";
    public static final String ACTION_LOGIN = "no.valtenor.filemail.app.api.jobs.ACTION_LOGIN_RESULT";
    private final Repository repository;
    /**
     * Used only to write prefs_last_update_time after a fully successful login.
     */
    private SharedPreferences mPrefs;

    public LoginJob(Context context, Repository repository) {
        this.context = context;
        this.repository = repository;

        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Expects exactly this order: parameters[0] login String, [1] password String, [2] boolean
     * phone flag. A wrong type throws ClassCastException, and fewer than three values throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public void startJobService(Object... parameters) {
        Intent mServiceIntent = new Intent(context, ApiService.class);
        mServiceIntent.setAction(ACTION);
        mServiceIntent.putExtra("extra_login", (String) parameters[0]);
        mServiceIntent.putExtra("extra_password", (String) parameters[1]);
        mServiceIntent.putExtra("extra_device_type", (boolean) parameters[2]);
        context.startService(mServiceIntent);
    }

    @Override
    public void handleJob(final Params params) throws JobException {
        LogHelper.LogMessage("LoginJob handleJob");

        // Looking the user up by email before anything else lets a returning user keep the
        // existing stored record rather than get a new one.
        User user = repository.getUser(params.user);

        // Deactivation happens before any request, so it takes effect whether or not this login
        // later succeeds.
        repository.setAllInactive();

        // Ensure user exists
        if (user == null)
            user = new User();

        user.setEmail(params.user);

        final Gson gson = new GsonBuilder().create();
        final List<NameAndValue> nameValuePairs = new ArrayList<>(1);
        nameValuePairs.add(new BasicNameAndValue("username", params.user));
        nameValuePairs.add(new BasicNameAndValue("password", params.pass));

        String deviceType;

        // The device flag picks the source value: true sends "AndroidPhone", false sends
        // "AndroidTab".
        if (params.isPhone)
            deviceType = "AndroidPhone";
        else
            deviceType = "AndroidTab";

        nameValuePairs.add(new BasicNameAndValue("source", deviceType));

        // The anonymous executor can capture only effectively final locals, and user is reassigned
        // above, so it is copied here.
        final User finalUser = user;
        new JobExecutor() {
            @Override
            void onWork() throws JobException {
                LoginResponse response = gson.fromJson(ConnectionHelper
                        .getRequest("YOUR_API_KEY", "https://www.transfer-service.example/api/authentication/login", nameValuePairs), LoginResponse.class);
                if (response != null) {
                    // The failure event is posted before the exception is thrown, so listeners
                    // hear the result even though the throw ends onWork.
                    if (!response.isOk()) {
                        Tracker.registrationFailed(finalUser.getEmail());
                        FileMailApplication.getBus().post(new LoginResultEvent(false));
                        throw new ApiConnectionException(response);
                    } else {
                        Tracker.loginSuccess(finalUser.getEmail());

                        finalUser.setLoginToken(response.getLoginToken());
                        finalUser.setActive(true);
                        // The expiration is stamped with the moment of login, not with any time
                        // taken from the response.
                        finalUser.setTokenExpiration(new Date());

                        // The profile request is authenticated only by the new token, not by the
                        // password.
                        final List<NameAndValue> tokenParams = new ArrayList<>(1);
                        tokenParams.add(new BasicNameAndValue("logintoken", response.getLoginToken()));

                        GetUserResponse userResponse = gson.fromJson(ConnectionHelper.getRequest("YOUR_API_KEY", "https://www.transfer-service.example/api/user/get", tokenParams), GetUserResponse.class);
                        if (userResponse != null && userResponse.isOk()) {

                            // The user is saved only on this branch. If the profile fetch fails,
                            // the token and active flag set above stay in memory and are never
                            // stored.
                            finalUser.setName(userResponse.getUser().getName());

                            repository.saveUser(finalUser);

                            FileMailApplication.getBus().post(new LoginResultEvent(true));

                            // The contacts sync starts only after the success event has been
                            // posted.
                            GetContactsJob contactsJob = new GetContactsJob(context, repository);
                            contactsJob.startJobService();

                            // commit writes synchronously, so the reset time of 0 is on disk
                            // before onWork returns.
                            mPrefs.edit().putLong("prefs_last_update_time", 0).commit();
                        } else {
                            FileMailApplication.getBus().post(new LoginResultEvent(false));
                        }
                    }
                }
            }

            // isFatal is ignored: fatal and non-fatal failures are both tracked and reported as a
            // failed login.
            @Override
            void onFailure(boolean isFatal) {
                Tracker.registrationFailed(finalUser.getEmail());
                FileMailApplication.getBus().post(new LoginResultEvent(false));
            }
        }.execute();
    }

    /**
     * Holds the credentials and device flag that handleJob turns into request parameters.
     */
    public static class Params extends BaseJob.Params {
        public String user;
        public String pass;
        public boolean isPhone;

        public Params(String _user, String _pass, boolean _isPhone) {
            user = _user;
            pass = _pass;
            isPhone = _isPhone;
        }
    }

}
