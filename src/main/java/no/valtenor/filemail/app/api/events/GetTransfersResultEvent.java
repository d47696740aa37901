/*
 * This event has two forms, told apart by action. The two-argument constructor sets the REFRESH
 * action and carries one Transfer. The one-argument constructor sets REFRESH_FINISH and leaves
 * transfer null, so check getAction before reading getTransfer.
 */
package no.valtenor.filemail.app.api.events;

import no.valtenor.filemail.app.data.enums.TransferTypeEnum;
import no.valtenor.filemail.app.data.models.Transfer;

public class GetTransfersResultEvent {
    String action;
    TransferTypeEnum type;
    Transfer transfer;

    public GetTransfersResultEvent(TransferTypeEnum type, Transfer transfer){
        action = "no.valtenor.filemail.app.api.jobs.ACTION_REFRESH";
        this.type = type;
        this.transfer = transfer;
    }

    public GetTransfersResultEvent(TransferTypeEnum type){
        action = "no.valtenor.filemail.app.api.jobs.ACTION_REFRESH_FINISH";
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public TransferTypeEnum getType() {
        return type;
    }

    public Transfer getTransfer() {
        return transfer;
    }
}
