/*
 * Refreshes the active user's sent or received transfer list from the API and saves each transfer
 * in the repository. startJobService sends the type as an int extra to ApiService. handleJob,
 * given Params holding a TransferTypeEnum, posts a finished event at once when no user is active.
 * Otherwise it runs a JobExecutor that picks the endpoint by type. A missing user, a failure and a
 * successful save each post GetTransfersResultEvent for the type. A successful save also records
 * the refresh time in the default shared preferences.
 */
package no.valtenor.filemail.app.api.jobs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import no.valtenor.filemail.app.FileMailApplication;
import no.valtenor.filemail.app.api.events.GetTransfersResultEvent;
import no.valtenor.filemail.app.api.exceptions.ApiConnectionException;
import no.valtenor.filemail.app.api.exceptions.JobException;
import no.valtenor.filemail.app.api.helpers.ConnectionHelper;
import no.valtenor.filemail.app.api.responses.TransferResponse;
import no.valtenor.filemail.app.api.responses.TransfersResponse;
import no.valtenor.filemail.app.api.services.ApiService;
import no.valtenor.filemail.app.api.services.ModelConverter;
import no.valtenor.filemail.app.data.enums.TransferTypeEnum;
import no.valtenor.filemail.app.data.helpers.BasicNameAndValue;
import no.valtenor.filemail.app.data.helpers.NameAndValue;
import no.valtenor.filemail.app.data.models.Transfer;
import no.valtenor.filemail.app.data.models.User;
import no.valtenor.filemail.app.services.Repository;
import no.valtenor.filemail.app.ui.helpers.LogHelper;

public class GetTransfersJob extends BaseJob<GetTransfersJob.Params> {

	public static final String ACTION = "no.valtenor.filemail.app.api.jobs.ACTION_GET_TRANSFER";
	public static final String ACTION_REFRESH = "no.valtenor.filemail.app.api.jobs.ACTION_REFRESH";
	public static final String ACTION_REFRESH_FINISH = "no.valtenor.filemail.app.api.jobs.ACTION_REFRESH_FINISH";

	private SharedPreferences mPrefs;
	private final Repository repository;
	

	public GetTransfersJob(Context context, Repository repository) {

		this.context = context;
		this.repository = repository;
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	private void sendFinishedUpdate(TransferTypeEnum type) {

		FileMailApplication.getBus().post(
				new GetTransfersResultEvent(type));
	}

	@Override
	public void startJobService(Object... params) {

		Intent intent = new Intent(context, ApiService.class);
		intent.setAction(ACTION);
		// params[0] must be an Integer; null or another type throws before the service starts.
		intent.putExtra("extra_type", ((Integer) params[0]).intValue());
		context.startService(intent);

	}

	@Override
	public void handleJob(final Params p) throws JobException {

		LogHelper.LogMessage("LoginJob handleJob");

		final User u = repository.getActiveUser();
		final TransferTypeEnum type = p.type;

		// Without an active user no request is made, but listeners still get the finished event.
		if (u == null) {
			sendFinishedUpdate(type);
			return;
		}

		final Gson gson = new GsonBuilder().create();
		final List<NameAndValue> values = new ArrayList<NameAndValue>(1);
		
		// The token is optional; without it the request carries no parameters.
		if (u.getLoginToken() != null) {
			values.add(new BasicNameAndValue("logintoken", u.getLoginToken()));
		}
		
		new BaseJob<GetTransfersJob.Params>.JobExecutor() {

			TransfersResponse dto;
			
			@Override
			void onWork() throws JobException {

				// Only Sent selects the sent endpoint. Every other type, including null, requests
				// the received list.
				if (type == TransferTypeEnum.Sent) {
					String response = ConnectionHelper.getRequest("YOUR_API_KEY",
							"https://www.transfers.example/api/transfer/sent/get", values);

					dto = gson.fromJson(response, TransfersResponse.class);
				} else {

					String response = ConnectionHelper.getRequest("YOUR_API_KEY",
							"https://www.transfers.example/api/transfer/received/get", values);

					dto = gson.fromJson(response, TransfersResponse.class);
				}

				
				final ArrayList<String> savedIds = new ArrayList<String>();
				// A null dto, from an empty body, saves nothing, posts no event and leaves the
				// timestamp unchanged. A non-ok response throws ApiConnectionException to the
				// executor.
				if (dto != null) {
					
					if(!dto.isOk())
					{
						throw new ApiConnectionException(dto);
					}
					
					// Each transfer is merged with any stored transfer having the same remote id
					// through ModelConverter, with no track id, and then saved.
					for (final TransferResponse t : dto.getTransfers()) {

						final Transfer temp = repository.getTransfer(t
								.getId());
						Transfer transfer = ModelConverter.convert(t, temp,
								u, null);

						savedIds.add(t.getId());
						
						repository.saveTransfer(transfer);
					}

					sendFinishedUpdate(type);
					// The refresh time is written with commit, which blocks until stored, after
					// the finished event has been posted.
					mPrefs.edit()
							.putLong("prefs_last_update_time",
									Calendar.getInstance().getTimeInMillis()).commit();
				}
			}

			@Override
			void onFailure(boolean isFatal) {

				// Failures post the same finished event, so listeners waiting on this type are
				// released.
				sendFinishedUpdate(type);
			}
		}.execute();
	}

	public static class Params extends BaseJob.Params {

		TransferTypeEnum type;

		public Params(TransferTypeEnum type) {
			super();

			this.type = type;
		}
	}
}
