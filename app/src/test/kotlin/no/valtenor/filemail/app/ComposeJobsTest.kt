package no.valtenor.filemail.app

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListPopupWindow
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.URLConnection
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import no.valtenor.filemail.app.services.TransferDetailsLoader
import no.valtenor.filemail.app.services.db.Repository
import no.valtenor.filemail.app.ui.activities.OutgoingTransferActivity
import no.valtenor.filemail.app.ui.activities.SubscriptionActivity
import no.valtenor.filemail.app.ui.activities.TransferDetailsActivity
import no.valtenor.filemail.app.ui.view.EmailAutocompleteInput
import no.valtenor.filemail.stubserver.StoredTransfer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.get
import org.koin.core.inject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/** Compose page → picker → recipients → transfer options → upload, as a user does it. */
class ComposeJobsTest : ComposeFlow() {

    @Test
    fun anonymousUserSendsFilesByEmail() {
        val files = listOf(makeFile("notes.txt", 3000), makeFile("photo.bin", 5000))
        val main = startMain().get()

        pickFiles(main, files)
        // a tap on the list's empty space below the attachments opens the picker too
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        val below = list.getChildAt(list.childCount - 1).bottom + 20f
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, list.width / 2f, below, 0))
        }
        idle()
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(main).nextStartedActivityForResult.intent.action)
        typeEmails(main, R.id.input_to, "bob@example.com")
        typeEmails(main, R.id.input_from, "dave@example.net")
        main.findViewById<EditText>(R.id.input_subject).setText("Holiday")
        main.findViewById<EditText>(R.id.input_message).setText("See attached")
        val pendingId = send(main, R.string.compose_dialog_transferOptions_option_oneDay).pendingId()

        val transferId = waitForUploaded(pendingId)
        val stored = server.transfer(transferId)
        assertEquals(listOf("bob@example.com"), stored.to)
        assertEquals("dave@example.net", stored.from)
        assertEquals("Holiday", stored.subject)
        assertEquals(1, stored.days)
        assertNull(stored.owner)
        files.forEach { assertArrayEquals(it.readBytes(), server.fileBytes(transferId, it.name)) }
        // the app shows the finished upload's link (and is done with it before the next test starts)
        val link = pendingTransfer(pendingId)!!.downloadUrl!!
        waitForDialog { link in texts(it.window!!.decorView) }
    }

    @Test
    fun anonymousSendFromARegisteredAddressAsksToLogIn() {
        val main = startMain().get()
        pickFiles(main, listOf(makeFile("cv.pdf", 1000)))
        typeEmails(main, R.id.input_to, "carol@example.com")
        typeEmails(main, R.id.input_from, "bob@example.com")
        main.findViewById<View>(R.id.send_button).performClick()
        clickText(waitForDialog().window!!.decorView, main.getString(R.string.label_send))

        // the server answers 3002 (an account exists for the sender): the log-in dialog comes, filled with that address
        val login = waitForDialog { main.getString(R.string.label_login_title) in texts(it.window!!.decorView) }
        assertEquals("bob@example.com", login.findViewById<EditText>(R.id.email_input).text.toString())
    }

    @Test
    fun loggedInUserPicksContactSuggestionAndSetsPassword() {
        logIn("alice@example.com", "alice-pass")
        val file = makeFile("report.pdf", 4000)
        val main = startMain().get()

        pickFiles(main, listOf(file))
        // contacts/get gave Alice Bob and Carol; typing "ca" leaves Carol as the one suggestion
        val to = main.findViewById<EmailAutocompleteInput>(R.id.input_to)
        to.requestFocus()
        to.setText("ca")
        waitFor { to.adapter.count == 1 }
        // Robolectric reports the window as GONE, so the view skips opening its list on the filter result; open it as it would
        to.showDropDown()
        // a tap on the suggestion's row
        val list = ReflectionHelpers.getField<ListPopupWindow>(to, "mPopup").listView!!
        list.performItemClick(list.adapter.getView(0, null, list), 0, list.adapter.getItemId(0))
        idle()
        assertEquals(arrayListOf("carol@example.com"), to.emails)
        // the sender is the logged-in user, and not editable
        val from = main.findViewById<EmailAutocompleteInput>(R.id.input_from)
        assertEquals(arrayListOf("alice@example.com"), from.emails)
        assertFalse(from.isEnabled)

        main.findViewById<EditText>(R.id.input_subject).setText("Report")
        val pendingId = send(main, R.string.compose_dialog_transferOptions_option_oneMonth, password = "secret-7").pendingId()

        val stored = server.transfer(waitForUploaded(pendingId))
        assertEquals(listOf("carol@example.com"), stored.to)
        assertEquals("alice@example.com", stored.owner)
        assertEquals(30, stored.days)
        assertEquals("secret-7", stored.password)
        assertArrayEquals(file.readBytes(), server.fileBytes(stored.id, "report.pdf"))

        // its details, once loaded from the server, list the uploaded file once
        main.tapBottomNav(R.id.page_sent)
        val details = openDetails(main, "Report")
        waitFor { get<TransferDetailsLoader>().getLoadedDetails().value!!.contains(stored.id) }
        assertEquals(1, runBlocking { repository.getTransferFilesForTransfers(listOf(stored.id), repository.getActiveUser().id!!) }.size)
        waitFor { "report.pdf" in rows(details).flatten() }
        assertEquals(1, rows(details).flatten().count { it == "report.pdf" })
    }

    @Test
    fun sendAsLinkNeedsNoRecipientAndGivesBackTheLink() {
        val file = makeFile("slides.key", 2500)
        // two different files of the same name with two dots
        val backups = listOf(makeFile("backup.tar.gz", 300), makeFile("backup.tar.gz", 400))
        val main = startMain().get()

        pickFiles(main, listOf(file) + backups)
        clickText(main.findViewById(R.id.tab_toggle), main.getString(R.string.compose_label_sendAsLink))
        assertFalse(main.findViewById<View>(R.id.input_to).isShown)
        assertFalse(main.findViewById<View>(R.id.input_subject).isShown) // a link carries no subject
        val pendingId = send(main, R.string.compose_dialog_transferOptions_option_oneWeek).pendingId()

        val transferId = waitForUploaded(pendingId)
        assertEquals(emptyList<String>(), server.transfer(transferId).to)
        assertArrayEquals(file.readBytes(), server.fileBytes(transferId, "slides.key"))
        // each keeps its own name: an index before the extension
        assertEquals(backups.map { it.readBytes().size }.toSet(),
            setOf(server.fileBytes(transferId, "backup_1.tar.gz").size, server.fileBytes(transferId, "backup_2.tar.gz").size))
        val link = pendingTransfer(pendingId)!!.downloadUrl!!
        assertEquals("https://www.files.example/d/$transferId", link)

        // the link, opened from another app, opens that transfer's details
        val opened = startMain(Intent(Intent.ACTION_VIEW, Uri.parse(link))).get()
        assertEquals(transferId, startedActivity(opened, TransferDetailsActivity::class.java).getStringExtra(TransferDetailsActivity.EXTRA_TRANSFER_ID))
    }

    @Test
    fun sendIsHeldBackWithoutAttachmentOrValidRecipient() {
        val main = startMain().get()
        val sendButton = main.findViewById<ImageView>(R.id.send_button)
        val accent = main.getColor(R.color.accent)

        // no attachment: the send icon is greyed and pressing it does nothing
        waitFor { main.findViewById<View>(R.id.input_to) != null }
        assertTrue(sendButton.imageTintList!!.defaultColor != accent)
        sendButton.performClick()
        idle()
        assertEquals(emptyList<Dialog>(), showingDialogs())

        pickFiles(main, listOf(makeFile("a.txt", 1000)))
        assertEquals(accent, sendButton.imageTintList!!.defaultColor)

        // an invalid address is not taken as a recipient, so sending asks for one and uploads nothing
        val to = main.findViewById<EmailAutocompleteInput>(R.id.input_to)
        typeEmails(main, R.id.input_to, "not-an-address")
        assertEquals(emptyList<String>(), to.emails)
        sendButton.performClick()
        idle()
        assertEquals(main.getString(R.string.compose_error_emailEmpty), to.error?.toString())
        assertEquals(emptyList<Dialog>(), showingDialogs())
        assertTrue(runBlocking { repository.getResumableTransfers(-1L) }.isEmpty())
    }

    @Test
    fun transferOverTheAccountLimitOpensTheSizeLimitDialog() {
        // 5 GiB + 1 byte, one byte over the anonymous limit; a sparse file, nothing is read or sent
        val big = makeFile("big.iso", 0).also { RandomAccessFile(it, "rw").use { f -> f.setLength((5L shl 30) + 1) } }
        val main = startMain().get()

        pickFiles(main, listOf(big))
        typeEmails(main, R.id.input_to, "bob@example.com")
        main.findViewById<View>(R.id.send_button).performClick()
        val options = waitForDialog()
        clickText(options.window!!.decorView, main.getString(R.string.label_send))

        val title = main.getString(R.string.compose_dialog_maxTransferSizeReached_free_title)
        val limit = waitForDialog { title in texts(it.window!!.decorView) }
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.none { it.component?.className == OutgoingTransferActivity::class.java.name })

        // a free user's upgrade button opens the in-app subscription page
        clickText(limit.window!!.decorView, main.getString(R.string.compose_dialog_maxTransferSizeReached_free_buttonLabel))
        waitFor { shadowOf(main).peekNextStartedActivityForResult() != null }
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun filesSharedFromAnotherAppBecomeAttachments() {
        // a share starts the app ...
        val one = makeFile("shared.txt", 1200)
        val single = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, uriOf(one))
        val controller = startMain(single)
        waitFor { attachmentNames(controller.get()) == listOf("shared.txt") }

        // ... and a second one reaches the running (singleTask) activity
        val two = listOf(makeFile("p1.jpg", 900), makeFile("p2.jpg", 800))
        val multiple = Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(two.map { uriOf(it) }))
        multiple.migrateExtraStreamToClipData(App.context)
        controller.newIntent(multiple)
        waitFor { attachmentNames(controller.get()) == listOf("shared.txt", "p1.jpg", "p2.jpg") }
    }
}

/** Steps of the compose flow shared by the compose and outgoing-transfer tests (on a phone tall enough to list the attachments). */
@Config(qualifiers = "h1200dp")
abstract class ComposeFlow : AppTest() {
    protected val repository: Repository by inject()

    @Before
    fun registerPickerProvider() {
        Robolectric.setupContentProvider(PickedFiles::class.java, PickedFiles.AUTHORITY)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun makeFile(name: String, size: Int): File {
        val dir = File(App.context.cacheDir, "picked-" + Random.nextInt(1_000_000)).apply { mkdirs() }
        return File(dir, name).apply { writeBytes(Random.nextBytes(size)) }
    }

    /**
     * A content URI for [file], as a document picker or sharing app hands out: [PickedFiles] answers name, size and
     * type; reads are served from [open] (the file by default), since Robolectric's ParcelFileDescriptor needs
     * java.io opened to the unnamed module on JDK 17.
     */
    fun uriOf(file: File, open: () -> InputStream = { file.inputStream() }): Uri =
        Uri.Builder().scheme("content").authority(PickedFiles.AUTHORITY).path(file.absolutePath).build().also {
            shadowOf(App.context.contentResolver).registerInputStreamSupplier(it) { open() }
        }

    /** Taps "add files" and answers the picker the app launches with [uris]. */
    fun pickFiles(main: Activity, files: List<File>, uris: List<Uri> = files.map { uriOf(it) }) {
        waitFor { main.findViewById<View>(R.id.fab_add) != null }
        main.findViewById<View>(R.id.fab_add).performClick()
        idle()
        val picker = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val result = Intent().apply {
            clipData = ClipData.newRawUri(null, uris[0]).also { clip -> uris.drop(1).forEach { clip.addItem(ClipData.Item(it)) } }
        }
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, result)
        waitFor { attachmentNames(main).containsAll(files.map { it.name }) }
    }

    /** File names shown in Compose's attachment list (the rows after the header). */
    fun attachmentNames(main: Activity): List<String> {
        val list = main.findViewById<RecyclerView>(R.id.recycler_view) ?: return emptyList()
        return (1 until list.childCount).mapNotNull { i ->
            texts(list.getChildAt(i)).firstOrNull { it.contains('.') }
        }
    }

    /** Types [email] followed by a separator, so the input turns it into a chip. */
    fun typeEmails(main: Activity, inputId: Int, email: String) {
        waitFor { main.findViewById<View>(inputId) != null }
        val input = main.findViewById<EmailAutocompleteInput>(inputId)
        input.setText(input.text.toString() + email + " ")
        idle()
    }

    /**
     * Presses send, picks [validity] (and [password]) in the transfer-options dialog and confirms; returns the
     * intent the app then starts OutgoingTransferActivity with.
     */
    fun send(main: Activity, validity: Int, password: String? = null): Intent {
        main.findViewById<View>(R.id.send_button).performClick()
        val options = waitForDialog().window!!.decorView
        clickText(options, main.getString(validity))
        password?.let { options.findViewById<EditText>(R.id.input_password).setText(it) }
        clickText(options, main.getString(R.string.label_send))
        return startedActivity(main, OutgoingTransferActivity::class.java)
    }

    fun Intent.pendingId() = getLongExtra(OutgoingTransferActivity.EXTRA_PENDING_TRANSFER_ID, -1)

    /** Dialogs on screen, newest first, leaving out the bare progress spinner. */
    fun showingDialogs(): List<Dialog> =
        ShadowDialog.getShownDialogs().filter { it.isShowing && texts(it.window!!.decorView).isNotEmpty() }.reversed()

    fun waitForDialog(accept: (Dialog) -> Boolean = { true }): Dialog {
        waitFor { showingDialogs().any(accept) }
        return showingDialogs().first(accept)
    }

    fun startedActivity(from: Activity, cls: Class<*>): Intent {
        var intent: Intent? = null
        waitFor {
            intent = shadowOf(from).nextStartedActivity
            intent?.component?.className == cls.name
        }
        return intent!!
    }

    fun pendingTransfer(pendingId: Long) = runBlocking { repository.getPendingTransfer(pendingId) }

    /** Waits until the server completed the pending transfer [pendingId] and the app got its link; returns its transfer id. */
    fun waitForUploaded(pendingId: Long): String {
        var transferId: String? = null
        waitFor {
            val pending = pendingTransfer(pendingId)
            transferId = pending?.transferId
            pending?.downloadUrl != null && server.transfer(transferId)?.state == StoredTransfer.State.COMPLETE
        }
        return transferId!!
    }

    /** Serves [file] with at most [budget] bytes read in all (summed over its streams) until [open] is called. */
    class Gate(private val file: File, private var budget: Long = 0) {
        private val lock = Object()

        fun open() = synchronized(lock) { budget = Long.MAX_VALUE; lock.notifyAll() }

        fun stream(): InputStream = object : InputStream() {
            private val source = file.inputStream()
            override fun read(): Int = ByteArray(1).let { if (read(it, 0, 1) < 0) -1 else it[0].toInt() and 0xff }
            override fun read(b: ByteArray, off: Int, len: Int): Int {
                val n = synchronized(lock) {
                    val end = System.currentTimeMillis() + 20_000
                    while (budget <= 0) {
                        check(System.currentTimeMillis() < end) { "gate never opened" }
                        lock.wait(100)
                    }
                    minOf(len.toLong(), budget).toInt()
                }
                return source.read(b, off, n).also { read ->
                    if (read > 0) synchronized(lock) { if (budget != Long.MAX_VALUE) budget -= read }
                }
            }
            override fun skip(n: Long) = source.skip(n)
            override fun close() = source.close()
        }
    }
}

/** The other app's side of a picked or shared file: the OpenableColumns a document provider answers. */
class PickedFiles : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val file = File(uri.path!!)
        return MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(file.name, file.length())) }
    }
    override fun getType(uri: Uri) = URLConnection.guessContentTypeFromName(uri.path) ?: "application/octet-stream"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        const val AUTHORITY = "test.picked.files"
    }
}
