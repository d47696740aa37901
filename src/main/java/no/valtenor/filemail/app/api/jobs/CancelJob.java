/*
 * Cancels a remote transfer. startJobService packs the transfer id, key and logout flag into an
 * intent for ApiService, and handleJob later receives them as Params. When the device is online,
 * JobExecutor posts a TransferCancelledEvent marked successful and then calls the cancel endpoint.
 * If execute gives up, it posts an event marked failed. When offline, a successful event is posted
 * without contacting the server, and the logout flag is carried into every event.
 */
package no.valtenor.filemail.app.api.jobs;

import android.content.Context;
import android.content.Intent;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import no.valtenor.filemail.app.FileMailApplication;
import no.valtenor.filemail.app.api.events.TransferCancelledEvent;
import no.valtenor.filemail.app.api.exceptions.JobException;
import no.valtenor.filemail.app.api.helpers.ConnectionHelper;
import no.valtenor.filemail.app.api.services.ApiService;
import no.valtenor.filemail.app.data.helpers.BasicNameAndValue;
import no.valtenor.filemail.app.services.Repository;
import no.valtenor.filemail.app.ui.helpers.LogHelper;

public class CancelJob extends BaseJob<CancelJob.Params>
{
	public final static String ACTION = "no.valtenor.filemail.app.api.jobs.ACTION_CANCEL_JOB";
	public final static String ACTION_CANCEL = "no.valtenor.filemail.app.api.jobs.ACTION_CANCEL_RESULT";

	private final Repository repository;

	public CancelJob(final Context context, final Repository repo)
	{
		this.context = context;
		this.repository = repo;
	}

	@Override
	public void startJobService(Object... arguments)
	{
		Intent local_intent = new Intent(context, ApiService.class);
		local_intent.setAction(ACTION);
		local_intent.putExtra("extra_transfer_id_remote", (String) arguments[0]);
		local_intent.putExtra("extra_transfer_key", (String) arguments[1]);
		// Argument order is fixed: [0] remote transfer id, [1] transfer key, [2] logout flag.
		// Fewer than three arguments throws ArrayIndexOutOfBoundsException, and a null third
		// argument fails on unboxing.
		local_intent.putExtra("extra_logout_requested", (boolean) arguments[2]);
		context.startService(local_intent);
	}

	@Override
	public void handleJob(final CancelJob.Params params) throws JobException
	{
		LogHelper.LogMessage("CancelJob handleJob");
		new GsonBuilder().create();
		final List nameValuePairs = new ArrayList<>(1);

		nameValuePairs.add(new BasicNameAndValue("transferid", params.transferIdRemote));
		nameValuePairs.add(new BasicNameAndValue("transferkey", params.transferKey));

		// Offline is treated as a completed local cancellation: the else branch reports success
		// and sends nothing.
		boolean isConnected = ConnectionHelper.isNetworkAvailable(context);

		if (isConnected)
		{
			new JobExecutor()
			{
				@Override
				void onWork() throws JobException
				{
					// The success event goes out before the request is sent; if the request then
					// fails fatally, onFailure posts a second event marked failed.
					FileMailApplication.getBus().post(new TransferCancelledEvent(params.transferIdRemote, true , params.logoutRequested));

					// The response body is ignored; only exceptions from getRequest decide whether
					// the attempt is retried or fails.
					ConnectionHelper.getRequest("YOUR_API_KEY", "https://www.transfer-host.example/api/transfer/cancel", nameValuePairs);
				}

				@Override
				void onFailure(boolean isFatal)
				{
					FileMailApplication.getBus().post(new TransferCancelledEvent(params.transferIdRemote, false, params.logoutRequested));
				}
			}.execute();
		}
		else
		{
			FileMailApplication.getBus().post(new TransferCancelledEvent(params.transferIdRemote, true, params.logoutRequested));
		}
	}

	/**
	 * Filled from the intent extras written by startJobService, in the same order.
	 */
	public static class Params extends BaseJob.Params
	{
		public String transferIdRemote;
		public String transferKey;
		public boolean logoutRequested;

		public Params(String transferIdRemote , String transferKey , boolean logoutRequested)
		{
			super();
			this.transferIdRemote = transferIdRemote;
			this.transferKey = transferKey;
			this.logoutRequested = logoutRequested;
		}
	}
}
