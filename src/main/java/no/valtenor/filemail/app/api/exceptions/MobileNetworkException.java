/*
 * Fatal job error with no data; UpdateFileListener.onUpdate may throw it.
 */
package no.valtenor.filemail.app.api.exceptions;

public class MobileNetworkException extends FatalJobException
{
}
