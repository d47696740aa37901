/*
 * Status reply wrapping a single transfer, returned by getTransfer.
 */
package no.valtenor.filemail.app.api.responses;

public class GetTransferResponse extends BaseResponse {

    private TransferResponse transfer;

    public TransferResponse getTransfer() {
        return transfer;
    }
}
