/*
 * Turns device files and picked content into a readable size, a byte count, a name, a local File
 * and an intent that opens a File in another app. getFile first asks FileUtils.getPath for a real
 * path, and copies the content into the cache folder only when there is none. getOpenFileIntent
 * and isVideoFile rely on FileUtils.getMimeType, so both go by the name's extension alone.
 */
package no.valtenor.filemail.app.data.helpers;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Size formatting, content sizes and names, and opening local files with another app.
 */
public class FileHelper {

	private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

	/**
	 * Bytes in the largest unit that keeps the number at or above 1, with one decimal above
	 * bytes: 1572864 gives "1.5 MB", 512 gives "512 B".
	 */
	public static String formatSize(long size) {
		// Below 1024 the count is printed whole, with no decimal: 1023 gives "1023 B".
		if (size < 1024) {
			return size + " " + SIZE_UNITS[0];
		}
		double value = size;
		int unit = 0;
		// The loop stops at TB, so larger sizes stay in TB: 2^52 bytes divides four times to 4096
		// and prints "4096.0 TB".
		while (value >= 1024 && unit < SIZE_UNITS.length - 1) {
			value /= 1024;
			unit++;
		}
		// The default locale picks the decimal mark, so some devices show "1,5 MB".
		return String.format(Locale.getDefault(), "%.1f %s", value, SIZE_UNITS[unit]);
	}

	/**
	 * Length of a file URI's file, or the size column of a content URI. 0 when it is unknown.
	 */
	public static long getContentSize(Uri uri, Context context) {
		if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
			// File.length gives 0 for a missing file, which matches the unknown case below.
			return new File(uri.getPath()).length();
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null);
			// The size column may hold null when the provider does not know the size.
			if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
				return cursor.getLong(0);
			}
		} catch (Exception e) {
			// A provider that refuses the query leaves the size unknown.
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return 0;
	}

	/**
	 * Last segment of the URI's path, which for file URIs is the file name.
	 */
	public static String getFileName(Uri uri) {
		return uri.getLastPathSegment();
	}

	/**
	 * Local file for a file or content URI. A content URI without a local path is copied into the
	 * cache folder under its last path segment.
	 */
	public static File getFile(Context context, Uri uri) throws IOException {
		String path = FileUtils.getPath(context, uri);
		// A path the provider reports but that is not on disk is not used; the content is copied
		// instead.
		if (path != null && new File(path).exists()) {
			return new File(path);
		}
		if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
			// A file URI has no provider to read from, so without the file there is nothing to
			// copy.
			throw new FileNotFoundException(uri.getPath());
		}

		InputStream in = context.getContentResolver().openInputStream(uri);
		if (in == null) {
			throw new FileNotFoundException(uri.toString());
		}
		String name = getFileName(uri);
		if (name != null) {
			// Keeps only the part after the last separator, so the copy lands directly in the
			// cache folder.
			name = new File(name).getName();
		}
		boolean usable = name != null && !name.isEmpty() && !name.equals(".") && !name.equals("..");
		// A copy with the same name overwrites the earlier one.
		File target = new File(context.getCacheDir(), usable ? name : "file");
		OutputStream out = new FileOutputStream(target);
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} finally {
			in.close();
			out.close();
		}
		return target;
	}

	/**
	 * View intent for the file through the app's file provider, with read access granted to the
	 * app that opens it.
	 */
	public static Intent getOpenFileIntent(Context context, File file) {
		// The authority must match a provider declared as the package name plus .fileprovider, and
		// the file must lie under its configured paths, or getUriForFile throws.
		Uri uri = FileProvider.getUriForFile(context,
				context.getApplicationContext().getPackageName() + ".fileprovider", file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, FileUtils.getMimeType(file));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		return intent;
	}

	/**
	 * True when the name's extension maps to a video MIME type.
	 */
	public static boolean isVideoFile(String fileName) {
		return FileUtils.getMimeType(new File(fileName)).startsWith("video/");
	}
}
