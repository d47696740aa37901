/*
 * Robolectric tests that drive the settings, help and subscription screens through their views and
 * then check the database, the session, the connectivity service and the test server. The two
 * extension helpers are the shared setup. logIn goes through AuthService and waits until
 * SessionService publishes the user. openPage launches MainActivity and switches its bottom
 * navigation, so a test calls logIn first when a page depends on who is logged in. Every step that
 * starts background work is followed by waitFor, so the test never reads a result before the app
 * has produced it. Activities started for a result are caught through Robolectric shadows, then
 * answered with receiveResult or built by hand with Robolectric.buildActivity, since nothing
 * launches them on its own.
 */
package no.valtenor.filemail.app

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.provider.DocumentsContract
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import no.valtenor.filemail.app.services.SettingsService.MediaDownloadDestination
import no.valtenor.filemail.app.services.auth.AuthService
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.connectivity.InternetConnectionService
import no.valtenor.filemail.app.services.connectivity.InternetConnectionService.ConnectionType
import no.valtenor.filemail.app.services.connectivity.InternetConnectionService.DataTransferState
import no.valtenor.filemail.app.services.db.Repository
import no.valtenor.filemail.app.services.navigation.NavigationService
import no.valtenor.filemail.app.ui.activities.MainActivity
import no.valtenor.filemail.app.ui.activities.SubscriptionActivity
import no.valtenor.filemail.app.ui.activities.WebViewActivity
import no.valtenor.filemail.app.ui.view.UserInputSeekBar
import no.valtenor.filemail.app.utils.Failure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.get
import org.koin.core.inject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/** Starts the app as the launcher does and opens [page] of the bottom navigation. */
fun AppTest.openPage(page: Int): MainActivity {
    // launchMain comes from AppTest; setting selectedItemId only asks for the page switch, so the
    // help click area being shown is what marks the new page as laid out.
    val main = launchMain()
    main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = page
    waitFor { main.findViewById<View>(R.id.intercom_click_area)?.isShown == true }
    return main
}

/** Logs in as the app's login does (AuthService), and waits for the session to hold the user. */
fun AppTest.logIn(email: String, password: String) {
    // loginUser is a suspend call, but the session's user is published separately, so the wait
    // below is needed before anything reads user.value.
    runBlocking { get<AuthService>().loginUser(email, password) }
    waitFor { get<SessionService>().user.value?.email == email }
}

/**
 * Settings, help and subscription flows, each checked from the user's taps through to what is
 * stored or started.
 */
class SettingsJobsTest : AppTest() {
    private val repository: Repository by inject()
    private val sessionService: SessionService by inject()

    @Test
    fun settingsPageStoresEachSettingAndTheAppReadsThemBack() {
        // The tree Uri is what the picker result hands back, and the folder's path is later
        // compared with the document id of the stored download directory.
        val (folder, tree) = FolderDocumentsProvider.pickableFolder()
        logIn("alice@example.com", "alice-pass")
        // Settings are stored per user, and this id is the key repository.getSettings is read
        // with.
        val aliceId = sessionService.user.value!!.id
        var main = openPage(R.id.page_settings)
        fun view(id: Int) = main.findViewById<View>(id)
        // alice is a company admin: the admin section is shown
        assertTrue(view(R.id.admin_settings_section).isShown)

        // grid one column smaller (a key press is a user's change of the slider), mobile data off, previews off, all users' transfers on
        val slider = view(R.id.slider_grid_size) as UserInputSeekBar
        // The worked mapping is that progress 3 drops to 2 with one left key, the stored gridSize
        // becomes 3, and after a fresh login the slider shows 2 again, so stored size is progress
        // plus one.
        assertEquals(3, slider.progress)
        slider.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
        // Each click flips one switch; all three changes are checked together in the database wait
        // below.
        view(R.id.switch_mobile_data).performClick()
        view(R.id.switch_file_preview).performClick()
        view(R.id.switch_show_all_users).performClick()
        // pictures go to the media store
        clickArea(view(R.id.images_directory)).performClick()
        // The destination dialog appears asynchronously, so its button is looked up only once the
        // dialog exists.
        waitFor { dialogView()?.findViewById<View>(R.id.media_store_button) != null }
        dialogView()!!.findViewById<View>(R.id.media_store_button).performClick()
        // the download folder comes from the storage-access picker
        clickArea(view(R.id.download_directory)).performClick()
        // The row click starts the system folder picker for a result; the shadow records it
        // instead of launching anything.
        waitFor { shadowOf(main).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.action)
        // Answers the picker as the system would, with the chosen tree as the result data.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(tree))
        // The row shows the folder name only after the app has taken the result and resolved the
        // tree.
        waitFor { (view(R.id.download_directory) as TextView).text == folder.name }

        // The writes are asynchronous, so all fields are polled in one condition; the download
        // folder is stored as a Uri string and compared by its document id rather than as text.
        waitFor {
            runBlocking { repository.getSettings(aliceId) }!!.run {
                gridSize == 3 && !mobileDataEnabled && !filePreviewEnabled && showTransfersForAllUsers == true &&
                    mediaDownloadDestination == MediaDownloadDestination.MediaStore.key && fileDownloadDir?.let { DocumentsContract.getDocumentId(Uri.parse(it)) } == folder.path
            }
        }

        // logging out and in again reads them back from the database, and the page shows them
        view(R.id.button_logout).performClick()
        // After logout the session still holds a user, an anonymous one, which is why user.value
        // is dereferenced without a null check.
        waitFor { sessionService.user.value!!.isAnonymous }
        logIn("alice@example.com", "alice-pass")
        // view() reads the captured var main, so reassigning it makes every later lookup hit the
        // new activity.
        main = openPage(R.id.page_settings)
        assertEquals(2, (view(R.id.slider_grid_size) as UserInputSeekBar).progress)
        assertFalse((view(R.id.switch_mobile_data) as Switch).isChecked)
        // Checked here while the stored filePreviewEnabled is false, so this switch shows the
        // inverse of that flag.
        assertTrue((view(R.id.switch_file_preview) as Switch).isChecked)
        assertTrue((view(R.id.switch_show_all_users) as Switch).isChecked)
        assertEquals(main.getString(R.string.settings_option_mediaStore), (view(R.id.images_directory) as TextView).text)
        assertEquals(folder.name, (view(R.id.download_directory) as TextView).text)

        // with mobile data off, transfers are held when only the mobile network is up
        val connection = get<InternetConnectionService>()
        // With Wi-Fi connected by the test setup, the stored mobile-data setting does not matter
        // and transfers run.
        assertEquals(DataTransferState.Operational, connection.checkDataTransferCapabilities())
        loseWifi(connection)
        // The answer now depends on the stored mobile-data flag: because it was switched off
        // above, transfers are held.
        assertEquals(DataTransferState.MobileDataDisabled, connection.checkDataTransferCapabilities())
    }

    @Test
    fun helpButtonOpensTheMessengerPageWithTheUsersToken() {
        // Takes the next activity started from the application, builds it as a WebViewActivity and
        // returns the URL its WebView loaded. It also asserts that this URL equals EXTRA_URL, so
        // the intent's URL is exactly what is shown.
        fun openedUrl(): String {
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, started.component!!.className)
            val web = Robolectric.buildActivity(WebViewActivity::class.java, started).setup().get()
            return shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl.also {
                assertEquals(started.getParcelableExtra<Uri>(WebViewActivity.EXTRA_URL).toString(), it)
            }
        }
        // The click may post its work, so this waits until an activity start has actually been
        // recorded.
        fun pressHelp(main: Activity) {
            main.findViewById<View>(R.id.intercom_click_area).performClick()
            waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        }

        // anonymous, on the login page: no token
        pressHelp(openPage(R.id.page_login))
        val anonymous = Uri.parse(openedUrl())
        // The help page lives under the path widgets/intercom and names the mobile OS in its
        // query.
        assertEquals(listOf("widgets", "intercom"), anonymous.pathSegments)
        assertEquals("Android", anonymous.getQueryParameter("ic_mobile_os"))
        assertNull(anonymous.getQueryParameter("logintoken"))

        logIn("carol@example.com", "carol-pass")
        // The token the session got at login, which the help URL must carry.
        val token = sessionService.user.value!!.apiToken!!
        // openPage relaunches MainActivity each time, so every logged-in page's help button is
        // checked from a fresh start.
        for (page in listOf(R.id.page_compose, R.id.page_inbox, R.id.page_sent, R.id.page_settings)) {
            pressHelp(openPage(page))
            assertEquals(token, Uri.parse(openedUrl()).getQueryParameter("logintoken"))
        }
    }

    @Test
    fun signUpFromLoginRegistersThenEndsUnpaid() {
        val form = openSubscriptionFromLogin()

        // the privacy policy opens in the app's web page
        clickText(form.window.decorView, form.getString(R.string.label_privacy_policy))
        waitFor { shadowOf(form).peekNextStartedActivity() != null }
        val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(form).nextStartedActivity).setup().get()
        // Only the last path segment is checked, so the host and base of the policy URL can change
        // freely.
        assertEquals("privacy", Uri.parse(shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl).lastPathSegment)

        // empty fields: e-mail and password each show their message, and nothing is sent
        form.findViewById<View>(R.id.subscribe_button).performClick()
        // Validation runs after the click, so the wait is on the last message set; both messages
        // show at once, which means validation does not stop at the first empty field.
        waitFor { form.findViewById<EditText>(R.id.input_password).error != null }
        assertEquals(form.getString(R.string.email_cannot_be_empty), form.findViewById<EditText>(R.id.input_email).error)
        assertEquals(form.getString(R.string.password_cannot_be_empty), form.findViewById<EditText>(R.id.input_password).error)

        // registered at the server, then the store takes no payment: the app says the purchase failed and keeps the page
        subscribe(form, "Dave", "dave@example.com", "Dave-pass1")
        val message = form.getString(R.string.subscription_dialog_error_message_purchaseError)
        waitFor { dialogView()?.let { message in texts(it) } == true }
        // The email field stays disabled after registration, so the same address cannot be
        // resubmitted from this form.
        assertFalse(form.findViewById<View>(R.id.input_email).isEnabled)
        clickText(dialogView()!!, form.getString(R.string.label_ok))
        assertFalse(form.isFinishing)
        // The registered account cannot log in while unpaid, and the attempt returns a Failure.
        assertTrue(runBlocking { get<AuthService>().loginUser("dave@example.com", "Dave-pass1") } is Failure)
    }

    @Test
    fun aPurchaseTheStoreReportsActivatesTheAccountAndLogsIn() {
        // Arranged before the form opens, so the purchase that subscribe starts reports PURCHASED
        // with this receipt.
        BillingClient.completeNextPurchase("receipt-erin", Purchase.PurchaseState.PURCHASED)
        val form = openSubscriptionFromLogin()
        subscribe(form, "Erin", "erin@example.com", "Erin-pass1")

        val message = form.getString(R.string.subscription_dialog_success_message_purchaseComplete)
        waitFor { dialogView()?.let { message in texts(it) } == true }
        clickText(dialogView()!!, form.getString(R.string.label_ok))
        // The form finishes only after OK is tapped on the success dialog, and by then the session
        // holds the new account.
        waitFor { form.isFinishing }
        assertEquals("erin@example.com", sessionService.user.value!!.email)
    }

    /** Login's register link, as a user taps it: the subscription page opens for a result. */
    private fun openSubscriptionFromLogin(): Activity {
        val main = openPage(R.id.page_login)
        // The register link is a text inside the navigation host fragment, so it is found by its
        // label.
        clickText(main.findViewById(R.id.nav_host_fragment), main.getString(R.string.label_register))
        waitFor { shadowOf(main).peekNextStartedActivityForResult() != null }
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(SubscriptionActivity::class.java.name, started.intent.component!!.className)
        // The request code is what MainActivity uses to recognise the subscription result when it
        // comes back.
        assertEquals(NavigationService.REQUEST_SUBSCRIPTION, started.requestCode)
        // Started for a result, the activity is never launched by Robolectric, so it is built from
        // the recorded intent.
        return Robolectric.buildActivity(SubscriptionActivity::class.java, started.intent).setup().get()
    }

    /** Fills the form and subscribes once the store's subscription has loaded. */
    private fun subscribe(form: Activity, name: String, email: String, password: String) {
        form.findViewById<EditText>(R.id.input_name).setText(name)
        form.findViewById<EditText>(R.id.input_email).setText(email)
        form.findViewById<EditText>(R.id.input_password).setText(password)
        val button = form.findViewById<View>(R.id.subscribe_button)
        // The fields are filled first, so the click validates these values as soon as the button
        // becomes enabled.
        waitFor { button.isEnabled }
        button.performClick()
    }

    /** The tappable area over a settings row (the view bound to the click, beside the row's value text). */
    private fun clickArea(valueText: View): View =
        allViews(valueText.parent as View).first { it.javaClass == View::class.java }

    /** Wi-Fi goes away while the mobile network stays up: finds the app's Wi-Fi callback by what its loss leaves. */
    private fun loseWifi(connection: InternetConnectionService) {
        // The same network value is passed to every callback, both to lose and to restore it.
        val network = ShadowNetwork.newInstance(1)
        val callbacks = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).networkCallbacks
        // The app's Wi-Fi callback is not known by identity, so each registered callback is tried
        // in turn with a loss. After the main looper idles, the connection type shows whether that
        // loss left only the mobile network. If it did not, onAvailable restores that callback's
        // state before the next one is tried.
        for (callback in callbacks) {
            callback.onLost(network)
            shadowOf(Looper.getMainLooper()).idle()
            if (connection.connectionType.value == ConnectionType.Mobile) return
            callback.onAvailable(network)
        }
        // Reached only when no callback's loss leaves the connection type at Mobile.
        error("no Wi-Fi callback")
    }
}
