/*
 * Fatal job error that keeps the Transfer whose retries ran out, readable through getTransfer;
 * innerEx stays null.
 */
package no.valtenor.filemail.app.api.exceptions;

import no.valtenor.filemail.app.data.models.Transfer;

public class MaxRetriesExceededException extends FatalJobException
{
	Transfer transfer;

	public MaxRetriesExceededException(Transfer transfer)
	{
		super();
		this.transfer = transfer;
	}

	public Transfer getTransfer()
	{
		return transfer;
	}
}
