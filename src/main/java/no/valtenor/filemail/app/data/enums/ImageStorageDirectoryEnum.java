/*
 * Names the two storage directories an image can be saved under.
 */
package no.valtenor.filemail.app.data.enums;

public enum ImageStorageDirectoryEnum {

	Pictures,
	Downloads
}
