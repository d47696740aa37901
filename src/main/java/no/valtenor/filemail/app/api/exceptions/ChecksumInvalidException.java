/*
 * Fatal job error with no fields; NotificationHelper maps it to the file-changed reason.
 */
package no.valtenor.filemail.app.api.exceptions;

public class ChecksumInvalidException extends FatalJobException
{
}
