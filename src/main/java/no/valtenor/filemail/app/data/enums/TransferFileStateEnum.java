/*
 * States of a single transfer file; fromInt maps a stored ordinal back to its constant, returning
 * null at or past the last one.
 */
package no.valtenor.filemail.app.data.enums;

public enum TransferFileStateEnum {

	PreUploading,
	Uploading,
	Uploaded,

	Downloading,
	Downloaded,

	PreDownloading,
	FileDeleted,
	FileChanged;

	public static TransferFileStateEnum fromInt(int s) {
		if (s >= values().length)
			return null;
		else
			return values()[s];
	}
}
