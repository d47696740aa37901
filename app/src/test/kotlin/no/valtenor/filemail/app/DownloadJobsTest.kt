package no.valtenor.filemail.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.Toolbar
import java.io.File
import kotlin.random.Random
import no.valtenor.filemail.app.ui.activities.FileExplorerActivity
import no.valtenor.filemail.app.ui.activities.TransferDetailsActivity
import no.valtenor.filemail.app.ui.activities.TransferForwardActivity
import no.valtenor.filemail.app.ui.view.EmailAutocompleteInput
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs

@Config(shadows = [RoomyOs::class])
class DownloadJobsTest : AppTest() {
    private lateinit var folder: File
    private lateinit var tree: Uri

    @Before
    fun folderToPick() {
        FolderDocumentsProvider.pickableFolder().let { (f, t) -> folder = f; tree = t }
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().filesDir, 1 shl 20, 1 shl 20, 1 shl 20) // 4 GB for temp files
    }

    /** Presses download on the details screen; the app asks for a download folder, answered with [tree]. */
    private fun download(activity: Activity) {
        val button = activity.findViewById<View>(R.id.download_button)
        waitFor(20_000) { button.isShown }
        button.performClick()
        waitFor { dialogView()?.let { activity.getString(R.string.label_choose_folder) in texts(it) } == true }
        clickText(dialogView()!!, activity.getString(R.string.label_choose_folder))
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(tree))
        waitFor { dialogView() == null }
        button.performClick()
    }

    /** Downloads a received transfer from its details screen, up to the app's completion dialog. */
    private fun downloaded(subject: String, files: Map<String, ByteArray>): Pair<String, TransferDetailsActivity> {
        val id = server.send("alice@example.com", "alice-pass", "bob@example.com", files, subject = subject)
        val activity = openDetails(startAs("bob@example.com", "bob-pass", R.id.page_inbox), subject)
        download(activity)
        waitFor(20_000) { dialogView()?.let { activity.getString(R.string.label_open_files) in texts(it) } == true }
        return id to activity
    }

    @Test
    fun downloadWritesTheFilesToThePickedFolder() {
        val (id, activity) = downloaded("Download me", mapOf("notes.txt" to Random.nextBytes(70_000), "data.bin" to Random.nextBytes(1234)))
        val saved = folder.walk().filter { it.isFile }.associateBy { it.name }
        assertEquals(setOf("notes.txt", "data.bin"), saved.keys)
        assertArrayEquals(server.fileBytes(id, "notes.txt"), saved.getValue("notes.txt").readBytes())
        assertArrayEquals(server.fileBytes(id, "data.bin"), saved.getValue("data.bin").readBytes())
        // every file is downloaded: "Download all" is no longer offered
        waitFor { !activity.findViewById<View>(R.id.download_button).isShown }

        // the completion dialog opens the transfer's folder in the file explorer
        clickText(dialogView()!!, activity.getString(R.string.label_open_files))
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val explorer = shadowOf(activity).nextStartedActivity
        assertEquals(FileExplorerActivity::class.java.name, explorer.component!!.className)
        assertEquals(saved.getValue("notes.txt").parentFile!!.name, explorer.getStringExtra(FileExplorerActivity.EXTRA_RELATIVE_DIR_NAME))
    }

    @Test
    fun corruptedDownloadIsNotSaved() {
        val id = server.send("alice@example.com", "alice-pass", "bob@example.com", mapOf("broken.txt" to Random.nextBytes(5000)), subject = "Corrupted")
        server.transfer(id).files.getValue("broken.txt").path.toFile().writeBytes(Random.nextBytes(5000)) // no longer matches its MD5
        val activity = openDetails(startAs("bob@example.com", "bob-pass", R.id.page_inbox), "Corrupted")
        download(activity)
        // the file is fetched and checked, then removed again: nothing is saved and no completion follows
        waitFor(20_000) { server.transfer(id).downloads > 0 && folder.walk().none { it.isFile } }
        assertTrue(dialogView()?.let { activity.getString(R.string.label_open_files) in texts(it) } != true)
    }

    @Test
    fun forwardSendsTheTransferToNewRecipients() {
        val id = server.send("bob@example.com", "bob-pass", "carol@example.com", mapOf("f.txt" to "fwd".toByteArray()), subject = "Pass it on")
        val details = openDetails(startAs("bob@example.com", "bob-pass", R.id.page_sent), "Pass it on")
        val menu = details.findViewById<Toolbar>(R.id.toolbar).menu
        waitFor { menu.findItem(R.id.action_forward).isVisible }
        menu.performIdentifierAction(R.id.action_forward, 0)
        val activity = start(TransferForwardActivity::class.java, shadowOf(details).nextStartedActivity, details)
        val to = activity.findViewById<EmailAutocompleteInput>(R.id.input_to)
        val send = activity.findViewById<View>(R.id.send_button)

        to.setText("dave@example") // not an address: no recipient
        send.performClick()
        waitFor { to.error == activity.getString(R.string.compose_error_emailEmpty) }

        to.setText("dave@example.com")
        send.performClick()
        waitFor { dialogView()?.let { activity.getString(R.string.transferForward_dialog_confirmation_title) in texts(it) } == true }
        assertEquals(listOf("dave@example.com"), server.forwardedTo(id))
        clickText(dialogView()!!, activity.getString(R.string.label_ok))
        waitFor { activity.isFinishing }
    }

    @Test
    fun fileExplorerListsOpensAndDeletesFiles() {
        val (_, details) = downloaded("Explore me", mapOf("keep.txt" to "keep".toByteArray(), "drop.txt" to "drop".toByteArray()))
        ShadowDialog.getLatestDialog().onBackPressed() // closes the completion dialog
        val menu = details.findViewById<Toolbar>(R.id.toolbar).menu
        waitFor { menu.findItem(R.id.action_open_files).isVisible }
        menu.performIdentifierAction(R.id.action_open_files, 0)
        val activity = start(FileExplorerActivity::class.java, shadowOf(details).nextStartedActivity, details)
        val row = { name: String -> rowsOf(activity).first { name in texts(it) } }
        waitFor { rows(activity).map { it.first() } == listOf("drop.txt", "keep.txt") }

        row("keep.txt").performClick()
        val view = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("keep", activity.contentResolver.openInputStream(view.data!!)!!.reader().readText())

        row("drop.txt").performLongClick()
        waitFor { activity.findViewById<View>(R.id.action_delete)?.isShown == true }
        activity.findViewById<View>(R.id.action_delete).performClick()
        waitFor { dialogView() != null }
        clickText(dialogView()!!, activity.getString(R.string.general_delete))
        waitFor { rows(activity).map { it.first() } == listOf("keep.txt") }
        assertEquals(listOf("keep.txt"), folder.walk().filter { it.isFile }.map { it.name }.toList())

        // the transfer's details again: the deleted file is no longer downloaded, and a tap on it downloads it
        val again = start(TransferDetailsActivity::class.java, details.intent, activity)
        waitFor { rowsOf(again).any { "drop.txt" in texts(it) } }
        rowsOf(again).first { "drop.txt" in texts(it) }.performClick()
        waitFor(20_000) { folder.walk().any { it.name == "drop.txt" } }
        // this transfer's second download in the app's run ends with its completion dialog too
        waitFor { dialogView()?.let { again.getString(R.string.label_open_files) in texts(it) } == true }
        // and a tap on a downloaded file opens it (taps wait while a download shows its progress)
        val started = shadowOf(again.application)
        waitFor { generateSequence { started.nextStartedActivity }.any { it.action == Intent.ACTION_VIEW } ||
            false.also { rowsOf(again).first { "keep.txt" in texts(it) }.performClick() } }
    }
}
