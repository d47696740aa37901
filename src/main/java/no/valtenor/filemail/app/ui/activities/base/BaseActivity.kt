/*
 * Provides shared behaviour for the app's activities: each creates a progress dialog in onCreate
 * and registers itself with the injected auto-fill, sharing, notifier, navigation and analytics
 * services while started, undoing this in onStop. Permission requests go through
 * PermissionService, and the action it returns is held here until the system reports the result.
 * LiveData of dialog view models is turned into dialogs shown or dismissed as values arrive, and
 * the toolbar home button finishes the activity.
 */
package no.valtenor.filemail.app.ui.activities.base

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import no.valtenor.filemail.app.services.NotifierService
import no.valtenor.filemail.app.services.SharingService
import no.valtenor.filemail.app.services.analytics.AnalyticsService
import no.valtenor.filemail.app.services.autofill.AutoFillService
import no.valtenor.filemail.app.services.navigation.NavServiceImpl
import no.valtenor.filemail.app.services.permissions.PermissionService
import no.valtenor.filemail.app.ui.dialogs.createProgressDialog
import no.valtenor.filemail.app.viewmodels.dialog.DialogViewModel
import org.koin.android.ext.android.inject

abstract class BaseActivity: AppCompatActivity() {

    /**
     * Used to display activity operation progress
     */
    protected var progressDialog: AlertDialog? = null

    /**
     * Holds the action returned by permissionService for the pending request until
     * onRequestPermissionsResult hands it back; a second request before the result replaces it.
     */
    private var permissionRequestingAction: (() -> Unit)? = null

    /**
     * Koin resolves these lazily on first access, which for most of them is the first onStart.
     */
    protected val autoFillService: AutoFillService by inject()
    protected val sharingService: SharingService by inject()
    protected val permissionService: PermissionService by inject()
    protected val notifierService: NotifierService by inject()
    protected val navigationService: NavServiceImpl by inject()
    protected val analyticsService: AnalyticsService by inject()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progressDialog = createProgressDialog()
    }


    override fun onStart() {
        super.onStart()
        // Registration here is paired with unregistration in onStop, so services refer to this
        // activity only while it is started.
        navigationService.pageActivityStart(this)
        autoFillService.registerActivity(this)
        sharingService.registerHostActivity(this)
        notifierService.registerActivity(this)
        analyticsService.registerActivity(this)
    }

    override fun onStop() {
        autoFillService.unregisterActivity(this)
        sharingService.unregisterHostActivity(this)
        notifierService.unregisterActivity(this)
        navigationService.pageActivityStop(this)
        analyticsService.unregisterActivity(this)
        super.onStop()
    }


    /**
     * Each call keeps its own dialog reference in the closure. A non-null value dismisses any
     * current dialog and builds a new one through dialogProvider; null dismisses and forgets it.
     * Observation ends with this activity's lifecycle.
     */
    protected fun <T : DialogViewModel> handleDialogControlObservable(viewModelLiveData: LiveData<T?>, dialogProvider: (AppCompatActivity, T) -> AlertDialog) {
        var dialog: AlertDialog? = null
        viewModelLiveData.observe(this, Observer {
            if (it != null) {
                dialog?.dismiss()
                // While finishing, the old dialog is still dismissed above but no new one is
                // created or shown.
                if (!isFinishing) {
                    dialog = dialogProvider.invoke(this, it)
                    dialog!!.show()
                }
            } else {
                dialog?.dismiss()
                dialog = null
            }
        })
    }


    fun requestPermissions(permissions: List<String>, onGrantedAction: (() -> Unit)? = null) {
        permissionRequestingAction = permissionService.requestPermissions(this, permissions, onGrantedAction)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the grant results and the stored action are passed on; requestCode and permission
        // names are not used.
        permissionService.onPermissionRequestResult(grantResults, permissionRequestingAction)
        // Clearing the action means a later result cannot run an action from an earlier request.
        permissionRequestingAction = null
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up/home button closes this activity instead of falling through to the default
            // handling.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
