/*
 * Fatal job error carrying no data; only its type distinguishes it.
 */
package no.valtenor.filemail.app.api.exceptions;

public class DownloadCancelledException extends FatalJobException
{
}
