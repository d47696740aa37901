/*
 * Shared UI helpers plus tests of the inbox, sent list and transfer details screens. send creates
 * transfers through the test server's HTTP API, so the app sees them only through its own network
 * calls. start keeps one ActivityController per activity in the controllers map so that moving
 * between screens pauses and stops the previous one in Android's order. startAs clears that map
 * and opens a page, and openDetails builds on start. texts, allViews, rows and clickText read and
 * tap the view tree the way a user would see it, and swipeLeft reaches the list's swipe callback
 * directly.
 */
package no.valtenor.filemail.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Base64
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import no.valtenor.filemail.app.model.db.PendingTransfer
import no.valtenor.filemail.app.model.db.Transfer
import no.valtenor.filemail.app.model.dto.TransferDto
import no.valtenor.filemail.app.model.dto.TransferFileDto
import no.valtenor.filemail.app.model.dto.TransferValidity
import no.valtenor.filemail.app.services.auth.AuthService
import no.valtenor.filemail.app.services.db.Repository
import no.valtenor.filemail.app.services.transfer.TransferService
import no.valtenor.filemail.app.ui.activities.MainActivity
import no.valtenor.filemail.app.ui.activities.TransferDetailsActivity
import no.valtenor.filemail.app.ui.activities.TransferForwardActivity
import no.valtenor.filemail.app.ui.view.DynamicGridItem
import no.valtenor.filemail.app.ui.view.SortingView
import no.valtenor.filemail.stubserver.StoredTransfer
import no.valtenor.filemail.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.get
import org.koin.core.inject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** Sends a transfer through the stand-in server's own HTTP API, as another app would (one chunk per file). */
fun StubServer.send(from: String, password: String, to: String, files: Map<String, ByteArray>,
                    subject: String = "", transferPassword: String = ""): String {
    // A call with a body is a POST carrying raw bytes; a call without one is a GET. Only primitive
    // JSON fields come back, each as a string.
    fun call(path: String, vararg params: Pair<String, String>, body: ByteArray? = null): Map<String, String> {
        val query = params.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
        val conn = URL(baseUrl() + path + "?" + query).openConnection() as HttpURLConnection
        conn.requestMethod = if (body == null) "GET" else "POST"
        if (body != null) {
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/octet-stream")
            conn.outputStream.use { it.write(body) }
        }
        // A non-200 status fails with the server's own error text, so a failed upload names its
        // path and reason.
        check(conn.responseCode == 200) { "$path: " + conn.errorStream?.reader()?.readText() }
        val json = JsonParser.parseString(conn.inputStream.reader().readText()).asJsonObject
        return json.entrySet().filter { it.value.isJsonPrimitive }.associate { it.key to it.value.asString }
    }
    val token = call("authentication/login", "username" to from, "password" to password)["logintoken"]!!
    // An empty body forces POST here, and for complete below. transferSize is the sum of all file
    // lengths, for example 300 + 20 + 5 bytes plus the PNG size in the details test.
    val init = call("transfer/initialize", "logintoken" to token, "to" to to, "subject" to subject,
        "password" to transferPassword, "transferSize" to files.values.sumOf { it.size }.toString(), body = ByteArray(0))
    val id = init["transferid"]!!
    val key = init["transferkey"]!!
    // Each file goes up as chunk 0 of 1, with the whole file's MD5 in Base64 for the server to
    // check.
    files.forEach { (name, bytes) ->
        call("upload/chunk", "transferid" to id, "transferkey" to key, "thefilename" to name, "chunk" to "0",
            "chunks" to "1", "chunksize" to bytes.size.toString(),
            "md5" to Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(bytes)), body = bytes)
    }
    call("transfer/complete", "transferid" to id, "transferkey" to key, body = ByteArray(0))
    return id
}

/** Visible texts under [view]. */
fun texts(view: View): List<String> = when {
    // Visibility is checked at each level, so a hidden container drops its whole subtree.
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    // Children are visited depth-first in order, so texts keep their on-screen tree order.
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * Taps the visible view showing [text] (a button of a dialog or screen): the text's own or its nearest ancestor's
 * click; then the main looper runs what the click posted.
 */
fun clickText(root: View, text: String) {
    // Each shown TextView with exactly this text walks up its parents to the first clickable view.
    // The first match wins, and the error lists everything visible under root.
    val target = allViews(root).filter { it is TextView && it.isShown && it.text.toString() == text }
        .firstNotNullOfOrNull { shown -> generateSequence(shown) { it.parent as? View }.firstOrNull { it.isClickable } }
        ?: error("nothing to tap shows \"$text\" in " + texts(root))
    // performClick is true only when a click listener ran, so a view with nothing attached fails
    // here.
    check(target.performClick())
    shadowOf(Looper.getMainLooper()).idle()
}

/** The first view of type [T] under [view]. */
inline fun <reified T : View> findView(view: View): T? = allViews(view).filterIsInstance<T>().firstOrNull()

/**
 * The view itself first, then each child's subtree in order, a pre-order walk.
 */
fun allViews(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()

/** The newest dialog's content, while it shows. */
fun dialogView(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

/**
 * Holds each activity's controller so a later start can pause and stop it; entries are removed
 * once used and cleared in startAs.
 */
private val controllers = HashMap<Activity, ActivityController<*>>()

/** Starts [cls] with [intent] as Android does when [from] asked for it: [from] pauses, then stops once [cls] shows. */
fun <T : Activity> start(cls: Class<T>, intent: Intent? = null, from: Activity? = null): T {
    // Android's order is that the caller pauses, the new activity comes up, then the caller stops.
    val previous = from?.let { controllers.remove(it) }
    previous?.pause()
    val next = Robolectric.buildActivity(cls, intent).setup()
    previous?.stop()
    return next.get().also { controllers[it] = next }
}

/** Logs in as the app's login does, starts the app and opens [page] of the bottom navigation. */
fun AppTest.startAs(email: String, password: String, page: Int): MainActivity {
    runBlocking { get<AuthService>().loginUser(email, password) }
    // Controllers left by an earlier start are dropped so this launch pauses nothing stale.
    controllers.clear()
    val activity = start(MainActivity::class.java)
    activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = page
    // Waits until the chosen page has put its list into the layout.
    waitFor { activity.findViewById<RecyclerView>(R.id.recycler_view) != null }
    return activity
}

/** The visible texts of each row of the screen's list. */
fun rows(activity: Activity) = rowsOf(activity).map { texts(it) }

/** The row views of the screen's list. */
fun rowsOf(activity: Activity) = activity.findViewById<RecyclerView>(R.id.recycler_view).let { list ->
    (0 until list.childCount).map { list.getChildAt(it) }
}

/** Clicks the list row showing [title] and starts the details screen the click asks for. */
fun AppTest.openDetails(main: MainActivity, title: String): TransferDetailsActivity {
    waitFor { title in rows(main).flatten() }
    // details load in the background; a click before they are in only queues the load
    waitFor { shadowOf(main).peekNextStartedActivity() != null || false.also { rowsOf(main).first { title in texts(it) }.performClick() } }
    return start(TransferDetailsActivity::class.java, shadowOf(main).nextStartedActivity, main)
}

class TransferListJobsTest : AppTest() {
    private val repository: Repository by inject()
    private val transferService: TransferService by inject()

    @Test
    fun inboxListsCachesSearchesRefreshesAndSwipeDeletes() {
        // The first id is kept to find that transfer in the local cache and on the server.
        val holiday = server.send("alice@example.com", "alice-pass", "bob@example.com", mapOf("a.txt" to "hello".toByteArray()), subject = "Holiday photos")
        server.send("alice@example.com", "alice-pass", "bob@example.com", mapOf("b.txt" to "bill".toByteArray()), subject = "Invoice March")
        val activity = startAs("bob@example.com", "bob-pass", R.id.page_inbox)
        waitFor { rows(activity).flatten().containsAll(listOf("Holiday photos", "Invoice March")) }
        val bobId = runBlocking { repository.getActiveUser().id!! }
        // The received list is also stored in the database, not only shown.
        assertTrue(runBlocking { repository.getReceivedTransfers(bobId) }.any { it.id == holiday })

        val search = activity.findViewById<EditText>(R.id.search_input)
        // Lower-case "invoice" matches "Invoice March", so the search ignores case.
        search.setText("invoice")
        waitFor { rows(activity).flatten().let { "Invoice March" in it && "Holiday photos" !in it } }
        search.setText("")

        // pull-to-refresh picks up a transfer sent since the list was loaded
        server.send("alice@example.com", "alice-pass", "bob@example.com", mapOf("c.txt" to "new".toByteArray()), subject = "Late news")
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { "Late news" in rows(activity).flatten() }

        // swipe the holiday row away and confirm
        swipeLeft(rowsOf(activity).first { "Holiday photos" in texts(it) })
        waitFor { dialogView() != null }
        clickText(dialogView()!!, activity.getString(R.string.general_delete))
        waitFor { "Holiday photos" !in rows(activity).flatten() }
        // For a recipient, a delete hides the transfer from that user at the server instead of
        // deleting it.
        assertTrue("bob@example.com" in server.transfer(holiday).hiddenFor)
    }

    @Test
    fun passwordProtectedTransferAsksForThePassword() {
        val secret = server.send("alice@example.com", "alice-pass", "bob@example.com", mapOf("s.txt" to "secret".toByteArray()),
            subject = "Locked plans", transferPassword = "open-sesame")
        val activity = startAs("bob@example.com", "bob-pass", R.id.page_inbox)
        waitFor { "Locked plans" in rows(activity).flatten() }
        rowsOf(activity).first { "Locked plans" in texts(it) }.performClick()

        fun submit(password: String) {
            waitFor { dialogView()?.findViewById<EditText>(R.id.input_password) != null }
            dialogView()!!.findViewById<EditText>(R.id.input_password).setText(password)
            clickText(dialogView()!!, activity.getString(R.string.label_ok))
        }
        submit("wrong")
        waitFor { dialogView()?.let { activity.getString(R.string.transferDetails_passwordProtected_error_wrongPassword) in texts(it) } == true }
        // A wrong password starts nothing; the error stays in the dialog.
        assertNull(shadowOf(activity).nextStartedActivity)

        submit("open-sesame")
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(TransferDetailsActivity::class.java.name, details.component!!.className)
        // The details screen gets the transfer id as an extra.
        assertEquals(secret, details.getStringExtra(TransferDetailsActivity.EXTRA_TRANSFER_ID))

        // once unlocked it is still a stored inbox transfer: a swipe deletes it at the server too
        swipeLeft(rowsOf(activity).first { "Locked plans" in texts(it) })
        waitFor { dialogView()?.let { activity.getString(R.string.general_delete) in texts(it) } == true }
        clickText(dialogView()!!, activity.getString(R.string.general_delete))
        waitFor { "bob@example.com" in server.transfer(secret).hiddenFor }
    }

    @Test
    fun sentListsTransfersAndUploadsAndDeletes() {
        val sent = server.send("bob@example.com", "bob-pass", "carol@example.com", mapOf("r.txt" to "report".toByteArray()), subject = "Quarterly report")
        val activity = startAs("bob@example.com", "bob-pass", R.id.page_sent)
        waitFor { "Quarterly report" in rows(activity).flatten() }

        // an upload the compose screen has saved and initialized shows as a row of its own
        val file = File.createTempFile("draft", ".txt").apply { writeText("draft") }
        // A pending upload with one 5-byte file; save stores it and initTransfer starts it, as the
        // compose screen does.
        val upload = TransferDto(PendingTransfer.Status.ReadyForUpload, Transfer.Type.Sent, userId = runBlocking { repository.getActiveUser().id!! },
            emailsTo = arrayListOf("carol@example.com"), subject = "Draft in flight", validity = TransferValidity.Week, expiryTime = null,
            files = listOf(TransferFileDto(null, null, 5, Uri.fromFile(file), "draft.txt", "", "", false, null, "text/plain")))
        runBlocking { transferService.initTransfer(transferService.save(upload)!!) }
        waitFor { "Draft in flight" in rows(activity).flatten() }
        // a search leaves out the upload, which has no message
        val search = activity.findViewById<EditText>(R.id.search_input)
        search.setText("quarterly")
        waitFor { "Draft in flight" !in rows(activity).flatten() }
        search.setText("")

        swipeLeft(rowsOf(activity).first { "Quarterly report" in texts(it) })
        waitFor { dialogView() != null }
        clickText(dialogView()!!, activity.getString(R.string.general_delete))
        waitFor { "Quarterly report" !in rows(activity).flatten() }
        // For the sender, unlike a recipient's hide, the delete marks the whole transfer DELETED
        // at the server.
        assertEquals(StoredTransfer.State.DELETED, server.transfer(sent).state)
    }

    @Test
    @Config(qualifiers = "h1200dp") // tall enough to list the image and the three files
    fun detailsListSortShareForwardAndDelete() {
        // A real 4×4 PNG, so the app recognises it as an image and shows it in the grid.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val id = server.send("bob@example.com", "bob-pass", "carol@example.com",
            mapOf("b-big.bin" to ByteArray(300), "a-mid.txt" to ByteArray(20), "c-small.pdf" to ByteArray(5), "photo.png" to png), subject = "Four files")
        val activity = openDetails(startAs("bob@example.com", "bob-pass", R.id.page_sent), "Four files")
        val files = { rows(activity).flatten() }
        // Only the three non-image files are compared, since the image's place depends on the
        // grid/list switch.
        val order = { files().filter { it.endsWith(".txt") || it.endsWith(".bin") || it.endsWith(".pdf") } }
        // By name the order is a-mid, b-big, c-small.
        waitFor { order() == listOf("a-mid.txt", "b-big.bin", "c-small.pdf") } // by name at first

        // the image shows in the grid, and the list/grid switch puts it in the list instead
        waitFor { activity.findViewById<View>(R.id.button_list).isShown && rowsOf(activity).any { it is DynamicGridItem } }
        activity.findViewById<View>(R.id.button_list).performClick()
        waitFor { "photo.png" in files() && rowsOf(activity).none { it is DynamicGridItem } }

        fun sortBy(option: Int) {
            // The sort control sits in a list row, and choosing an option goes through its popup
            // menu.
            rowsOf(activity).firstNotNullOf { findView<SortingView>(it) }.performClick()
            ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(option, 0)
        }
        sortBy(R.id.action_sortBySize)
        // Sizes 5, 20 and 300 bytes give c-small, a-mid, b-big.
        waitFor { order() == listOf("c-small.pdf", "a-mid.txt", "b-big.bin") }
        sortBy(R.id.action_sortByType)
        // By type the extensions bin, pdf and txt sort alphabetically.
        waitFor { order() == listOf("b-big.bin", "c-small.pdf", "a-mid.txt") }

        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        menu.performIdentifierAction(R.id.action_share, 0)
        // The chooser is started from the application context, so it is read from the
        // application's shadow.
        val chooser = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared text is the download link ending in the transfer's id.
        assertEquals("https://www.files.example/d/$id", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        // The forward action is shown only after the details have loaded.
        waitFor { menu.findItem(R.id.action_forward).isVisible }
        menu.performIdentifierAction(R.id.action_forward, 0)
        val forward = shadowOf(activity).nextStartedActivity
        assertEquals(TransferForwardActivity::class.java.name, forward.component!!.className)

        menu.performIdentifierAction(R.id.action_delete, 0)
        waitFor { dialogView() != null }
        clickText(dialogView()!!, activity.getString(R.string.general_delete))
        // Deleting from details closes the screen once the server has deleted the transfer.
        waitFor { activity.isFinishing }
        assertEquals(StoredTransfer.State.DELETED, server.transfer(id).state)
    }
}

/** What ItemTouchHelper calls when [row] is swiped left. */
fun swipeLeft(row: View) {
    // The row must be a direct child of the RecyclerView.
    val list = row.parent as RecyclerView
    // ItemTouchHelper attaches itself as an item decoration, which is how it is found here.
    val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().first()
    val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
    // onSwiped is called directly with LEFT, bypassing the gesture and its animation.
    callback.onSwiped(list.getChildViewHolder(row), ItemTouchHelper.LEFT)
}
