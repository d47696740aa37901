/*
 * Checks a list of recipient addresses with the server. startJobService puts the list into the
 * ApiService intent under extra_to_emails. handleJob builds a bracketed, quoted list from
 * Params.emails and POSTs it as a single emails parameter. An ok response posts
 * ValidateEmailsResultEvent carrying the validation results. A rejected response throws
 * ApiConnectionException, and onFailure posts nothing, so listeners get no event when validation
 * fails.
 */
package no.valtenor.filemail.app.api.jobs;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import no.valtenor.filemail.app.FileMailApplication;
import no.valtenor.filemail.app.api.events.ValidateEmailsResultEvent;
import no.valtenor.filemail.app.api.exceptions.ApiConnectionException;
import no.valtenor.filemail.app.api.exceptions.JobException;
import no.valtenor.filemail.app.api.helpers.ConnectionHelper;
import no.valtenor.filemail.app.api.responses.ValidateEmailsResponse;
import no.valtenor.filemail.app.api.services.ApiService;
import no.valtenor.filemail.app.data.helpers.BasicNameAndValue;
import no.valtenor.filemail.app.data.helpers.NameAndValue;

public class ValidateEmailsJob extends BaseJob<ValidateEmailsJob.Params> {
    public static final String ACTION = "no.valtenor.filemail.app.api.jobs.VALIDATE_EMAILS_JOB";
    public static final String ACTION_VALIDATE_EMAILS = "no.valtenor.filemail.app.api.jobs.VALIDATE_EMAILS_RESULT";

    public ValidateEmailsJob(Context context) {
        this.context = context;
    }

    @Override
    public void startJobService(Object... parameters) {
        Intent mServiceIntent = new Intent(context, ApiService.class);
        mServiceIntent.setAction(ACTION);
        // An unchecked cast: parameters[0] must be an ArrayList<String>, or a ClassCastException
        // follows.
        mServiceIntent.putStringArrayListExtra("extra_to_emails", (ArrayList<String>) parameters[0]);
        context.startService(mServiceIntent);
    }

    @Override
    public void handleJob(final Params params) throws JobException {
        final Gson gson = new GsonBuilder().create();
        final List<NameAndValue> nameValuePairs = new ArrayList<>(1);
        StringBuilder emails = new StringBuilder();
        emails.append("[");
        // params.emails must be non-null. For ["a@x", "b@y"] the loop builds ["a@x" , "b@y"], and
        // an empty list yields [].
        for (int i = 0; i < params.emails.size(); i++) {
            emails.append("\"" + params.emails.get(i) + "\"");

            // The separator goes only between items, so there is none after the last address.
            if (i < params.emails.size() - 1)
                emails.append(" , ");
        }
        emails.append("]");

        String emailsParameter = emails.toString();

        nameValuePairs.add(new BasicNameAndValue("emails", emailsParameter));

        new JobExecutor() {
            @Override
            void onWork() throws JobException {
                // This call uses postRequest, unlike the GET used by the login and logout jobs.
                ValidateEmailsResponse response = gson.fromJson(ConnectionHelper.postRequest("YOUR_API_KEY", "https://www.transfer-service.example/api/validateemails", nameValuePairs), ValidateEmailsResponse.class);
                if (response != null) {
                    if (response.isOk()) {
                        FileMailApplication.getBus().post(new ValidateEmailsResultEvent(response.getValidationresults()));
                    } else {
                        throw new ApiConnectionException(response);
                    }
                }
            }

            // Left empty, so executor failures post no ValidateEmailsResultEvent at all.
            @Override
            void onFailure(boolean isFatal) {
            }
        }.execute();
    }

    public static class Params extends BaseJob.Params {
        public ArrayList<String> emails;

        public Params(ArrayList<String> _emails) {
            emails = _emails;
        }
    }
}
