/*
 * Job error marked non-fatal; ConnectionHelper throws it when a failed response body does not
 * start with '{'.
 */
package no.valtenor.filemail.app.api.exceptions;

public class NonFatalJobException extends JobException {
    public NonFatalJobException() {
    }

    public NonFatalJobException(Exception ex) {
        this.innerEx = ex;
    }
}
