/*
 * Reports a transfer as expired once its expire date lies strictly before the current moment.
 */
package no.valtenor.filemail.app.ui.helpers;

import no.valtenor.filemail.app.data.models.Transfer;

import org.joda.time.DateTime;

public class TransferUtils
{
    public static boolean isExpired(Transfer transfer)
    {
        DateTime dateTime = new DateTime(transfer.getExpireDate().getTime());

        return dateTime.isBefore(DateTime.now());
    }
}
