/*
 * Routes navigation requests either into the nav graph of an attached nav host activity or into
 * activity launches from whichever activity is attached. Activities report their start and stop,
 * and the stored references decide the path. Main pages replace the current graph destination. Sub
 * pages first show their root main page, then follow a graph action or open a dedicated activity.
 * A request that finds neither a controller nor a usable activity is kept as the single pending
 * request and replayed by the next start call. Result bundles are read and removed by request
 * code.
 */
package no.valtenor.filemail.app.services.navigation

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.navigation.navOptions
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.ui.activities.FileExplorerActivity
import no.valtenor.filemail.app.ui.activities.OutgoingTransferActivity
import no.valtenor.filemail.app.ui.activities.SubscriptionActivity
import no.valtenor.filemail.app.ui.activities.TransferDetailsActivity
import no.valtenor.filemail.app.ui.activities.TransferForwardActivity
import no.valtenor.filemail.app.ui.activities.base.BaseActivity
import no.valtenor.filemail.app.ui.activities.base.BaseNavHostActivity

class NavServiceImpl : NavigationService {

    /**
     * Result bundles keyed by request code; consumeResult removes each entry as it reads it.
     */
    override val results: MutableLiveData<HashMap<Int, Bundle>> = MutableLiveData()

    /**
     * Posted true when a nav host activity starts and false when that same activity stops;
     * popBackStack reads it to choose between the graph and finishing the page activity.
     */
    override val isNavOperational: MutableLiveData<Boolean> = MutableLiveData()

    // Navigation requested while no activity was attached; replayed once one starts.
    private var pendingRequest: PendingRequest? = null

    private var pageActivity: BaseActivity? = null
    private var navActivity: BaseNavHostActivity? = null
    /**
     * Looked up from R.id.nav_host_fragment of the nav host activity and cleared together with
     * navActivity.
     */
    private var navController: NavController? = null

    init {
        // Starts as an empty map, so consumeResult finds a map to read and remove from.
        results.value = hashMapOf()
    }

    /**
     * The pending request is cleared before it is replayed, so a request that still cannot be
     * served is queued again for the next start.
     */
    fun pageActivityStart(activity: BaseActivity) {
        this.pageActivity = activity

        pendingRequest?.let {
            pendingRequest = null
            navigateTo(it.root, it.page, it.arguments, it.requestCode)
        }
    }

    /**
     * Clears the reference only when the stopping activity is the stored one, so an activity that
     * started before the previous one stopped stays attached.
     */
    fun pageActivityStop(activity: BaseActivity) {
        if (this.pageActivity == activity) this.pageActivity = null
    }

    fun navActivityStart(activity: BaseNavHostActivity) {
        this.navActivity = activity
        // The controller is set before the replay below, so a queued main-page request can now be
        // served inside the graph instead of being queued again.
        this.navController = activity.findNavController(R.id.nav_host_fragment)

        pendingRequest?.let {
            pendingRequest = null
            navigateTo(it.root, it.page, it.arguments, it.requestCode)
        }

        isNavOperational.postValue(true)
    }

    fun navActivityStop(activity: BaseNavHostActivity) {
        if (activity === this.navActivity) {
            isNavOperational.postValue(false)
            this.navActivity = null
            this.navController = null
        }
    }

    /**
     * Inside the graph this pops one destination; otherwise it finishes the attached page
     * activity, if there is one.
     */
    override fun popBackStack() {
        if (isNavOperational.value == true) {
            this.navController?.popBackStack()
        } else {
            this.pageActivity?.finish()
        }
    }

    override fun navigateTo(destination: NavigationService.MainPage) {
        navigateTo(destination, null, null, null)
    }

    override fun navigateTo(destination: NavigationService.SubPage, arguments: NavDirections?, requestCode: Int?) {
        navigateTo(null, destination, arguments, requestCode)
    }

    /**
     * Main pages need a controller, while sub pages need a controller or a page activity. Anything
     * else is stored. For example, navigateTo(MainPage.Inbox) with no nav host stores
     * PendingRequest(Inbox, null, null, null). pageActivityStart re-queues it because the
     * controller is still null, and navActivityStart finally navigates.
     */
    private fun navigateTo(root: NavigationService.MainPage? = null, page: NavigationService.SubPage? = null, arguments: NavDirections? = null, requestCode: Int? = null) {
        if (root != null && this.navController != null) {
            // Already showing this main page, so no navigation is done and no repeat entry is
            // added.
            if (navController?.currentDestination?.id == mapMainPageToId(root)) return

            this.navController?.navigate(
                mapMainPageToId(root),
                null,
                navOptions {
                    // The shown destination is replaced by the main page
                    navController?.currentDestination?.let { popUpTo(it.id) { inclusive = true } }
                    launchSingleTop = true
                    anim {
                        enter = R.anim.nav_default_enter_anim
                        popExit = R.anim.nav_default_pop_exit_anim
                    }
                }
            )
        } else if (page != null && (this.navController != null || this.pageActivity != null)) {
            // Pages with a root are handled by requestSubPageNavigation, except Login_Register,
            // which opens an activity directly like the root-less pages.
            when (page) {
                NavigationService.SubPage.Inbox_TransferDetails -> {
                    requestSubPageNavigation(page, arguments = arguments, requestCode = requestCode)
                }
                NavigationService.SubPage.Sent_OutgoingTransfer -> {
                    requestSubPageNavigation(page, arguments = arguments, requestCode = requestCode)
                }
                NavigationService.SubPage.Sent_TransferDetails -> {
                    requestSubPageNavigation(page, arguments = arguments, requestCode = requestCode)
                }
                NavigationService.SubPage.Login_ForgotPassword -> {
                    requestSubPageNavigation(
                        page,
                        R.id.action_login_to_passwordRecovery,
                        arguments = arguments,
                    )
                }
                NavigationService.SubPage.Details_Forward -> {
                    val args = arguments?.arguments
                    startActivity(TransferForwardActivity::class.java, args)
                }
                // Both pages ignore the given arguments and requestCode and always use
                // REQUEST_SUBSCRIPTION.
                NavigationService.SubPage.Login_Register,
                NavigationService.SubPage.SubscriptionDetails
                    -> startActivity(SubscriptionActivity::class.java, null, NavigationService.REQUEST_SUBSCRIPTION)
                NavigationService.SubPage.FileExplorer -> {
                    val args = arguments?.arguments
                    startActivity(FileExplorerActivity::class.java, args, requestCode)
                }
            }
        } else {
            // Only one request is kept, so a newer unserved request replaces an older one.
            this.pendingRequest = PendingRequest(root, page, arguments, requestCode)
        }
    }

    /**
     * Shows the page's root main page when it is not already current, then uses actionId in the
     * graph or falls back to starting an activity. Without a controller the root step does
     * nothing.
     */
    private fun requestSubPageNavigation(page: NavigationService.SubPage, actionId: Int? = null, arguments: NavDirections? = null, requestCode: Int? = null) {
        page.root?.let {
            if (
                navController == null
                || navController?.currentDestination == null
                || navController?.currentDestination?.id != mapMainPageToId(it)
            ) {
                this.navController?.navigate(mapMainPageToId(it))
            }
        }

        // A graph action needs both an id and a controller. Without a controller,
        // Login_ForgotPassword reaches the else branch, matches no case and does nothing.
        if (actionId != null && this.navController != null) {
            this.navController?.navigate(actionId, arguments?.arguments)
        } else {
            when (page) {
                NavigationService.SubPage.Inbox_TransferDetails -> {
                    // Callers must pass arguments for these three pages, because the !! throws
                    // when they are null.
                    startActivity(TransferDetailsActivity::class.java, arguments!!.arguments, requestCode)
                }
                NavigationService.SubPage.Sent_OutgoingTransfer -> {
                    startActivity(OutgoingTransferActivity::class.java, arguments!!.arguments, requestCode)
                }
                NavigationService.SubPage.Sent_TransferDetails -> {
                    startActivity(TransferDetailsActivity::class.java, arguments!!.arguments, requestCode)
                }
                else -> {}
            }
        }
    }

    private fun startActivity(activityClass: Class<*>, arguments: Bundle? = null, requestCode: Int? = null) {
        // The nav host activity is preferred over the page activity; with neither attached the
        // call returns without starting anything.
        val activity = this.navActivity ?: this.pageActivity ?: return

        // Without a code the activity is started plainly. With a code, startActivityForResult
        // reports back to the launching activity under that code.
        if (requestCode == null) {
            activity.startActivity(Intent(activity, activityClass).also { intent ->
                if (arguments != null) intent.putExtras(arguments)
            })
        } else {
            activity.startActivityForResult(Intent(activity, activityClass).also { intent ->
                if (arguments != null) intent.putExtras(arguments)
            }, requestCode)
        }
    }


    /**
     * Read and remove run under this instance's lock, so two consumeResult calls cannot both get
     * the same entry.
     */
    @Synchronized
    override fun consumeResult(requestCode: Int): Bundle? {
        val result = this.results.value?.get(requestCode)
        if (result != null) {
            this.results.value?.remove(requestCode)
        }
        return result
    }

    /**
     * Each main page has one fixed destination id in the nav graph.
     */
    private fun mapMainPageToId(page: NavigationService.MainPage): Int {
        return when (page) {
            NavigationService.MainPage.Compose -> R.id.page_compose
            NavigationService.MainPage.Inbox -> R.id.page_inbox
            NavigationService.MainPage.Sent -> R.id.page_sent
            NavigationService.MainPage.Login -> R.id.page_login
            NavigationService.MainPage.Settings -> R.id.page_settings
        }
    }

    /**
     * Holds the exact arguments of an unserved navigateTo call so that it can be replayed
     * unchanged.
     */
    private data class PendingRequest(
        val root: NavigationService.MainPage?,
        val page: NavigationService.SubPage?,
        val arguments: NavDirections?,
        val requestCode: Int?,
    )
}
