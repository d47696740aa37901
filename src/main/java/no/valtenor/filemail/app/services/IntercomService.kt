package no.valtenor.filemail.app.services

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.services.analytics.AnalyticsService
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.ui.activities.WebViewActivity

/**
 * Service that handles display of customer support chat for the mobile app
 */
class IntercomService(private val appContext: Context,
                      private val sessionService: SessionService,
                      private val analyticsService: AnalyticsService) {

    /**
     * These are the query parameter names added to the support widget URL.
     */
    companion object {
        const val ATTR_OS = "ic_mobile_os"
        const val ATTR_OS_VERSION = "ic_mobile_os_version"
        const val ATTR_DEVICE = "ic_mobile_device"
        const val ATTR_APP_VERSION = "ic_mobile_app_version"
        const val ATTR_LAST_DOWNLOAD_URL_ANONYMOUS = "ic_mobile_last_download_url"
        const val ATTR_LOGIN_TOKEN = "logintoken"
    }

    private val _unreadMessagesCount = MutableLiveData<Int>()

    /**
     * Observable [LiveData] that is tracking number of unread messages.
     */
    val unreadMessagesCount: LiveData<Int> = _unreadMessagesCount

    /**
     * Method that displays new activity with WebView content. That content is website that is used to show Intercom services.
     * We pass intercom params to the URL so it can display expected user information in the messenger.
     */
    fun displayMessenger() {
        // The work runs in a background coroutine. Starting an activity from the application
        // context requires FLAG_ACTIVITY_NEW_TASK, added below.
        GlobalScope.launch {
            val intent = Intent(appContext, WebViewActivity::class.java)

            // Build the URL with details about the device, the app and the current user
            val baseUrl = Uri.Builder()
                .scheme("https")
                .authority("www.filemail.com")
                .appendPath("widgets")
                .appendPath("intercom")
                .appendQueryParameter(ATTR_OS, "Android")
                .appendQueryParameter(ATTR_OS_VERSION, Build.VERSION.RELEASE)
                .appendQueryParameter(ATTR_DEVICE, Build.MODEL)
                .appendQueryParameter(ATTR_APP_VERSION, "4.3.3")


            // Blank or absent values are left out of the query instead of being sent empty.
            if (sessionService.user.value?.lastRequestedDownloadUrl.isNullOrBlank().not()) {
                baseUrl.appendQueryParameter(ATTR_LAST_DOWNLOAD_URL_ANONYMOUS, sessionService.user.value?.lastRequestedDownloadUrl)
            }

            // The login token is appended only when the current user has one.
            if (sessionService.user.value?.apiToken.isNullOrBlank().not()) {
                baseUrl.appendQueryParameter(ATTR_LOGIN_TOKEN, sessionService.user.value?.apiToken)
            }


            // These plain string keys must match the ones WebViewActivity reads. EXTRA_URL carries
            // a Uri, not a String.
            intent.putExtra("EXTRA_TITLE", appContext.getString(R.string.intercom_title))
            intent.putExtra("EXTRA_URL", baseUrl.build())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            appContext.startActivity(intent)

            // The screen is logged as soon as the start is requested, not when the activity
            // appears.
            analyticsService.setCurrentScreen(AnalyticsService.Screen.Intercom)
        }
    }
}
