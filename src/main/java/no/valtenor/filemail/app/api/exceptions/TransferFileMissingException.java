/*
 * Fatal job error that holds the affected Transfer for the handler to read back with getTransfer;
 * no cause is attached.
 */
package no.valtenor.filemail.app.api.exceptions;

import no.valtenor.filemail.app.data.models.Transfer;

public class TransferFileMissingException extends FatalJobException
{
	Transfer transfer;

	public TransferFileMissingException(Transfer transfer)
	{
		super();
		this.transfer = transfer;
	}

	public Transfer getTransfer()
	{
		return transfer;
	}
}
