/*
 * Downloads a single transfer file, or every file of a transfer still due for download, into
 * shared storage. Progress is reported through notifications and GetTransferFileResultEvent posts.
 * startJobService builds an Intent for TransferService. handleJob resolves the file list and fills
 * fileNames, then runs a JobExecutor that downloads the files one after another. Each file's state
 * is persisted as Downloading, then Downloaded, or set back to PreDownloading on failure. The
 * executor is registered on the bus from the main thread before it runs and unregistered
 * afterwards, so a CancelDownloadEvent can disconnect the request in flight.
 */
package no.valtenor.filemail.app.api.jobs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.github.kevinsawicki.http.HttpRequest;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import no.valtenor.filemail.app.FileMailApplication;
import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.api.events.CancelDownloadEvent;
import no.valtenor.filemail.app.api.events.GetTransferFileResultEvent;
import no.valtenor.filemail.app.api.exceptions.DownloadCancelledException;
import no.valtenor.filemail.app.api.exceptions.JobException;
import no.valtenor.filemail.app.api.exceptions.MobileNetworkException;
import no.valtenor.filemail.app.api.exceptions.NonFatalJobException;
import no.valtenor.filemail.app.api.helpers.ConnectionHelper;
import no.valtenor.filemail.app.api.helpers.NotificationHelper;
import no.valtenor.filemail.app.api.services.TransferService;
import no.valtenor.filemail.app.data.enums.TransferFileStateEnum;
import no.valtenor.filemail.app.data.helpers.FileUtils;
import no.valtenor.filemail.app.data.models.TransferFile;
import no.valtenor.filemail.app.services.Repository;
import no.valtenor.filemail.app.ui.helpers.LogHelper;

public class GetTransferFileJob extends BaseJob<GetTransferFileJob.Params> {

	public static final String ACTION = "no.valtenor.filemail.app.api.jobs.ACTION_GET_TRANSFER_FILE";

	/**
	 * Throttle timestamp for progress posts. It starts at construction, so progress arriving
	 * within 200 ms of creating the job is not published.
	 */
	private long lastNotifUpdateTime = System.currentTimeMillis();
	private String[] fileNames;
	/**
	 * Bound to the main looper; toasts and bus register/unregister are posted through it from the
	 * worker thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	private final Repository repository;

	public GetTransferFileJob(Context context, Repository repository) {

		this.context = context;
		this.repository = repository;
	}

	/**
	 * A state other than Downloading cancels all notifications. Downloading publishes a
	 * notification and event at most once per 200 ms: callbacks 100, 250 and 320 ms after the last
	 * publish yield only the 250 ms one. Downloaded then adds a completed-file notification and an
	 * event flagged true, and PreDownloading posts an event flagged false.
	 */
	private void sendProgressUpdate(TransferFile file, int progress,
                                    String[] fileNames, int currentFileNum, TransferFileStateEnum state,
                                    boolean openOnDownloaded, boolean downloadAll) {
		if (state != TransferFileStateEnum.Downloading) {
			NotificationHelper.cancelAllNotifications(context);
		} else if (System.currentTimeMillis() - lastNotifUpdateTime > 200) {

			// currentFileNum indexes fileNames, which handleJob built in the same order as the
			// files being downloaded.
			NotificationHelper.publishProgress(progress, String.format(
					context.getString(R.string.downloading_file),
					fileNames[currentFileNum]), String.format(
					context.getString(R.string.send_mail_message_simple),
					progress), context);
			FileMailApplication.getBus().post(
					new GetTransferFileResultEvent(file, progress, true,
							openOnDownloaded, downloadAll));
			lastNotifUpdateTime = System.currentTimeMillis();
		}

		if (state == TransferFileStateEnum.Downloaded) {

			// update that there was a file that downloaded
			NotificationHelper.publishCompletedFile(file.getLocalTransferId(),
					context, fileNames, file, currentFileNum);
			FileMailApplication.getBus().post(
					new GetTransferFileResultEvent(file, progress, true,
							openOnDownloaded, downloadAll));
		}

		if (state == TransferFileStateEnum.PreDownloading) {
			FileMailApplication.getBus().post(
					new GetTransferFileResultEvent(file, progress, false,
							openOnDownloaded, downloadAll));
		}
	}

	@Override
	public void startJobService(Object... params) {

		Intent intent = new Intent(context, TransferService.class);
		intent.setAction(ACTION);
		// Cases fall through on purpose: four arguments set every extra, three skip the pictures
		// flag, and two set only the id and download-all flag. params[0] becomes extra_transfer_id
		// when params[1] is true, otherwise extra_transfer_file_id. For example, (42, true) sends
		// transfer id 42 with download-all true. A single argument sets only the file id.
		switch (params.length) {
		case 4:
			intent.putExtra("extra_store_images_to_pictures",
					(Boolean) params[3]);
		case 3:
			intent.putExtra("extra_open_after_download",
					(Boolean) params[2]);
		case 2:
			boolean downloadAll = (Boolean) params[1];
			if (downloadAll) {
				intent.putExtra("extra_transfer_id", (Integer) params[0]);
			} else {
				intent.putExtra("extra_transfer_file_id",
						(Integer) params[0]);
			}
			intent.putExtra("extra_download_all", downloadAll);
			break;
		case 1:
			intent.putExtra("extra_transfer_file_id", (Integer) params[0]);
		default:
			break;
		}

		context.startService(intent);
	}

	@Override
	public void handleJob(final Params p) throws JobException {

		LogHelper.LogMessage("GetTransferFileJob handleJob");

		List<TransferFile> temp = new ArrayList<TransferFile>();

		// Here transferId is a transfer file id. In the download-all branch it is a transfer id.
		if (!p.downloadAll) {

			temp.add(repository.getTransferFile(p.transferId));
			if (temp.size() > 0) {
				fileNames = new String[] { temp.get(0).getName() };
			} else {
				return;
			}

		} else {

			temp = repository.getTransferFilesForDownload(p.transferId);

			if (temp.size() > 0) {
				fileNames = new String[temp.size()];
				for (int i = 0; i < temp.size(); i++) {
					fileNames[i] = temp.get(i).getName();
				}
			} else {

				// With nothing left to download, the user gets a toast and the executor is never
				// created.
				handler.post(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(context,
								R.string.files_already_downloaded,
								Toast.LENGTH_SHORT).show();
					}
				});

				return;
			}
		}
		final List<TransferFile> attachments = temp;
		// Set by cancelDownload when the event names no file; the loop checks it before starting
		// each file.
		final AtomicBoolean cancelAllDownloads = new AtomicBoolean(false);
		final JobExecutor executor = new JobExecutor() {

			// Written by onWork for the file in progress and read by cancelDownload and onFailure
			// to find the current request and file.
			int currentFileId;
			HttpRequest request;
			int finalCurrent;
			TransferFile file;
			boolean transferCancelled;

			@Override
			void onWork() throws JobException {

				for (int i = 0; i < attachments.size() && !cancelAllDownloads.get(); i++) {

					file = attachments.get(i);
					finalCurrent = i;
					currentFileId = file.getId();

					// Persisting Downloading before the request makes the progress callback see
					// that state through file.getState() and publish notifications.
					file.setState(TransferFileStateEnum.Downloading.ordinal());
					repository.saveTransferFile(file);

					try {
						// Files go to Downloads unless they have a custom thumbnail and the caller
						// asked to store images to pictures, in which case they go to DCIM.
						String folder = Environment.DIRECTORY_DOWNLOADS;

						if (file.isHasCustomThumbnail()
								&& p.saveImagesToPictures) {

							folder = Environment.DIRECTORY_DCIM;
						}

						File target = ConnectionHelper
								.createNewFileForDownload(file.getName(),
										file.getWebSize(), folder);

						Uri fileUri = Uri.parse("file://"
								+ target.getAbsolutePath());
						Uri providerUri = FileProvider.getUriForFile(context,
								context.getApplicationContext().getPackageName()
										+ ".fileprovider", target);

						file.setUri(fileUri);
						file.setProviderUri(providerUri);

						request = ConnectionHelper
								.prepareDownloadFileRequest(target,
										file.getDownloadUrl());
						request.progress(new HttpRequest.UploadProgress() {

							@Override
							public void onUpload(long uploaded, long total) {

								int progressPct = 0;

								// The percentage uses the stored web size, not the callback's
								// total, and is capped at 100. For example, 512000 of 1024000
								// bytes gives 50.
								progressPct = Math
										.min((int) (uploaded * 100.0F / file.getWebSize()), 100);

								sendProgressUpdate(file, progressPct,
										fileNames, finalCurrent,
										TransferFileStateEnum.fromInt(file.getState()),
										p.openAfterDownload, p.downloadAll);
							}
						}).receive(target);

						// A non-ok status becomes a NonFatalJobException. The catch below rethrows
						// it, because no cancellation flagged it.
						if (!request.ok()) {
							throw new NonFatalJobException();
						}

					} catch (Exception e) {
						// A cancel disconnects the connection, so receive throws.
						// transferCancelled separates that case from real errors: it shows a
						// toast, rolls the current file back through onFailure(false), and
						// returns, which also skips any remaining files.
						if (transferCancelled) {

							handler.post(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(context,
											R.string.error_download_cancelled,
											Toast.LENGTH_SHORT).show();
								}
							});

							onFailure(false);
							return;
						} else {
							throw e;
						}
					}

					// The state changes only in memory here; it is persisted together with the
					// updated URL further down.
					file.setState(TransferFileStateEnum.Downloaded.ordinal());

					FileUtils.galleryAddPic(context, file.getUri().getPath());

					String urlString = file.getDownloadUrl();
					Uri uri = Uri.parse(urlString);
					Set<String> keyList = uri.getQueryParameterNames();
					// Appends skipcheck=true to the stored download URL unless a parameter of that
					// name in any letter case is already present. A URL with only an id parameter
					// gains the extra parameter; one already carrying SkipCheck stays unchanged.
					boolean skipCheckParamIsMissing = true;
					for (String key : keyList) {
						if (key.equalsIgnoreCase("skipcheck")) {
							skipCheckParamIsMissing = false;
							break;
						}
					}

					if (skipCheckParamIsMissing) {
						uri = uri.buildUpon()
								 .appendQueryParameter("skipcheck", "true")
								 .build();
					}
					
					file.setDownloadUrl(uri.toString());
					repository.saveTransferFile(file);

					// A final call with progress 100 in Downloaded state cancels the progress
					// notification, publishes the completed-file notification and posts the event.
					sendProgressUpdate(file, 100, fileNames, finalCurrent,
							TransferFileStateEnum.fromInt(file.getState()),
							p.openAfterDownload, p.downloadAll);
				}
			}

			@Override
			void onFailure(boolean isFatal) {

				// file is the last file started, so only that one is rolled back: state
				// PreDownloading, partial file deleted, record saved, and an event with progress
				// -1 posted.
				if (file != null) {

					file.setState(TransferFileStateEnum.PreDownloading
							.ordinal());

					File f = new File(file.getUri().getPath());
					if (f.exists()) {
						f.delete();
					}
					repository.saveTransferFile(file);

					sendProgressUpdate(file, -1, fileNames, finalCurrent,
							TransferFileStateEnum.fromInt(file.getState()),
							p.openAfterDownload, p.downloadAll);
				}
			}

			@Subscribe
			public void cancelDownload(final CancelDownloadEvent event) {

				// A null request means no download has begun, so the event is ignored. An event
				// naming a different file is ignored too, while an event with no file cancels the
				// whole batch.
				if (request != null) {
					// Run in separate thread
					if (event.getTransferFile() != null
							&& event.getTransferFile().getId() != currentFileId) {
						return;
					}
					// The disconnect runs on a new thread, away from the thread delivering the
					// event. Locking on request serialises concurrent cancels.
					Thread t = new Thread(new Runnable() {

						@Override
						public void run() {

							synchronized (request) {
								// Both flags are set before disconnecting, so the catch in onWork
								// already sees transferCancelled when receive fails.
								cancelAllDownloads.set(event.getTransferFile() == null);
								transferCancelled = true;

								try {
									request.getConnection().disconnect();
								} catch (Exception e) {
								}

							}
						}
					});
					t.start();
				}
			}
		};

		// Register in mainthread
		handler.post(new Runnable() {

			@Override
			public void run() {
				FileMailApplication.getBus().register(executor);
			}
		});

		// The unregister is posted only after execute returns.
		executor.execute();

		handler.post(new Runnable() {

			@Override
			public void run() {
				FileMailApplication.getBus().unregister(executor);
			}
		});
	}

	public static class Params extends BaseJob.Params {

		int transferId = -1;
		boolean openAfterDownload = false;
		boolean downloadAll = false;
		boolean saveImagesToPictures = false;

		public Params(int transferId, boolean downloadAll,
                      boolean openAfterDownload, boolean saveImagesToPictures) {
			super();

			this.transferId = transferId;
			this.downloadAll = downloadAll;
			// Opening after download is only possible for single-file downloads; it is forced off
			// when downloading all.
			this.openAfterDownload = downloadAll ? false : openAfterDownload;
			this.saveImagesToPictures = saveImagesToPictures;
		}
	}
}
