/*
 * Supplies the data for a page that shows a web widget. It sets a title from string resources and
 * builds an https URI whose query carries the device name, the OS version, the app version and the
 * signed-in user's last requested download URL.
 */
package no.valtenor.filemail.app.viewmodels.page

import android.content.Context
import android.net.Uri

import androidx.lifecycle.MutableLiveData

import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.services.auth.SessionService

class IntercomActivityViewModel(
        appContext: Context,
        deviceName: String,
        osVersion: String,
        appVersion: String,
        sessionService: SessionService
) : BasePageViewModel(appContext) {

    val title = MutableLiveData<String>().apply { value = appContext.getString(R.string.intercom_title) }

    /**
     * The URI is built once at construction, so later changes to the user's last download URL are
     * not picked up. With no user, that parameter is an empty string.
     */
    val intercomUrl = Uri.Builder()
            .scheme("https")
            .authority("www.transferhost.example")
            .appendPath("widgets")
            .appendPath("intercom")

            // Device info
            .appendQueryParameter("ic_mobile_os", "Android")
            .appendQueryParameter("ic_mobile_os_version", osVersion)
            .appendQueryParameter("ic_mobile_device", deviceName)
            .appendQueryParameter("ic_mobile_app_version", appVersion)

            // User's last download url
            .appendQueryParameter("ic_mobile_last_download_url", sessionService.user.value?.lastRequestedDownloadUrl.orEmpty())

            .build()

}
