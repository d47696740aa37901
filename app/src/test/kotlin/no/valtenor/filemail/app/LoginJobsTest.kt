/*
 * Exercises login, input validation, password recovery, logout and forced logout through
 * MainActivity's UI against the stub server. Each test opens a page from the bottom navigation,
 * fills EditTexts, taps controls found by their visible text, and then waits until several signals
 * agree. These are the shown fragment, SessionService's current user, the login token Repository
 * keeps for that email, and the visible bottom-nav titles. ApiService is also called directly to
 * check which tokens the server still accepts. The Login title being present in the bottom nav is
 * the test's signal that nobody is logged in.
 */
package no.valtenor.filemail.app

import android.widget.EditText
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.runBlocking
import no.valtenor.filemail.app.services.api.ApiService
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.db.Repository
import no.valtenor.filemail.app.ui.activities.MainActivity
import no.valtenor.filemail.app.ui.fragments.ComposeFragment
import no.valtenor.filemail.app.ui.fragments.InboxFragment
import no.valtenor.filemail.app.ui.fragments.LoginFragment
import no.valtenor.filemail.app.ui.fragments.PasswordRecoveryFragment
import no.valtenor.filemail.app.ui.fragments.SettingsFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.inject
import org.robolectric.RuntimeEnvironment

class LoginJobsTest : AppTest() {
    private val sessionService: SessionService by inject()
    private val repository: Repository by inject()
    private val apiService: ApiService by inject()

    /**
     * A getter, so it reads the string afresh on each use; this title is listed in the bottom nav
     * only while logged out.
     */
    private val loginTitle get() = RuntimeEnvironment.getApplication().getString(R.string.label_login)

    /** Opens the Login page from the bottom navigation. */
    private fun openLogin(): MainActivity = launchMain().also { main ->
        main.tapBottomNav(R.id.page_login)
        // tapBottomNav only clicks, and the fragment swap happens later, so the helper waits
        // before returning.
        waitFor { main.shownPage() is LoginFragment }
    }

    /** Taps what shows [text] on the page. */
    private fun MainActivity.tap(text: Int) = clickText(shownPage()!!.requireView(), getString(text))

    /** Fills the login form and presses "Log in". */
    private fun MainActivity.submitLogin(email: String, password: String) {
        // findViewById searches the whole activity, so these ids resolve to the fields of
        // whichever page is showing.
        findViewById<EditText>(R.id.input_email).setText(email)
        findViewById<EditText>(R.id.input_password).setText(password)
        tap(R.string.label_login)
    }

    /** After [submit], the page shows [message] and stays on Login. */
    private fun MainActivity.showsOnLogin(message: String, submit: () -> Unit) {
        // The action runs first and then the shown page's texts are polled, so one helper covers
        // wrong credentials and every validation error.
        submit()
        waitFor { message in texts(shownPage()!!.requireView()) }
        // Checked after the message appears, so a navigation away at any point before that still
        // fails the test.
        assertTrue(shownPage() is LoginFragment)
    }

    @Test
    fun loginStoresUserAndTokenAndGoesToCompose() {
        val main = openLogin()
        main.submitLogin("bob@example.com", "bob-pass")

        // Navigation and the session update are polled together because they can land in either
        // order.
        waitFor { main.shownPage() is ComposeFragment && sessionService.user.value?.email == "bob@example.com" }
        val token = sessionService.user.value!!.apiToken!!
        // The in-memory token must equal the one persisted for that email, so the login survives a
        // restart.
        assertEquals(token, runBlocking { repository.getUserByEmail("bob@example.com") }!!.loginToken)
        // Once logged in, the Login item is hidden.
        assertFalse(loginTitle in main.bottomNavTitles())
        // later calls carry the token: user/get without one is refused by the server
        assertEquals("bob@example.com", runBlocking { apiService.getUser() }.result!!.user!!.email)
    }

    @Test
    fun wrongPasswordShowsTheErrorAndStaysOnLogin() {
        val main = openLogin()
        main.showsOnLogin(main.getString(R.string.login_label_error_wrongCredentials)) {
            main.submitLogin("bob@example.com", "wrong")
        }
        // A failed login leaves an anonymous session user, not a null one.
        assertTrue(sessionService.user.value!!.isAnonymous)
    }

    @Test
    fun invalidInputShowsTheErrorAndStaysOnLogin() {
        val main = openLogin()
        // Each case is email, password and expected error: an empty email, an address with nothing
        // after the @, and an empty password.
        for ((email, password, message) in listOf(
            Triple("", "bob-pass", R.string.login_label_error_loginEmpty),
            Triple("bob@", "bob-pass", R.string.login_label_error_wrongEmailFormat),
            Triple("bob@example.com", "", R.string.login_label_error_passwordEmpty))) {
            main.showsOnLogin(main.getString(message)) { main.submitLogin(email, password) }
        }
    }

    @Test
    fun passwordRecoveryRequestsResetConfirmsAndReturns() {
        val main = openLogin()
        // The email typed on Login should carry over to the recovery page, which is checked once
        // that page shows.
        main.findViewById<EditText>(R.id.input_email).setText("carol@example.com")
        main.tap(R.string.label_forgot_password)
        waitFor { main.shownPage() is PasswordRecoveryFragment }
        assertEquals("carol@example.com", main.findViewById<EditText>(R.id.input_email).text.toString())

        main.tap(R.string.label_recover_password_button)
        // The confirmation dialog names the address, and the server's record of the request is
        // checked only after the dialog shows.
        waitFor { dialogView()?.let { "carol@example.com" in texts(it) } == true }
        assertTrue(server.passwordResetRequested("carol@example.com"))
        clickText(dialogView()!!, main.getString(R.string.label_ok))
        waitFor { main.shownPage() is LoginFragment }
    }

    @Test
    fun passwordRecoveryOfUnknownEmailShowsTheError() {
        val main = openLogin()
        main.tap(R.string.label_forgot_password)
        waitFor { main.shownPage() is PasswordRecoveryFragment }
        main.findViewById<EditText>(R.id.input_email).setText("nobody@example.com")

        main.tap(R.string.label_recover_password_button)
        // The error string takes the unknown address as its format argument.
        waitFor { main.getString(R.string.recoverPassword_label_error_unknownEmail, "nobody@example.com") in texts(main.shownPage()!!.requireView()) }
        assertFalse(server.passwordResetRequested("nobody@example.com"))
    }

    @Test
    fun logoutFromSettingsClearsTokenAndGoesToLogin() {
        logIn("alice@example.com", "alice-pass")
        // Copied before logout so the server can be asked about this token afterwards.
        val token = sessionService.user.value!!.apiToken!!
        val main = launchMain()
        main.tapBottomNav(R.id.page_settings)
        waitFor { main.shownPage() is SettingsFragment }
        assertFalse(loginTitle in main.bottomNavTitles())

        main.tap(R.string.label_logout)
        waitFor { main.shownPage() is LoginFragment && sessionService.user.value!!.isAnonymous }
        // Logout keeps the user row (the lookup is non-null) but clears its stored token.
        assertNull(runBlocking { repository.getUserByEmail("alice@example.com") }!!.loginToken)
        assertTrue(loginTitle in main.bottomNavTitles())
        // the server forgot the token
        assertFalse(runBlocking { apiService.getUser(token) }.isSuccessful)
    }

    @Test
    fun callAnsweredWithInvalidTokenLogsTheUserOut() {
        logIn("carol@example.com", "carol-pass")
        val main = launchMain()
        waitFor { main.shownPage() is ComposeFragment }
        // the token ends elsewhere (the server's logout), then the app makes a call with it
        val token = sessionService.user.value!!.apiToken!!
        // A separate OkHttpClient calls the stub's logout endpoint directly, so the token dies on
        // the server while the app still holds it.
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "authentication/logout?logintoken=$token").build())
            .execute().close()
        main.tapBottomNav(R.id.page_inbox)
        waitFor { main.shownPage() is InboxFragment }
        // pull-to-refresh loads the received transfers
        val refresh = main.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()

        // The refused call must end the session: the user turns anonymous and Login returns to the
        // bottom nav.
        waitFor { sessionService.user.value!!.isAnonymous && loginTitle in main.bottomNavTitles() }
        assertNull(runBlocking { repository.getUserByEmail("carol@example.com") }!!.loginToken)
    }
}
