/*
 * Starts system activities from the application context to view links, share text and open files,
 * and writes plain-text clips to the clipboard. Because no Activity context is used, each launch
 * adds FLAG_ACTIVITY_NEW_TASK. A host activity can be registered and unregistered. Unregistering
 * only clears it when the same instance is passed, so an older activity's teardown cannot drop a
 * newer registration.
 */
package no.valtenor.filemail.app.services

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.receivers.ShareBroadcastReceiver
import no.valtenor.filemail.app.services.analytics.AnalyticsService
import no.valtenor.filemail.app.ui.view.showToast

/**
 * Service for sharing links, copying them to the clipboard and opening files.
 */
class SharingService(
    private val appContext: Context,
    private val analyticsService: AnalyticsService
) {

    private val clipboardManager =
        appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    private var hostActivity: AppCompatActivity? = null

    fun registerHostActivity(hostActivity: AppCompatActivity) {
        this.hostActivity = hostActivity
    }

    fun unregisterHostActivity(hostActivity: AppCompatActivity) {
        if (this.hostActivity == hostActivity) {
            this.hostActivity = null
        }
    }

    /**
     * The clip label is fixed whatever the text is, and passing false suppresses the toast that
     * confirms the copy.
     */
    fun copyToClipboard(text: String, showToastConfirmation: Boolean = true) {
        val clipData = ClipData.newPlainText("Transfer link", text)
        clipboardManager.setPrimaryClip(clipData)
        if (showToastConfirmation) {
            showToast(appContext, appContext.getString(R.string.general_copiedToClipboard), 0)
        }
    }

    fun openLink(link: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(link)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        appContext.startActivity(intent)
    }

    fun share(uri: Uri) {
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.putExtra(Intent.EXTRA_TEXT, uri.toString())
        sendIntent.type = "text/plain"

        // On API levels above Lollipop, the chooser gets an IntentSender for a broadcast to
        // ShareBroadcastReceiver, which the system fires when the user picks a target. On older
        // levels, the Share analytics event is logged as soon as the chooser opens, whether or not
        // anything is shared.
        val shareIntent = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            val receiver = Intent(appContext, ShareBroadcastReceiver::class.java)
            val pendingIntent = PendingIntent.getBroadcast(
                appContext,
                0,
                receiver,
                PendingIntent.FLAG_MUTABLE
            )

            Intent.createChooser(sendIntent, null, pendingIntent.intentSender)
        } else {
            analyticsService.logEvent(AnalyticsService.Event.Share)
            Intent.createChooser(sendIntent, null)
        }
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        appContext.startActivity(shareIntent)
    }

    fun openFile(uri: Uri, mimeType: String) {
        try {
            Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, mimeType)
                // Read permission on the URI is granted to the receiving app so it can open
                // content the app owns. Assigning flags replaces any that were set earlier.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
                appContext.startActivity(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // ActivityNotFoundException means no installed app handles this URI and MIME type; any
            // other exception gets the generic cannot-resolve message.
            val errorMessageId = if (e is ActivityNotFoundException)
                R.string.general_openFileFailure_noActivity
            else
                R.string.general_openFileFailure_cannotResolve

            showToast(appContext, appContext.getString(errorMessageId))
        }
    }
}
