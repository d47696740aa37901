/*
 * Sends Google Analytics event hits through the application's APP_TRACKER, with one public static
 * method per user action. Each method fixes a category and an action string and passes an optional
 * label, often a user or transfer id, to log, which builds and sends the event.
 */
package no.valtenor.filemail.app.data.helpers;

import com.google.android.gms.analytics.HitBuilders;

import java.util.Locale;

import no.valtenor.filemail.app.FileMailApplication;

public class Tracker {

	/**
	 * Event categories; the action strings are literals in each method below.
	 */
	static final String CAT_LOGIN = "Login";
	static final String CAT_REGISTER = "Register";
	static final String CAT_SEND = "Send";
	static final String CAT_SENTFILES = "SentFiles";
	static final String CAT_RECEIVEDFILES = "ReceivedFiles";
	static final String CAT_FILE = "File";

	/**
	 * Looks up the tracker on every call rather than caching it; a null label is passed straight
	 * to the builder.
	 */
	private static void log(String category, String action, String label) {
		com.google.android.gms.analytics.Tracker tracker = FileMailApplication.getTracker(FileMailApplication.TrackerName.APP_TRACKER);

		tracker.send(new HitBuilders.EventBuilder()
				.setCategory(category)
				.setAction(action)
				.setLabel(label)
				.build());
	}

	public static void loginSkip() {
		log(CAT_LOGIN, "Skip", null);
	}

	public static void loginSuccess(String userId) {
		log(CAT_LOGIN, "Success", userId);
	}

	public static void registerSuccess(String userId) {
		log(CAT_REGISTER, "Success", userId);
	}

	public static void registerFailed(String userId) {
		log(CAT_REGISTER, "Failed", userId);
	}

	public static void registrationFailed(String error) {
		log(CAT_LOGIN, "Failed", error);
	}

	public static void sendStart() {
		log(CAT_SEND, "Start", null);
	}

	/**
	 * The count is sent as the label text, since event labels are strings.
	 */
	public static void sendFileCount(int fileCount) {
		log(CAT_SEND, "FileCount", String.valueOf(fileCount));
	}

	/**
	 * Divides by 1024 twice and formats to one decimal, so 1,572,864 becomes "1.5"; Locale.ROOT
	 * keeps the decimal point a dot whatever the device locale.
	 */
	public static void sendTotalFileSize(double totalFileSize) {
		log(CAT_SEND, "TotalFileSize", String.format(Locale.ROOT, "%.1f", totalFileSize / 1024 / 1024));
	}

	public static void sendCompleted(String userId) {
		log(CAT_SEND, "Completed", userId);
	}

	public static void sendFailed() {
		log(CAT_SEND, "Failed", null);
	}

	public static void sentFilesView(String transferId) {
		log(CAT_SENTFILES, "View", transferId);
	}
	public static void sentFilesForward(String transferId) {
		log(CAT_SENTFILES, "Forward", transferId);
	}
	public static void sentFilesShareFacebook(String transferId) {
		log(CAT_SENTFILES, "ShareFacebook", transferId);
	}
	public static void sentFilesShareTwitter(String transferId) {
		log(CAT_SENTFILES, "ShareTwitter", transferId);
	}

	public static void receivedFilesView(String transferId) {
		log(CAT_RECEIVEDFILES, "View", transferId);
	}
	public static void receivedFilesForward(String transferId) {
		log(CAT_RECEIVEDFILES, "Forward", transferId);
	}
	public static void receivedFilesShareFacebook(String transferId) {
		log(CAT_RECEIVEDFILES, "ShareFacebook", transferId);
	}
	public static void receivedFilesShareTwitter(String transferId) {
		log(CAT_RECEIVEDFILES, "ShareTwitter", transferId);
	}

	public static void fileView() {
		log(CAT_FILE, "View", null);
	}
	public static void fileSave() {
		log(CAT_FILE, "Save", null);
	}
	public static void fileSaveAll() {
		log(CAT_FILE, "SaveAll", null);
	}
	public static void fileOpen() {
		log(CAT_FILE, "Open", null);
	}
}
