/*
 * Sends screen views, events and a subscription user property to Firebase Analytics, with every
 * screen and event name fixed by the nested enums. The service holds whichever activity registered
 * last, and screen reporting needs that activity, so registerActivity must come before
 * setCurrentScreen. The subscription property follows the session user for the life of the
 * service, whatever the enabled flag says.
 */
package no.valtenor.filemail.app.services.analytics

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.ui.activities.base.BaseActivity

class AnalyticsService(
    appContext: Context,
    private val analyticsEnabled: Boolean,
    private val sessionService: SessionService,
) {

    enum class Event(val eventName: String) {
        Login("login"),
        SendEmail("send_email"),
        SendLink("send_link"),
        DownloadAllFiles("download_all"),
        DownloadSelectedFiles("download_selected"),
        DownloadSingleFile("download_file"),
        Share("share"),
    }

    enum class Screen(val screenName: String) {
        New("New"),
        Download("Download"),
        Inbox("Inbox"),
        InboxDetails("InboxDetails"),
        Sent("Sent"),
        Outgoing("Outgoing"),
        SentDetails("SentDetails"),
        Settings("Settings"),
        FileExplorer("FileExplorer"),
        Intercom("Intercom"),
        Forward("Forward"),
        Login("Login")
    }

    enum class UserProperties(val propertyName: String) {
        SubscriptionPlan("SubscriptionPlan"),
    }

    private var currentActivity: BaseActivity? = null

    private val analytics = FirebaseAnalytics.getInstance(appContext)

    init {
        // observeForever has no lifecycle owner, so this observer stays attached for as long as
        // the session user LiveData lives. A null user passes null as the plan name.
        sessionService.user.observeForever {
            analytics.setUserProperty(
                UserProperties.SubscriptionPlan.propertyName,
                it?.subscriptionName
            )
        }
    }

    fun registerActivity(baseActivity: BaseActivity) {
        currentActivity = baseActivity
    }

    fun unregisterActivity(baseActivity: BaseActivity) {
        // The reference is cleared only when the leaving activity is still the current one, so a
        // late unregister from an older activity cannot undo a newer registration.
        if (currentActivity == baseActivity) {
            currentActivity = null
        }
    }

    fun setCurrentScreen(screen: Screen) {
        if (!analyticsEnabled) return

        // Nothing is reported while no activity is registered.
        currentActivity?.let {
            analytics.setCurrentScreen(it, screen.screenName, null)
        }
    }

    fun logEvent(event: Event, additionalParams: Bundle? = null) {
        if (!analyticsEnabled) return

        // Parameters from the caller win. Otherwise only Login gets a default METHOD of "email",
        // so logEvent(Event.Login) sends method=email and logEvent(Event.Share) sends no
        // parameters.
        val params = additionalParams ?: when (event) {
            Event.Login -> Bundle().apply {
                putString(FirebaseAnalytics.Param.METHOD, "email")
            }
            else -> null
        }
        analytics.logEvent(event.eventName, params)
    }
}
