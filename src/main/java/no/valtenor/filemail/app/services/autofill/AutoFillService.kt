/*
 * Keeps the current activity so commit() can end its autofill session through AutofillManager;
 * with no activity registered, or below API 26, commit does nothing.
 */
package no.valtenor.filemail.app.services.autofill

import android.os.Build
import android.view.autofill.AutofillManager
import androidx.appcompat.app.AppCompatActivity

class AutoFillService {
    private var activity: AppCompatActivity? = null

    fun registerActivity(activity: AppCompatActivity) {
        this.activity = activity
    }

    fun unregisterActivity(activity: AppCompatActivity) {
        // Compares before clearing, so a late unregister from an older activity leaves a newer one
        // registered.
        if (activity == this.activity) this.activity = null
    }

    fun commit() {
        getService()?.commit()
    }

    private fun getService(): AutofillManager? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return activity?.getSystemService(AutofillManager::class.java)
        }
        return null
    }
}
