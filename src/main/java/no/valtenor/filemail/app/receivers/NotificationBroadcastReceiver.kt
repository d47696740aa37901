/*
 * Turns notification action taps into sharing calls: each broadcast carries an action id and a
 * download URL, and onReceive passes that URL to the injected SharingService to either copy or
 * share it.
 */
package no.valtenor.filemail.app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import no.valtenor.filemail.app.services.SharingService
import org.koin.core.KoinComponent
import org.koin.core.inject

class NotificationBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    override fun onReceive(context: Context?, intent: Intent?) {
        val sharingService: SharingService by inject()

        // Read the action requested from the notification
        val actionId = intent?.getIntExtra(EXTRA_ACTION_ID, -1) ?: -1

        // A null intent or a missing extra gives -1, so the broadcast is ignored; any other
        // unknown id matches no branch.
        if (actionId == -1) return

        when (actionId) {
            ACTION_COPY_LINK -> sharingService.copyToClipboard(intent?.getStringExtra(EXTRA_DOWNLOAD_URL).orEmpty())
            ACTION_SHARE -> sharingService.share(Uri.parse(intent?.getStringExtra(EXTRA_DOWNLOAD_URL).orEmpty()))
        }
    }

    companion object {
        const val ACTION_SHARE = 1
        const val ACTION_COPY_LINK = 2

        const val EXTRA_ACTION_ID = "actionId"
        const val EXTRA_DOWNLOAD_URL = "downloadUrl"
    }
}
