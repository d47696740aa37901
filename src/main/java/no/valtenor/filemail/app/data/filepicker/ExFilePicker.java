/*
 * Holds only constants, with no behaviour: four string keys naming file-picker settings and three
 * integer choice-type codes, 0 for all, 1 for files and 2 for directories.
 */
package no.valtenor.filemail.app.data.filepicker;

public final class ExFilePicker {

	public static final String SET_ONLY_ONE_ITEM = "OnlyOneItem";
	public static final String SET_CHOICE_TYPE = "ViewType";
	public static final String SET_FILTER_BY_EXTENSION = "FilterByExtension";
	public static final String SET_START_DIRECTORY = "StartDirectory";
	public static final int CHOICE_TYPE_ALL = 0;
	public static final int CHOICE_TYPE_FILES = 1;
	public static final int CHOICE_TYPE_DIRECTORIES = 2;

}
