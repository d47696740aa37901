/*
 * Status reply holding an array of transfers; the getter returns that array.
 */
package no.valtenor.filemail.app.api.responses;

public class TransfersResponse extends BaseResponse {

    private TransferResponse[] transfers;

    public TransferResponse[] getTransfers() {
        return transfers;
    }
}
