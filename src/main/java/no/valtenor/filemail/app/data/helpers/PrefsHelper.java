/*
 * Reads and writes single values in the app's default SharedPreferences, with one static getter
 * and setter per key. Each setter opens an editor, puts one value and calls commit(), which writes
 * to storage synchronously and whose boolean result is ignored. Each getter supplies its own
 * default for a key that was never set, so first-run behaviour is decided here.
 */
package no.valtenor.filemail.app.data.helpers;

import android.content.Context;
import android.preference.PreferenceManager;

import no.valtenor.filemail.app.api.enums.NetworkTypeEnum;

/**
 * Contains getters and setters for various preferences.
 *
 */
public class PrefsHelper {

	/**
	 * Preference key names; renaming one orphans any value already stored under the old name.
	 */
	private static final String PhotoFileUri = "PhotoFileUri";
	private static final String VideoFileUri = "VideoFileUri";
	private static final String AudioFileUri = "AudioFileUri";
	private static final String SuccessfulTransferCount = "SuccessfulTransferCount";
	private static final String RateBoxLastShowTime = "RateBoxLastShowTime";
	private static final String ShowRateBox = "ShowRateBox";
	private static final String AskedForMobileTransfer = "AskedForMobileTransfer";
	private static final String IsMobileTransfer = "IsMobileTransfer";
	private static final String PreviousNetworkState = "PreviousNetworkState";


	/**
	 * Stores the name as given; a null name removes the key, since putString with null acts as a
	 * removal, and the video and audio setters behave the same.
	 */
	public static void setPhotoFilename(String fileName, Context c) {
		PreferenceManager
				.getDefaultSharedPreferences(c)
				.edit()
				.putString(PhotoFileUri, fileName)
				.commit();
	}

	/**
	 * Returns null when no photo name has been stored, so callers must handle null.
	 */
	public static String getPhotoFilename(Context c) {
		return PreferenceManager
				.getDefaultSharedPreferences(c)
				.getString(PhotoFileUri, null);
	}

	public static void setVideoFilename(String fileName, Context c) {
		PreferenceManager
				.getDefaultSharedPreferences(c)
				.edit()
				.putString(VideoFileUri, fileName)
				.commit();
	}

	public static String getVideoFilename(Context c) {
		return PreferenceManager
				.getDefaultSharedPreferences(c)
				.getString(VideoFileUri, null);
	}

	public static void setAudioFilename(String fileName, Context c) {
		PreferenceManager
				.getDefaultSharedPreferences(c)
				.edit()
				.putString(AudioFileUri, fileName)
				.commit();
	}

	public static String getAudioFilename(Context c) {
		return PreferenceManager
				.getDefaultSharedPreferences(c)
				.getString(AudioFileUri, null);
	}

	/**
	 * Defaults to true when the flag has never been stored.
	 */
	public static boolean getIsMobileTransfer(Context c) {
		return PreferenceManager
				.getDefaultSharedPreferences(c)
				.getBoolean(IsMobileTransfer, true);
	}

	public static void setIsMobileTransfer(boolean isMobile, Context c) {
		PreferenceManager
				.getDefaultSharedPreferences(c)
				.edit()
				.putBoolean(IsMobileTransfer, isMobile)
				.commit();
	}

	/**
	 * Defaults to false until setAskedForMobileTransfer stores a value.
	 */
	public static boolean getDidAskForMobileTransfer(Context c) {
		return PreferenceManager
				.getDefaultSharedPreferences(c)
				.getBoolean(AskedForMobileTransfer, false);
	}

	public static void setAskedForMobileTransfer(boolean asked, Context c) {
		PreferenceManager
				.getDefaultSharedPreferences(c)
				.edit()
				.putBoolean(AskedForMobileTransfer, asked)
				.commit();
	}

	/**
	 * Reads the stored ordinal, defaulting to 2 when unset, and converts it with
	 * NetworkTypeEnum.fromInt.
	 */
	public static NetworkTypeEnum getPreviousNetworkState(Context c) {
		return NetworkTypeEnum.fromInt(PreferenceManager
				.getDefaultSharedPreferences(c)
				.getInt(PreviousNetworkState, 2));
	}

	/**
	 * Persists the constant's ordinal, so reordering NetworkTypeEnum constants changes what stored
	 * values decode to; a null networkType throws NullPointerException here.
	 */
	public static void setPreviousNetworkState(Context c, NetworkTypeEnum networkType) {
		PreferenceManager
				.getDefaultSharedPreferences(c)
				.edit()
				.putInt(PreviousNetworkState, networkType.ordinal())
				.commit();
	}

	/**
	 * Defaults to false when never set.
	 */
	public static boolean getShowRateBox(Context c) {
		return PreferenceManager
				.getDefaultSharedPreferences(c)
				.getBoolean(ShowRateBox, false);
	}

	public static void setShowRateBox(Context c, boolean showRateBox) {
		PreferenceManager
				.getDefaultSharedPreferences(c)
				.edit()
				.putBoolean(ShowRateBox, showRateBox)
				.commit();
	}

	/**
	 * Returns 0 when no time has been stored; the unit is whatever the caller passed to
	 * setRateBoxLastShowTime.
	 */
	public static long getRateBoxLastShowTime(Context c) {
		return PreferenceManager
				.getDefaultSharedPreferences(c)
				.getLong(RateBoxLastShowTime, 0);
	}

	public static void setRateBoxLastShowTime(Context c, long lastShowTime) {
		PreferenceManager
				.getDefaultSharedPreferences(c)
				.edit()
				.putLong(RateBoxLastShowTime, lastShowTime)
				.commit();
	}

	/**
	 * Returns 0 before any count is stored; setSuccessfulTransferCount replaces the value rather
	 * than adding to it.
	 */
	public static int getSuccessfulTransferCount(Context c) {
		return PreferenceManager
				.getDefaultSharedPreferences(c)
				.getInt(SuccessfulTransferCount, 0);
	}

	public static void setSuccessfulTransferCount(Context c, int count) {
		PreferenceManager
				.getDefaultSharedPreferences(c)
				.edit()
				.putInt(SuccessfulTransferCount, count)
				.commit();
	}
}
