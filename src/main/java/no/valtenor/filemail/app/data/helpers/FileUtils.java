/*
 * Works out file extensions, MIME types and local paths, and builds the intents for picking
 * content and for the media scanner. getMimeType is built on getExtension. getPath is what
 * FileHelper.getFile tries before it copies content. Failures in provider queries are caught and
 * become a null path rather than an exception.
 */
package no.valtenor.filemail.app.data.helpers;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Path, extension and MIME helpers for files picked on the device or saved by downloads.
 */
public class FileUtils {

	private static final String MIME_TYPE_DEFAULT = "application/octet-stream";

	/**
	 * Extension of the last path segment, with its dot: "/x/notes.pdf" gives ".pdf". A name
	 * without a dot gives "", and so does a null path.
	 */
	public static String getExtension(String path) {
		if (path == null) {
			return "";
		}
		int slash = path.lastIndexOf('/');
		int dot = path.lastIndexOf('.');
		// Covers both a name with no dot and a dot that sits only in a folder name. "/x.d/readme"
		// has its dot at 2 and its last slash at 4, so it gives "". "notes" has both at -1.
		if (dot <= slash) {
			return "";
		}
		// A leading dot counts: ".bashrc" gives ".bashrc", and "notes." gives ".".
		return path.substring(dot);
	}

	/**
	 * MIME type from the file's extension, or application/octet-stream when the extension is
	 * unknown or missing.
	 */
	public static String getMimeType(File file) {
		String extension = getExtension(file.getName());
		// A bare "." is skipped. Otherwise the dot is dropped and the case lowered, so "PHOTO.JPG"
		// is looked up as jpg.
		if (extension.length() > 1) {
			String mimeType = MimeTypeMap.getSingleton()
					.getMimeTypeFromExtension(extension.substring(1).toLowerCase(Locale.ROOT));
			if (mimeType != null) {
				return mimeType;
			}
		}
		return MIME_TYPE_DEFAULT;
	}

	/**
	 * Local file path behind a URI: the path of a file URI, or the data column of a content URI
	 * that has one. Returns null when no local path can be found.
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
			String[] projection = {MediaStore.MediaColumns.DATA};
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri, projection, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					// getColumnIndex gives -1 when the provider did not return the data column.
					int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
					if (index != -1) {
						return cursor.getString(index);
					}
				}
			} catch (Exception e) {
				// Providers without a data column, or that refuse the query, have no local path.
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		// Other schemes, such as http, never have a local path.
		return null;
	}

	/**
	 * Picker intent for openable content of the given MIME type; several files may be picked
	 * where the picker allows it.
	 */
	public static Intent createGetContentIntent(String mimeType) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType(mimeType);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		return intent;
	}

	/**
	 * Asks the media scanner to index a saved file, so pictures and videos show in the gallery.
	 */
	public static void galleryAddPic(Context context, String path) {
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		mediaScanIntent.setData(Uri.fromFile(new File(path)));
		context.sendBroadcast(mediaScanIntent);
	}
}
