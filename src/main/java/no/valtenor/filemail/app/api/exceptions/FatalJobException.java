/*
 * Job error marked fatal; the optional constructor argument is kept in innerEx.
 */
package no.valtenor.filemail.app.api.exceptions;

public class FatalJobException extends JobException {
    public FatalJobException() {
    }

    public FatalJobException(Exception ex) {
        this.innerEx = ex;
    }
}
