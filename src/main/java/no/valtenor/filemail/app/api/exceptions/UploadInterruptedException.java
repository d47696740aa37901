/*
 * Fatal job error that keeps both the underlying exception, in innerEx, and the Transfer being
 * uploaded, returned by getTransfer.
 */
package no.valtenor.filemail.app.api.exceptions;

import no.valtenor.filemail.app.data.models.Transfer;

public class UploadInterruptedException extends FatalJobException
{
	Transfer transfer;

	public UploadInterruptedException(Exception ex, Transfer transfer)
	{
		super(ex);
		this.transfer = transfer;
	}

	public Transfer getTransfer()
	{
		return transfer;
	}
}
