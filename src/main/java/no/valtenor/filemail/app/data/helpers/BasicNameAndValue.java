/*
 * Immutable pair behind NameAndValue. The constructor fixes both fields and the getters return
 * them unchanged, so an instance never changes after it is built.
 */
package no.valtenor.filemail.app.data.helpers;

/**
 * Plain name/value pair, as sent in request parameters. Both parts are kept exactly as given; a
 * null value is allowed.
 */
public class BasicNameAndValue implements NameAndValue {

	private final String name;
	private final String value;

	public BasicNameAndValue(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getValue() {
		return value;
	}
}
