/*
 * Follows an upload from the compose screen into OutgoingTransferActivity and on to what the app
 * shows when it ends. That covers live progress and cancel, the completion dialog with its copy
 * and share buttons, the rating prompt, one dialog per queued upload, and the notification posted
 * when no screen is open. ComposeFlow supplies the steps that pick files, type recipients and
 * send. The intent returned by send carries the pending transfer id, which leads to the Repository
 * row and from there to the server's transfer. A Gate wraps a file's stream so a test can hold an
 * upload partway and release it at a chosen moment. Share checks go through a chooser whose result
 * PendingIntent must reach ShareBroadcastReceiver.
 */
package no.valtenor.filemail.app

import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import no.valtenor.filemail.app.receivers.ShareBroadcastReceiver
import no.valtenor.filemail.app.services.uploader.TransferUploader
import no.valtenor.filemail.app.ui.activities.OutgoingTransferActivity
import no.valtenor.filemail.stubserver.StoredTransfer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.core.inject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboIntentSender
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** The outgoing-transfer screen, cancel, and what the app shows when an upload finishes. */
class OutgoingJobsTest : ComposeFlow() {
    /**
     * Injected so the test can read the uploader's private cancel flag by reflection.
     */
    private val uploader: TransferUploader by inject()

    @Test
    fun progressScreenFollowsTheUploadAndCancelStopsIt() {
        // 20000 bytes; the gate lets through the MD5 pass and the first 8 KiB of the upload, then holds it
        val file = makeFile("video.mp4", 20_000)
        val gate = Gate(file, budget = 20_000L + 8192)
        val main = startMain()
        pickFiles(main.get(), listOf(file), listOf(uriOf(file) { gate.stream() }))
        typeEmails(main.get(), R.id.input_to, "carol@example.com")
        val started = send(main.get(), R.string.compose_dialog_transferOptions_option_oneWeek)
        val pendingId = started.pendingId()
        // The intent from send starts the outgoing screen, and the compose activity is then
        // stopped so this screen is the one in front.
        val outgoing = Robolectric.buildActivity(OutgoingTransferActivity::class.java, started).setup().get()
        main.pause().stop()
        val cancel = outgoing.findViewById<View>(R.id.cancel_button)
        waitFor { cancel.isShown }
        assertEquals("40%", outgoing.findViewById<TextView>(R.id.progress_text).text.toString()) // 8192 of 20000

        cancel.performClick()
        // The pending row already holds the server's transfer id, since the upload had begun.
        val transferId = pendingTransfer(pendingId)!!.transferId!!
        // the held chunk goes on only once the uploader took the cancel request
        waitFor { ReflectionHelpers.getField<Boolean>(uploader, "currentTransferCancelRequested") }
        // Released only after the flag is set, so the held chunk meets the cancel and the stub
        // must record the cancellation.
        gate.open()
        waitFor { server.cancelled(transferId) }
        assertEquals(outgoing.getString(R.string.transferCancellation_uploadCancelled),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.text).text.toString())
        assertFalse(cancel.isShown)
    }

    @Test
    fun completionDialogShowsTheLinkCopiesAndSharesItThenAsksForARating() {
        val file = makeFile("minutes.doc", 3000)
        val main = startMain()
        pickFiles(main.get(), listOf(file))
        typeEmails(main.get(), R.id.input_to, "bob@example.com")
        val started = send(main.get(), R.string.compose_dialog_transferOptions_option_oneWeek)
        val pendingId = started.pendingId()
        val outgoing = Robolectric.buildActivity(OutgoingTransferActivity::class.java, started).setup().get()
        main.pause().stop()

        // Returns the server transfer id once the upload has finished.
        val transferId = waitForUploaded(pendingId)
        // The stub must have stored the file byte for byte.
        assertArrayEquals(file.readBytes(), server.fileBytes(transferId, "minutes.doc"))
        val link = pendingTransfer(pendingId)!!.downloadUrl!!
        // The completion dialog is told apart from other dialogs by containing the download link.
        val completion = waitForDialog { link in texts(it.window!!.decorView) }
        val dialog = completion.window!!.decorView

        clickText(dialog, outgoing.getString(R.string.label_copy_link))
        assertEquals(link, clipboardText())
        clickText(dialog, outgoing.getString(R.string.label_share))
        assertSharedThroughChooser(link)

        // closing it counts the first successful upload, which is when the rating prompt comes
        completion.onBackPressed()
        // Flushes the main looper so the close is handled before the rating dialog is looked for.
        idle()
        waitForDialog { outgoing.getString(R.string.label_rating_title) in texts(it.window!!.decorView) }
    }

    @Test
    fun uploadsQueuedBehindAHeldOneEachShowOneCompletionDialog() {
        val first = makeFile("first.doc", 3000)
        val gate = Gate(first)
        val main = startMain().get()
        pickFiles(main, listOf(first), listOf(uriOf(first) { gate.stream() }))
        typeEmails(main, R.id.input_to, "bob@example.com")
        val ids = mutableListOf(send(main, R.string.compose_dialog_transferOptions_option_oneWeek).pendingId())
        // while the first upload is held, two more are sent and wait their turn
        for (name in listOf("second.doc", "third.doc")) {
            main.tapBottomNav(R.id.page_compose) // sending opened the Sent page
            pickFiles(main, listOf(makeFile(name, 2000)))
            typeEmails(main, R.id.input_to, "carol@example.com")
            ids += send(main, R.string.compose_dialog_transferOptions_option_oneWeek).pendingId()
        }
        // Opening the gate lets the first upload finish and the two queued behind it run in turn.
        gate.open()

        val links = ids.map { waitForUploaded(it); pendingTransfer(it)!!.downloadUrl!! }
        // Counts the showing dialogs whose text contains a given link.
        val shown = { link: String -> showingDialogs().count { link in texts(it.window!!.decorView) } }
        waitFor { links.all { shown(it) > 0 } }
        // Once every link has a dialog, a short sleep and an idle give any late duplicate time to
        // appear, so the exact count of one per upload is meaningful.
        Thread.sleep(300)
        idle()
        assertEquals(listOf(1, 1, 1), links.map(shown))
    }

    @Test
    fun uploadFinishingWithNoScreenOpenPostsANotificationWhoseActionsWork() {
        val file = makeFile("budget.xlsx", 2000)
        val gate = Gate(file)
        val main = startMain()
        pickFiles(main.get(), listOf(file), listOf(uriOf(file) { gate.stream() }))
        typeEmails(main.get(), R.id.input_to, "bob@example.com")
        val pendingId = send(main.get(), R.string.compose_dialog_transferOptions_option_oneDay).pendingId()
        // the user leaves the app before the upload finishes
        main.pause().stop()
        gate.open()

        val title = App.context.getString(R.string.outgoing_notification_title_uploadComplete)
        val notifications = shadowOf(App.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The notification is picked out by its title, so other notifications posted meanwhile do
        // not matter.
        waitFor { notifications.allNotifications.any { it.extras.getString("android.title") == title } }
        val notification = notifications.allNotifications.first { it.extras.getString("android.title") == title }
        assertEquals(App.context.getString(R.string.outgoing_notification_message_uploadComplete_one, "bob@example.com"),
            notification.extras.getCharSequence("android.text").toString())
        // The stub marks the transfer complete even though no screen was open to show it.
        assertEquals(StoredTransfer.State.COMPLETE, server.transfer(pendingTransfer(pendingId)!!.transferId).state)
        val link = pendingTransfer(pendingId)!!.downloadUrl!!

        // The actions are in the order share, then copy; the title check confirms which one is
        // copy.
        val (share, copy) = notification.actions.toList()
        assertEquals(App.context.getString(R.string.outgoing_notification_action_copyLink), copy.title)
        // Fires the action as a tap would; the idle lets the receiver run before the clipboard is
        // read.
        copy.actionIntent.send()
        idle()
        assertEquals(link, clipboardText())
        share.actionIntent.send()
        idle()
        assertSharedThroughChooser(link)
    }

    /**
     * Null when the clipboard has no primary clip.
     */
    private fun clipboardText() =
        (App.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text?.toString()

    /** A chooser for [link] was opened, and it reports the chosen app to ShareBroadcastReceiver. */
    private fun assertSharedThroughChooser(link: String) {
        // The chooser is started through the application, so it is read from the application's
        // shadow rather than an activity's.
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(link, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        // the chooser's result sender (its extra's name differs between SDK levels)
        val pending = chooser.extras!!.keySet().mapNotNull { chooser.extras!!.get(it) as? RoboIntentSender }.single().pendingIntent
        assertEquals(ShareBroadcastReceiver::class.java.name, shadowOf(pending).savedIntent.component!!.className)
        assertFalse(shadowOf(pending).isImmutable) // else Android can't add the chosen app
        // the chooser fills in the chosen app
        pending.send(App.context, 0, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.example.mail", "Compose")))
        idle()
    }
}
