/*
 * Resumes uploads when connectivity returns. On each connectivity broadcast it compares the
 * current network type with the type stored in preferences. When the type has changed to something
 * other than NONE and TransferService is not running, it starts SendTransferJob. The current type
 * is then stored, so the next broadcast compares against it.
 */
package no.valtenor.filemail.app.api.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import no.valtenor.filemail.app.FileMailApplication;
import no.valtenor.filemail.app.api.enums.NetworkTypeEnum;
import no.valtenor.filemail.app.api.helpers.ConnectionHelper;
import no.valtenor.filemail.app.api.jobs.SendTransferJob;
import no.valtenor.filemail.app.api.services.TransferService;
import no.valtenor.filemail.app.data.helpers.PrefsHelper;
import no.valtenor.filemail.app.services.Repository;
import no.valtenor.filemail.app.ui.helpers.LogHelper;

public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Fetched once when the receiver instance is created, then handed to each SendTransferJob it
     * starts.
     */
    Repository repository = FileMailApplication.getRepository();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Broadcasts with any other action are ignored entirely, and the stored state is not
        // updated for them.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

            NetworkTypeEnum state = PrefsHelper.getPreviousNetworkState(context);
            NetworkTypeEnum currentState = ConnectionHelper.getNetworkType(context);

            LogHelper.LogMessage("currentState " + currentState);
            LogHelper.LogMessage("state " + state);

            //avoid running when nothing changes
            if (state != currentState) {
                //skip when the transfer service is already running
                if (!TransferService.isServiceRunning(context)) {
                    //sends the API upload call
                    if (currentState != NetworkTypeEnum.NONE) {
                        // A change from NONE to any other type starts the job, for example. A
                        // change to NONE does not.
                        SendTransferJob sendTransferJob = new SendTransferJob(context, repository);
                        sendTransferJob.startJobService();
                    }
                }
            }
            // The state is saved even when nothing changed or the job was skipped, so the next
            // comparison is always against the latest broadcast.
            PrefsHelper.setPreviousNetworkState(context, currentState);
        }
    }
}
