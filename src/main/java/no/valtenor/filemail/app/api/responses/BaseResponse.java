/*
 * Status envelope shared by API replies, read through isOk and the error getters.
 */
package no.valtenor.filemail.app.api.responses;

public class BaseResponse {

    String responsestatus;
    int errorcode;
    String errormessage;

    public boolean isOk() {

        // " OK " also passes after trimming and lowercasing, and responsestatus must not be null
        // here.
        return this.responsestatus.trim().toLowerCase().equals("ok");
    }

    public String getErrorMessage() {
        return errormessage;
    }

    public int getErrorCode() {
        return errorcode;
    }

    public String getResponseStatus() {
        return responsestatus;
    }
}
