/*
 * Fetches one transfer's details from the transfer API and stores the transfer and its files in
 * the repository. The lookup key is the track id when one is given, otherwise the remote transfer
 * id. startJobService packs the three arguments into an Intent for ApiService, and handleJob
 * receives them as Params. handleJob runs the work inside a JobExecutor: onWork sends the request,
 * converts the response and saves it, and onFailure reposts whatever the repository already holds.
 * Outcomes reach listeners as GetTransferResultEvent posts on the application bus, each carrying a
 * success flag and the caller's autoDownload flag.
 */
package no.valtenor.filemail.app.api.jobs;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import no.valtenor.filemail.app.FileMailApplication;
import no.valtenor.filemail.app.api.events.GetTransferResultEvent;
import no.valtenor.filemail.app.api.exceptions.ApiConnectionException;
import no.valtenor.filemail.app.api.exceptions.FatalJobException;
import no.valtenor.filemail.app.api.exceptions.JobException;
import no.valtenor.filemail.app.api.helpers.ConnectionHelper;
import no.valtenor.filemail.app.api.responses.FileResponse;
import no.valtenor.filemail.app.api.responses.GetTransferResponse;
import no.valtenor.filemail.app.api.responses.TransferResponse;
import no.valtenor.filemail.app.api.services.ApiService;
import no.valtenor.filemail.app.api.services.ModelConverter;
import no.valtenor.filemail.app.data.helpers.BasicNameAndValue;
import no.valtenor.filemail.app.data.helpers.NameAndValue;
import no.valtenor.filemail.app.data.models.Transfer;
import no.valtenor.filemail.app.data.models.TransferFile;
import no.valtenor.filemail.app.data.models.User;
import no.valtenor.filemail.app.services.Repository;
import no.valtenor.filemail.app.ui.helpers.LogHelper;
import no.valtenor.filemail.app.ui.helpers.TransferUtils;

public class GetTransferDetailsJob extends BaseJob<GetTransferDetailsJob.Params> {

	public static final String ACTION = "no.valtenor.filemail.app.api.jobs.ACTION_GET_TRANSFER_DETAILS";
	
	private final Repository repository;
	
	public GetTransferDetailsJob(Context context, Repository repository) {
    
		this.context = context;
		this.repository = repository;
	}

	@Override
	public void startJobService(Object... params) {
		
		Intent intent = new Intent(context, ApiService.class);
		intent.setAction(ACTION);
		// Arguments are positional: params[0] is the remote id String, params[1] the track id
		// String, and params[2] the Boolean auto-download flag. A missing argument or a wrong type
		// throws before the service is started.
		intent.putExtra("extra_transfer_id", (String)params[0]);
		intent.putExtra("extra_transfer_track_id", (String)params[1]);
		intent.putExtra("extra_transfer_auto_download", (Boolean)params[2]);
		context.startService(intent);
	}

	@Override
	public void handleJob(final Params p) throws JobException {

		// The active user may be null; the request is then sent without a login token.
		final User u = repository.getActiveUser();
		final String remoteId = p.remoteId;
		final String trackId = p.trackId;
		final Gson gson = new GsonBuilder().create();
		final boolean autoDownload = p.autoDownload;

		new JobExecutor() {
			@Override
			void onWork() throws JobException {

				final List<NameAndValue> values = new ArrayList<NameAndValue>();
				values.add(new BasicNameAndValue("filesLimit", "-1"));

				if (u != null && u.getLoginToken() != null) {
					values.add(new BasicNameAndValue("logintoken", u
							.getLoginToken()));
				}
				Transfer existingT = null;
				// A track id takes precedence over the remote id. The existing local transfer is
				// looked up by the same key and handed to ModelConverter.convert together with the
				// response.
				if (trackId != null) {
					values.add(new BasicNameAndValue("trackid", trackId));
					existingT = repository.getTransferByTrackId(trackId);
				} else {
					values.add(new BasicNameAndValue("transferid", remoteId));
					existingT = repository.getTransfer(remoteId);
				}
				final String response = ConnectionHelper.getRequest("YOUR_API_KEY",
						"https://www.transfers.example/api/transfer/get", values);
				final GetTransferResponse dto = gson.fromJson(response,
						GetTransferResponse.class);
				// If the body is empty, Gson returns null. A null dto and a response without a
				// transfer both go to the failure branch.
				TransferResponse transfer = dto != null ? dto.getTransfer() : null;
				Transfer transferToConvert = null;
				if (transfer == null) {
					Crashlytics.logException(new Exception("Failed to get transfer for given url: " + response));
					FileMailApplication.getBus().post(
							new GetTransferResultEvent(transferToConvert,
									false, autoDownload));
					// When a body was parsed but holds no transfer, an ApiConnectionException
					// carries the dto. When nothing parsed, a FatalJobException is thrown. In both
					// cases the failure event has already been posted with a null transfer.
					throw dto != null ? new ApiConnectionException(dto) : new FatalJobException();
				} else {
					transferToConvert = ModelConverter.convert(
							dto.getTransfer(), existingT, u, trackId);
				}

				// dto cannot be null here, because a null dto threw above; isOk alone decides
				// between storing and failing.
				if (dto != null && dto.isOk()) {

					// An expired transfer is reported as a failure and removed from the repository
					// instead of being saved.
					if (TransferUtils.isExpired(transferToConvert)) {

						FileMailApplication.getBus().post(
								new GetTransferResultEvent(transferToConvert,
										false, autoDownload));

						repository.deleteTransfer(transferToConvert.getId());
						return;
					}

					// The transfer is saved only when the response lists files. If getFiles is
					// null, nothing is stored and no event is posted.
					if (dto.getTransfer().getFiles() != null) {
					    LogHelper.LogMessage("key: <redacted>");
                        repository.saveTransfer(transferToConvert);
						// Each file is matched to any stored record with the same name, size and
						// MD5. That record goes to ModelConverter with the parent transfer, and
						// the result is saved.
						for (FileResponse f : dto.getTransfer().getFiles()) {
							final TransferFile tf = repository
									.getTransferFile(f.getFilename(),
											f.getFilesize(), f.getMd5());

							final TransferFile t = ModelConverter.convert(f,
									tf, transferToConvert);

							repository.saveTransferFile(t);
						}

						// The success event is posted only after every file has been saved.
						FileMailApplication.getBus().post(
								new GetTransferResultEvent(transferToConvert,
										true, autoDownload));
					}

				} else {

					// The response had a transfer but was not ok: the failure is reported before
					// throwing.
					FileMailApplication.getBus().post(
							new GetTransferResultEvent(transferToConvert,
									false, autoDownload));
					throw new ApiConnectionException(dto);
				}
			}

			@Override
			void onFailure(boolean isFatal) {

				// onFailure checks the remote id first, while onWork prefers the track id. It
				// posts the stored transfer, which may be null. If both ids are empty, nothing is
				// posted.
				if (!TextUtils.isEmpty(remoteId)) {
					FileMailApplication.getBus().post(
							new GetTransferResultEvent(repository
									.getTransfer(remoteId), false, autoDownload));
				} else if (!TextUtils.isEmpty(trackId)) {
					FileMailApplication.getBus().post(
							new GetTransferResultEvent(repository
									.getTransferByTrackId(trackId), false, autoDownload));
				}
			}
		}.execute();
	}

	/**
	 * Either id may be null. handleJob uses trackId whenever it is non-null.
	 */
	public static class Params extends BaseJob.Params {

		String remoteId = null;
		String trackId = null;
		boolean autoDownload = false;

		public Params(String remoteTransferId, String transferTrackId, boolean autoDownload) {
			super();

			this.remoteId = remoteTransferId;
			this.trackId = transferTrackId;
			this.autoDownload = autoDownload;
		}
	}

}
