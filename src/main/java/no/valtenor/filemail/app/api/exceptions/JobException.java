/*
 * Abstract base for job errors; innerEx holds an optional wrapped cause, null by default.
 */
package no.valtenor.filemail.app.api.exceptions;

public abstract class JobException extends Exception {
    public Exception innerEx = null;
}
