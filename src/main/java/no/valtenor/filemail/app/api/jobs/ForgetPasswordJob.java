/*
 * Requests a password reset for a login address. startJobService puts the address into an intent
 * for ApiService, and handleJob sends it as the email parameter through a JobExecutor. A parsed
 * response that is OK posts ForgotPasswordResultEvent(true), and onFailure posts it with false
 * when execute gives up.
 */
package no.valtenor.filemail.app.api.jobs;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import no.valtenor.filemail.app.FileMailApplication;
import no.valtenor.filemail.app.api.events.ForgotPasswordResultEvent;
import no.valtenor.filemail.app.api.exceptions.ApiConnectionException;
import no.valtenor.filemail.app.api.exceptions.JobException;
import no.valtenor.filemail.app.api.helpers.ConnectionHelper;
import no.valtenor.filemail.app.api.responses.BaseResponse;
import no.valtenor.filemail.app.api.services.ApiService;
import no.valtenor.filemail.app.data.helpers.BasicNameAndValue;
import no.valtenor.filemail.app.ui.helpers.LogHelper;

public class ForgetPasswordJob extends BaseJob<ForgetPasswordJob.Params>
{
	public static final String ACTION = "no.valtenor.filemail.app.api.jobs.ACTION_FORGET_JOB";
	public static final String ACTION_FORGET = "no.valtenor.filemail.app.api.jobs.ACTION_FORGET_RESULT";

	public ForgetPasswordJob(final Context context)
	{
		this.context = context;
	}

	@Override
	public void startJobService(Object... arguments)
	{
		Intent local_intent = new Intent(context, ApiService.class);
		local_intent.setAction(ACTION);
		// arguments[0] must be the login string; it arrives in handleJob as Params.user.
		local_intent.putExtra("extra_login", (String) arguments[0]);
		context.startService(local_intent);
	}

	@Override
	public void handleJob(final Params params) throws JobException
	{
		LogHelper.LogMessage("ForgetPasswordJob handleJob");

		// Created once and captured by the anonymous executor, so every retry reuses it.
		final Gson gson = new GsonBuilder().create();

		final List nameValuePairs = new ArrayList<>(1);

		nameValuePairs.add(new BasicNameAndValue("email", params.user));

		new JobExecutor()
		{
			@Override
			void onWork() throws JobException
			{
				final String url = "https://www.transfer-host.example/api/user/resetpassword";
				final String key = "YOUR_API_KEY";

				final String jsonResult = ConnectionHelper.getRequest(key, url, nameValuePairs);
				// A response that parses as null, such as an empty body, posts no event and throws
				// nothing, so execute treats it as success.
				final BaseResponse forgetResponse = gson.fromJson(jsonResult, BaseResponse.class);

				if (forgetResponse != null)
				{
					if (!forgetResponse.isOk())
					{
						// A response that is not OK is raised as an exception; its class decides
						// whether execute retries it or stops and calls onFailure.
						throw new ApiConnectionException(forgetResponse);
					}

					FileMailApplication.getBus().post(new ForgotPasswordResultEvent(true));
				}
			}

			@Override
			void onFailure(boolean isFatal)
			{
				FileMailApplication.getBus().post(new ForgotPasswordResultEvent(false));
			}
		}.execute();
	}

	/**
	 * Carries the login address from the intent into handleJob.
	 */
	public static class Params extends BaseJob.Params
	{
		public String user;

		public Params(String user)
		{
			super();
			this.user = user;
		}
	}
}
