/*
 * Adds no members; it differs from FatalJobException only by type.
 */
package no.valtenor.filemail.app.api.exceptions;

public class NotEnoughDiskSpaceException extends FatalJobException
{
}
