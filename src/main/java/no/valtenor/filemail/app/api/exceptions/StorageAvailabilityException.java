/*
 * Fatal job error whose text is wrapped in a new Exception stored in innerEx.
 */
package no.valtenor.filemail.app.api.exceptions;

public class StorageAvailabilityException extends FatalJobException
{
	public StorageAvailabilityException(String message)
	{
		super(new Exception(message));
	}
}
