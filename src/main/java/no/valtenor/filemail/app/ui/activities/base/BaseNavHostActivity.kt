/*
 * Extends BaseActivity for activities that host navigation: it also reports start and stop to the
 * navigation service, shows or dismisses a confirmation dialog driven by the view model, and
 * publishes successful activity results into navigationService.results keyed by request code.
 */
package no.valtenor.filemail.app.ui.activities.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import no.valtenor.filemail.app.ui.dialogs.getConfirmationDialog
import no.valtenor.filemail.app.viewmodels.page.BasePageViewModel

abstract class BaseNavHostActivity: BaseActivity() {

    private var infoDialog: AlertDialog? = null

    abstract val viewModel: BasePageViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A non-null value builds and shows a confirmation dialog; null dismisses it and drops the
        // reference.
        viewModel.confirmationDialogVisible.observe(this, Observer {
            if (it != null) {
                infoDialog = getConfirmationDialog(this, it)
                infoDialog?.show()
            } else {
                infoDialog?.dismiss()
                infoDialog = null
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, so the page registration comes first; onStop reverses the
        // order.
        navigationService.navActivityStart(this)
    }

    override fun onStop() {
        navigationService.navActivityStop(this)
        super.onStop()
    }

    /**
     * If you need to do something with a result from another
     * activity, observe the correct live data instance, and
     * remove the result from there
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results and results without extras are not stored.
        if (resultCode == Activity.RESULT_OK && data?.extras != null) {
            // Copies the current map, which must be non-null, and posts a new one, for example
            // request 3 with extras adds key 3, so observers receive a new map instance
            // asynchronously.
            val results = HashMap(navigationService.results.value!!)
            results[requestCode] = data.extras!!
            navigationService.results.postValue(results)
        }
    }

}
