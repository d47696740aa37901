/*
 * Status reply carrying a transfer id, transfer key and transfer URL, each read through its own
 * getter.
 */
package no.valtenor.filemail.app.api.responses;

public class InitializeResponse extends BaseResponse {

    String transferid;
    String transferkey;
    String transferurl;

    public String getTransferId() {
        return transferid;
    }

    public String getTransferKey() {
        return transferkey;
    }

    public String getTransferUrl() {
        return transferurl;
    }
}
