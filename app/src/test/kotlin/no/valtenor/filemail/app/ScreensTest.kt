package no.valtenor.filemail.app

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import no.valtenor.filemail.app.model.db.PendingTransfer
import no.valtenor.filemail.app.model.db.Transfer
import no.valtenor.filemail.app.model.db.TransferFile
import no.valtenor.filemail.app.model.dto.TransferDto
import no.valtenor.filemail.app.model.dto.TransferFileDto
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.db.Repository
import no.valtenor.filemail.app.services.navigation.NavServiceImpl
import no.valtenor.filemail.app.services.navigation.NavigationService
import no.valtenor.filemail.app.services.navigation.NavigationService.SubPage
import no.valtenor.filemail.app.services.navigation.directions.FileExplorerDirection
import no.valtenor.filemail.app.services.navigation.directions.OutgoingTransferDirection
import no.valtenor.filemail.app.services.navigation.directions.TransferDetailsDirection
import no.valtenor.filemail.app.services.navigation.directions.TransferForwardDirection
import no.valtenor.filemail.app.services.transfer.TransferService
import no.valtenor.filemail.app.ui.activities.FileExplorerActivity
import no.valtenor.filemail.app.ui.activities.OutgoingTransferActivity
import no.valtenor.filemail.app.ui.activities.SubscriptionActivity
import no.valtenor.filemail.app.ui.activities.TransferDetailsActivity
import no.valtenor.filemail.app.ui.activities.TransferForwardActivity
import no.valtenor.filemail.app.ui.activities.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.get
import org.koin.core.inject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Each sub-page activity opens from the intent the app's navigation builds and shows its content. */
class ScreensTest : AppTest() {
    private val repository: Repository by inject()
    private val sessionService: SessionService by inject()
    private val transferService: TransferService by inject()

    @Test
    fun transferDetailsListsStoredFiles() {
        storeReceivedTransfer("details-1", "report.pdf", "photo.jpg")
        val main = launchMain()
        waitFor { transferService.getTransfer("details-1") != null }

        get<NavServiceImpl>().navigateTo(SubPage.Inbox_TransferDetails, TransferDetailsDirection("details-1"), NavigationService.REQUEST_TRANSFER_DETAILS_ID)

        val details = open(main, TransferDetailsActivity::class.java)
        waitFor { texts(details).containsAll(listOf("report.pdf", "photo.jpg")) }
    }

    @Test
    fun forwardFormShowsTransfer() {
        storeReceivedTransfer("forward-1", "a.txt", "b.txt")
        val main = launchMain()
        waitFor { transferService.getTransfer("forward-1") != null }

        get<NavServiceImpl>().navigateTo(SubPage.Details_Forward, TransferForwardDirection("forward-1"))

        val forward = open(main, TransferForwardActivity::class.java)
        val files = forward.resources.getQuantityString(R.plurals.transferForward_label_files, 2, 2)
        waitFor { texts(forward).containsAll(listOf(files, forward.getString(R.string.transferForward_label_emailFrom, "alice@example.com"))) }
    }

    @Test
    fun outgoingTransferShowsPendingFiles() {
        val main = launchMain()
        val file = TransferFileDto(localUuid = "u-1", size = 10, uri = null, fileName = "upload.bin", smallThumbnailUri = "",
            largeThumbnailUri = "", hasCustomThumbnail = false, downloadUrl = null, mimeType = "application/octet-stream")
        val pendingId = runBlocking {
            transferService.save(TransferDto(PendingTransfer.Status.ReadyForUpload, Transfer.Type.Sent, emailsTo = arrayListOf("x@example.com"),
                userId = sessionService.user.value!!.id, files = listOf(file), expiryTime = null))!!.pendingId!!
        }

        get<NavServiceImpl>().navigateTo(SubPage.Sent_OutgoingTransfer, OutgoingTransferDirection(pendingId), NavigationService.REQUEST_OUTGOING_TRANSFER_ID)

        val outgoing = open(main, OutgoingTransferActivity::class.java)
        waitFor { "upload.bin" in texts(outgoing) }
    }

    @Test
    fun fileExplorerListsFolder() {
        val root = Files.createTempDirectory("explorer").toFile()
        File(root, "received").mkdir()
        File(root, "received/notes.txt").writeText("hello")
        File(root, "received/sub").mkdir()
        Robolectric.setupContentProvider(FolderProvider::class.java, FolderProvider.AUTHORITY)
        val main = launchMain()

        val tree = DocumentsContract.buildTreeDocumentUri(FolderProvider.AUTHORITY, root.path)
        get<NavServiceImpl>().navigateTo(SubPage.FileExplorer, FileExplorerDirection(tree, "received"))

        val explorer = open(main, FileExplorerActivity::class.java)
        waitFor { texts(explorer).containsAll(listOf("notes.txt", "sub")) }
    }

    @Test
    fun subscriptionFormOpensTermsInWebView() {
        val main = launchMain()

        get<NavServiceImpl>().navigateTo(SubPage.SubscriptionDetails)

        val subscription = open(main, SubscriptionActivity::class.java)
        assertTrue(subscription.findViewById<View>(R.id.input_email).isShown)
        allViews(subscription.window.decorView).first { (it as? TextView)?.text == subscription.getString(R.string.label_terms) }.performClick()
        waitFor { shadowOf(subscription).peekNextStartedActivity() != null }
        val web = open(subscription, WebViewActivity::class.java)
        val webView = web.findViewById<WebView>(R.id.web_view)
        assertEquals("https://www.filemail.com/terms", shadowOf(webView).lastLoadedUrl)
    }

    /** Builds the activity [starter] started, after checking it is the expected one. */
    private fun <T : Activity> open(starter: Activity, type: Class<T>): T {
        val intent = shadowOf(starter).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** A received transfer of the session user with the named files, stored before the app starts. */
    private fun storeReceivedTransfer(id: String, vararg fileNames: String) = runBlocking {
        val userId = repository.getActiveUser().id!!
        repository.createOrUpdate(Transfer(id = id, userId = userId, typeCode = Transfer.Type.Received.code, validityDays = 7,
            fromEmail = "alice@example.com", numberOfFiles = fileNames.size, expireDate = System.currentTimeMillis() + 86_400_000))
        fileNames.forEach {
            repository.createOrUpdate(TransferFile(pendingTransferId = null, transferId = id, userId = userId, uploadUuid = null,
                numOfUploadChunks = null, fileName = it, size = 1000, fileType = it.substringAfter('.'), mimeType = "application/octet-stream",
                previewUri = "", smallWebPreview = "", largeWebPreview = ""))
        }
    }

    private fun texts(activity: Activity): List<String> =
        allViews(activity.window.decorView).filter { it.isShown && it.width > 0 }.filterIsInstance<TextView>().map { it.text.toString() }

    /** Storage provider over local folders, answering document queries; a document id is the file's path. */
    class FolderProvider : ContentProvider() {
        companion object {
            const val AUTHORITY = "test.folders"
        }

        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
            val file = File(DocumentsContract.getDocumentId(uri))
            val cursor = MatrixCursor(projection ?: arrayOf(Document.COLUMN_DOCUMENT_ID))
            (if (uri.lastPathSegment == "children") file.listFiles()!!.toList() else listOf(file)).forEach { child ->
                cursor.addRow(cursor.columnNames.map {
                    when (it) {
                        Document.COLUMN_DOCUMENT_ID -> child.path
                        Document.COLUMN_DISPLAY_NAME -> child.name
                        Document.COLUMN_MIME_TYPE -> if (child.isDirectory) Document.MIME_TYPE_DIR else "text/plain"
                        Document.COLUMN_SIZE -> child.length()
                        else -> null
                    }
                })
            }
            return cursor
        }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }
}
