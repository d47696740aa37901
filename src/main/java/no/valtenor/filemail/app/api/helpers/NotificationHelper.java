/*
 * Posts the app's status-bar notifications for transfers through NotificationManager: an ongoing
 * progress bar under the fixed NOTIFICATION_ID, and completion and failure notices keyed by
 * transfer id. Tapping opens MainActivity with extra_transfer_id, except the first downloaded
 * file, which opens the file itself; failures may also carry an extra_reason code. Every
 * PendingIntent uses FLAG_CANCEL_CURRENT with the notification id as request code, so a newer
 * intent for the same id replaces the older one, and posting under an existing id replaces the
 * shown notification.
 */
package no.valtenor.filemail.app.api.helpers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.io.FileNotFoundException;

import no.valtenor.filemail.app.Constants;
import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.api.ApiConstants;
import no.valtenor.filemail.app.api.exceptions.ApiConnectionException;
import no.valtenor.filemail.app.api.exceptions.ChecksumInvalidException;
import no.valtenor.filemail.app.data.models.Transfer;
import no.valtenor.filemail.app.data.models.TransferFile;
import no.valtenor.filemail.app.ui.activities.MainActivity;
import no.valtenor.filemail.app.ui.helpers.FormatHelper;

public class NotificationHelper {

	/**
	 * Shared by every progress update, so each call replaces the previous progress notification
	 * instead of stacking new ones.
	 */
	public static int NOTIFICATION_ID = 42;

	/**
	 * Shows or updates the ongoing progress bar; progress is on a 0 to 100 scale, so 37 fills 37
	 * percent.
	 */
	public static void publishProgress(int progress, String title, String caption, Context ctx) {
		NotificationManager NM = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent = new Intent(ctx, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// Request code NOTIFICATION_ID with FLAG_CANCEL_CURRENT replaces the previous progress
		// intent on each update.
		PendingIntent pIntent = PendingIntent.getActivity(ctx, NOTIFICATION_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);
		builder
				.setContentTitle(title)
				.setContentText(caption)
				.setSmallIcon(R.drawable.ic_notification_icon)
				.setContentIntent(pIntent)
				.setProgress(100, progress, false)
				.setOngoing(true)
				.setWhen(0);
		Notification notification;
		// getNotification is the pre-API-16 way of building; build() is used from API 16 on.
		if (Build.VERSION.SDK_INT < 16) {
			notification = builder.getNotification();
		} else {
			notification = builder.build();
		}
		NM.notify(NOTIFICATION_ID, notification);
	}

	/**
	 * Removes only the progress notification; completion and failure notices use transfer ids and
	 * stay.
	 */
	public static void cancelAllNotifications(Context context) {
		NotificationManager NM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NM.cancel(NOTIFICATION_ID);
	}

	/**
	 * Posts or updates the downloaded-files notice for a transfer, listing fileNames[0] through
	 * fileNames[currentFileIndex], so fileNames needs at least currentFileIndex + 1 entries.
	 */
	public static void publishCompletedFile(int transferId, Context context, String[] fileNames, TransferFile file, int currentFileIndex) {
		NotificationCompat.InboxStyle inboxStyle;
		NotificationCompat.Builder builder;
		NotificationManager NM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent;
		// Only the first file's notice opens the file directly; later updates open the transfer in
		// MainActivity instead.
		if (currentFileIndex == 0) {
			intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			// The provider URI plus read/write grant flags let the viewing app open the file.
			intent.setDataAndType(file.getProviderUri(), file.getMimeType());
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		} else {
			intent = new Intent(context, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.putExtra("extra_transfer_id", transferId);
		}

		// The transfer id is the request code, so a later file's intent replaces the earlier one
		// for the same transfer.
		PendingIntent pIntent = PendingIntent.getActivity(context, transferId, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		builder = new NotificationCompat.Builder(context);
		inboxStyle = new NotificationCompat.InboxStyle();
		inboxStyle.setBigContentTitle(context.getString(R.string.downloaded_files));

		// Example: currentFileIndex 2 adds three lines, fileNames[0] to fileNames[2].
		for (int i = 0; i < currentFileIndex + 1; i++) {
			inboxStyle.addLine(fileNames[i]);
		}

		Notification notification = builder.setStyle(inboxStyle)
				.setSmallIcon(R.drawable.ic_notification_icon)
				.setContentIntent(pIntent)
				.setContentTitle(String.format(context.getString(R.string.file_downloaded_title), FormatHelper.formatStringArrayToString(fileNames, true)))
				.setAutoCancel(true)
				.setContentText(context.getString(currentFileIndex == 0 ? R.string.click_to_open_file : R.string.click_to_open_transfer))
				.build();

		// Same id as the previous call for this transfer, so the list grows in place rather than
		// producing one notice per file.
		NM.notify(transferId, notification);
	}

	/**
	 * Success notice for a forward or share: isForward picks the forward text with recipient
	 * emails, otherwise the share text with the link.
	 */
	public static void publishCompletedForward(Transfer forward, Context context, boolean isForward, String filemailLink) {
		NotificationManager NM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("extra_transfer_id", forward.getId());

		// Same request code and notification id as publishFailedForward, so success and failure
		// for one transfer replace each other.
		PendingIntent pIntent = PendingIntent.getActivity(context, forward.getId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);

		android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(context);

		Notification notification = builder
				.setSmallIcon(R.drawable.ic_notification_icon)
				.setContentIntent(pIntent)
				.setContentTitle(String.format(context.getString(isForward ? R.string.completed_forward : R.string.completed_share), isForward ? forward.getToEmails(true) : filemailLink))
				.setAutoCancel(true)
				.setContentText(context.getString(R.string.click_to_open_transfer))
				.build();

		// Auto-cancelled when tapped.
		NM.notify(forward.getId(), notification);
	}

	/**
	 * Success notice for a send, titled with the recipient emails and opening the transfer in
	 * MainActivity.
	 */
	public static void publishCompletedSend(Transfer send, Context context) {
		NotificationManager NM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("extra_transfer_id", send.getId());

		PendingIntent pIntent = PendingIntent.getActivity(context, send.getId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);

		android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(context);

		Notification notification = builder
				.setSmallIcon(R.drawable.ic_notification_icon)
				.setContentIntent(pIntent)
				.setContentTitle(String.format(context.getString(R.string.completed_send), send.getToEmails(true)))
				.setAutoCancel(true)
				.setContentText(context.getString(R.string.click_to_open_transfer))
				.build();

		// Keyed by transfer id, so it replaces any earlier progress-free notice for this transfer.
		NM.notify(send.getId(), notification);
	}

	/**
	 * Failure counterpart of publishCompletedForward, choosing text and argument the same way from
	 * isForward.
	 */
	public static void publishFailedForward(Transfer forward, Context context, boolean isForward, String filemailLink) {
		NotificationManager NM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("extra_transfer_id", forward.getId());

		PendingIntent pIntent = PendingIntent.getActivity(context, forward.getId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);

		android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(context);

		Notification notification = builder
				.setSmallIcon(R.drawable.ic_notification_icon)
				.setContentIntent(pIntent)
				.setContentTitle(String.format(context.getString(isForward ? R.string.failed_forward : R.string.failed_share), isForward ? forward.getToEmails(true) : filemailLink))
				.setAutoCancel(true)
				.setContentText(context.getString(R.string.click_to_open_transfer))
				.build();

		// Posted under the transfer id, replacing a previous success or failure notice for it.
		NM.notify(forward.getId(), notification);
	}

	/**
	 * Failure notice whose intent carries a reason code chosen from the exception type; any other
	 * exception type gets no extra_reason and the default caption.
	 */
	public static void publishFailedTransfer(Transfer send, Context context, Exception ex) {
		NotificationManager NM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("extra_transfer_id", send.getId());

		// Defaults, overridden below only for ApiConnectionException.
		String title = context.getString(R.string.failed_to_send_transfer);
		String caption = context.getString(R.string.click_here_for_more_information);

		// Reason codes read by MainActivity
		if (ex instanceof FileNotFoundException) {
			// FileNotFoundException is tested first; the checks are exclusive, so an exception
			// matches at most one branch.
			intent.putExtra("extra_reason", Constants.INTENT_FILE_NOT_FOUND);
		} else if (ex instanceof ChecksumInvalidException) {
			intent.putExtra("extra_reason", Constants.INTENT_FILE_CHANGED);
		} else if (ex instanceof ApiConnectionException) {
			caption = context.getString(R.string.transfer_error_api);
			// Only the login-required API code asks for a retry; every other API error code gets
			// the plain API reason.
			if (((ApiConnectionException) ex).getErrorCode() == ApiConstants.UserAccountExistsLoginRequired)
				intent.putExtra("extra_reason", Constants.INTENT_API_EXCEPTION_RETRY);
			else
				intent.putExtra("extra_reason", Constants.INTENT_API_EXCEPTION);
		}

		// FLAG_CANCEL_CURRENT makes sure the reason extra of this call replaces any extras left by
		// an earlier intent for the same transfer.
		PendingIntent pIntent = PendingIntent.getActivity(context, send.getId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);

		android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(context);
		Notification notification = builder
				.setSmallIcon(R.drawable.ic_notification_icon)
				.setContentIntent(pIntent)
				.setContentTitle(title)
				.setAutoCancel(true)
				.setContentText(caption)
				.build();

		// Shares the transfer-id slot with the completion notices, so it replaces any earlier one.
		NM.notify(send.getId(), notification);
	}
}
