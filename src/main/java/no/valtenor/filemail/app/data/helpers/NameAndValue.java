package no.valtenor.filemail.app.data.helpers;

/**
 * Represents a name/value pair.
 *
 */
public interface NameAndValue {
	public String getName();
	public String getValue();
}
