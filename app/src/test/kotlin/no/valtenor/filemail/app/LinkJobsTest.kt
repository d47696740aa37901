/*
 * Robolectric tests that drive MainActivity from outside, using AppTest's helpers (startMain,
 * launchMain, logIn, waitFor) and a stub server reached through `server`. Each test seeds the stub
 * server with transfers, then hands the activity a view link, a notification's content intent or a
 * plain start. It then waits for a navigation destination, a dialog, a toast or a started
 * TransferDetailsActivity. The stub.blocked system property is process-wide state shared with the
 * stub server, so it must be cleared between tests. Region-check state is read from
 * SharedPreferences under the keys in the companion object.
 */
package no.valtenor.filemail.app

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import no.valtenor.filemail.app.model.db.PendingTransfer
import no.valtenor.filemail.app.services.NotificationService
import no.valtenor.filemail.app.services.SharedPreferencesService
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.db.Repository
import no.valtenor.filemail.app.services.transfer.TransferService
import no.valtenor.filemail.app.ui.activities.MainActivity
import no.valtenor.filemail.app.ui.activities.TransferDetailsActivity
import no.valtenor.filemail.stubserver.StoredTransfer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.get
import org.koin.core.inject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** What MainActivity is started with from outside: links, notification taps, and the start itself (region check). */
class LinkJobsTest : AppTest() {
    private val sessionService: SessionService by inject()

    /**
     * Builds the intent a link click delivers; tests pass both the filemail scheme and an https
     * address through it.
     */
    private fun link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    @After
    fun serverBlocksNoOne() {
        // @After runs even when a test fails, so a blocked address set by one test cannot leak
        // into later tests in the same JVM.
        System.clearProperty("stub.blocked")
    }

    /**
     * Null while the nav graph has no current destination; the waitFor comparisons then just keep
     * polling.
     */
    private fun currentPage(main: MainActivity) = main.findNavController(R.id.nav_host_fragment).currentDestination?.id

    /** The details screen MainActivity started. */
    private fun startedDetails(main: MainActivity): Intent {
        // The details screen may start only after a background lookup, so poll first.
        // nextStartedActivity then removes that intent from the shadow's queue, so a second call
        // would return the next started activity instead.
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        return shadowOf(main).nextStartedActivity.also {
            // The `!!` fails the test if the started intent has no explicit component.
            assertEquals(TransferDetailsActivity::class.java.name, it.component!!.className)
        }
    }

    @Test
    fun newTransferLinkOpensCompose() {
        val controller = startMain()
        val main = controller.get()
        // Move away from Compose first, so that reaching page_compose later can only come from the
        // link.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.page_settings
        waitFor { currentPage(main) == R.id.page_settings }

        controller.newIntent(link("filemail://newtransfer"))
        waitFor { currentPage(main) == R.id.page_compose }

        // one that arrives while the window is stopped opens Compose at its next start, and the window stays
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.page_settings
        waitFor { currentPage(main) == R.id.page_settings }
        // Stop the activity and drain the main looper so the activity is fully stopped before the
        // link arrives.
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
        controller.newIntent(link("filemail://newtransfer"))
        controller.start().resume()
        waitFor { currentPage(main) == R.id.page_compose }
        assertFalse(main.isFinishing)
    }

    @Test
    fun protectedTransferLinkAsksForThePasswordThenOpensTheDetails() {
        val id = server.send("alice@example.com", "alice-pass", "bob@example.com", mapOf("plan.txt" to "secret".toByteArray()),
            subject = "Linked plans", transferPassword = "open-sesame")
        logIn("bob@example.com", "bob-pass")
        val main = launchMain(link("https://www.files.example/d/$id"))

        // Waits for the field on every call because the dialog has to be present again before a
        // second attempt.
        fun submit(password: String) {
            waitFor { dialogView()?.findViewById<EditText>(R.id.input_password) != null }
            dialogView()!!.findViewById<EditText>(R.id.input_password).setText(password)
            clickText(dialogView()!!, main.getString(R.string.label_ok))
        }
        submit("wrong")
        // A wrong password must leave the dialog up with its error text and must start nothing.
        waitFor { dialogView()?.let { main.getString(R.string.transferDetails_passwordProtected_error_wrongPassword) in texts(it) } == true }
        assertNull(shadowOf(main).peekNextStartedActivity())

        submit("open-sesame")
        val details = startedDetails(main)
        assertEquals(id, details.getStringExtra(TransferDetailsActivity.EXTRA_TRANSFER_ID))
        // a received transfer: its details open over the Inbox
        assertEquals(R.id.page_inbox, currentPage(main))
    }

    @Test
    fun expiredOrDeletedTransferLinkSaysItCouldNotBeLoaded() {
        val expired = server.send("alice@example.com", "alice-pass", "bob@example.com", mapOf("old.txt" to ByteArray(10)), subject = "Old")
        val deleted = server.send("alice@example.com", "alice-pass", "bob@example.com", mapOf("gone.txt" to ByteArray(10)), subject = "Gone")
        // An expire date one second in the past makes this transfer count as expired.
        server.transfer(expired).expireDate = System.currentTimeMillis() - 1000
        server.transfer(deleted).state = StoredTransfer.State.DELETED

        for (id in listOf(expired, deleted)) {
            val main = launchMain(link("filemail://d/$id"))
            val message = main.getString(R.string.transferDetails_toast_failedToLoadTransfer)
            waitFor { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text == message }
            assertNull(shadowOf(main).peekNextStartedActivity())
            // Clears the latest toast so the next id's wait cannot match this iteration's toast.
            ShadowToast.reset()
        }
    }

    @Test
    fun notificationTapOpensThatTransfersDetails() {
        val id = server.send("alice@example.com", "alice-pass", "bob@example.com", mapOf("n.txt" to ByteArray(5)), subject = "Ping")
        logIn("bob@example.com", "bob-pass")
        val bob = sessionService.user.value!!.id
        // the running app has bob's inbox loaded
        val transfers = get<TransferService>()
        // Loading bob's inbox fills TransferService, and the test polls until the sent transfer
        // can be looked up.
        runBlocking { transfers.loadReceivedTransfersFromBackend(bob) }
        waitFor { transfers.getTransfer(id) != null }
        // An UploadComplete pending transfer whose transferId is "sent-by-bob"; its notification
        // carries only the pending id, and the details screen must still receive "sent-by-bob".
        val pending = runBlocking {
            get<Repository>().createOrUpdate(PendingTransfer(userId = bob, statusCode = PendingTransfer.Status.UploadComplete.code,
                transferId = "sent-by-bob", validityDays = 7, expireDate = null))
        }
        // two notifications show; each tap opens its own transfer
        val notifications = get<NotificationService>()
        notifications.showTransferNotification(transferId = id, userId = bob, title = "first")
        notifications.showTransferNotification(pendingTransferId = pending.id!!, userId = bob, title = "second")
        // Sorting by title ("first" before "second") makes the destructuring independent of
        // posting order; savedIntent is the intent wrapped in each PendingIntent.
        val (first, second) = shadowOf(App.context.getSystemService(NotificationManager::class.java)).allNotifications
            .sortedBy { it.extras.getString("android.title") }.map { shadowOf(it.contentIntent).savedIntent }
        assertEquals(id, startedDetails(launchMain(first)).getStringExtra(TransferDetailsActivity.EXTRA_TRANSFER_ID))
        assertEquals("sent-by-bob", startedDetails(launchMain(second)).getStringExtra(TransferDetailsActivity.EXTRA_TRANSFER_ID))

        // as NotificationService builds the notification's intent
        fun tap(vararg extras: Pair<String, Any>) = launchMain(Intent(App.context, MainActivity::class.java).apply {
            // Non-String values are put as Long extras; the cast throws if an id passed here is
            // not a Long.
            extras.forEach { (k, v) -> if (v is String) putExtra(k, v) else putExtra(k, v as Long) }
        })

        // both ids, or no user: nothing opens
        for (main in listOf(tap("transferId" to id, "pendingTransferId" to pending.id!!, "userId" to bob), tap("transferId" to id))) {
            // A negative has no condition to wait for, so the looper is drained ten times with 20
            // ms sleeps (about 200 ms) before checking that nothing started.
            repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } // let any background lookup finish
            assertNull(shadowOf(main).peekNextStartedActivity())
        }
    }

    @Test
    fun anonymousStartChecksTheRegionAndComposeFollows() {
        // the first start asks the server (uploader/authorize), which blocks this address
        System.setProperty("stub.blocked", "127.0.0.1")
        val prefs = get<SharedPreferencesService>()
        val controller = startMain()
        val main = controller.get()
        waitFor { main.findViewById<View>(R.id.sign_up_button)?.isShown == true }
        assertFalse(main.findViewById<View>(R.id.layout_aware_view_group).isShown)

        // a day later the app comes back to the front: onStart asks the server again, which now allows it
        System.clearProperty("stub.blocked")
        // 25 * 3600_000 ms is 25 hours, so the stored check is older than a day.
        prefs.put(REGION_CHECKED_AT, System.currentTimeMillis() - 25 * 3600_000L)
        // The restart() path mimics returning from the background, so onStart runs the region
        // check again.
        controller.pause().stop().restart().start().resume()
        waitFor { main.findViewById<View>(R.id.layout_aware_view_group).isShown }
        assertFalse(main.findViewById<View>(R.id.sign_up_button).isShown)
        // After the server allows the address, the stored result flips to true.
        assertTrue(prefs.getBoolean(REGION_RESULT, false))
    }

    /**
     * The key strings are copied here, so they must follow any rename of the keys in
     * RegionService.
     */
    private companion object {
        const val REGION_RESULT = "no.valtenor.filemail.app.services.RegionService.KEY_LAST_CHECK_RESULT"
        const val REGION_CHECKED_AT = "no.valtenor.filemail.app.services.RegionService.KEY_LAST_CHECK_TIMESTAMP"
    }
}
