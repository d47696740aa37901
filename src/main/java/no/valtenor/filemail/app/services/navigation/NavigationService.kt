/*
 * Declares the navigation contract: top-level main pages, sub pages with an optional root main
 * page, and result bundles stored under request codes and taken back with consumeResult.
 */
package no.valtenor.filemail.app.services.navigation

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.navigation.NavDirections

interface NavigationService {

    companion object {
        /**
         * Request codes used for activity results and as keys in results.
         */
        val REQUEST_DIRECTORY_PICKER = 20001
        val REQUEST_TRANSFER_DETAILS_ID = 20002
        val REQUEST_OUTGOING_TRANSFER_ID = 20003
        val REQUEST_SUBSCRIPTION = 20004
    }

    val results: LiveData<HashMap<Int, Bundle>>
    val isNavOperational: LiveData<Boolean>

    enum class MainPage {
        Compose,
        Inbox,
        Sent,
        Login,
        Settings,
    }

    /**
     * A null root means the page is opened without switching the main page first.
     */
    enum class SubPage(val root: MainPage?) {
        Login_ForgotPassword(MainPage.Login),
        Login_Register(MainPage.Login),
        Inbox_TransferDetails(MainPage.Inbox),
        Sent_OutgoingTransfer(MainPage.Sent),
        Sent_TransferDetails(MainPage.Sent),
        Details_Forward(null),
        FileExplorer(null),
        SubscriptionDetails(null),
    }

    fun popBackStack()

    fun navigateTo(destination: MainPage)

    fun navigateTo(destination: SubPage, arguments: NavDirections? = null, requestCode: Int? = null)

    /**
     * Returns the bundle stored under the code and removes it, or null when none is stored.
     */
    fun consumeResult(requestCode: Int): Bundle?
}
