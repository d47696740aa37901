/*
 * Opens the outgoing transfer whose pending id comes in EXTRA_PENDING_TRANSFER_ID. When the
 * isMasterDetails resource is true, nothing is shown: the id is returned as a RESULT_OK result and
 * the activity finishes at once. Otherwise OutgoingTransferFragment is hosted with that id in its
 * arguments. Pressing back also returns RESULT_OK, but with a null id extra instead of a transfer
 * id.
 */
package no.valtenor.filemail.app.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.ui.activities.base.BaseActivity
import no.valtenor.filemail.app.ui.fragments.OutgoingTransferFragment

class OutgoingTransferActivity : BaseActivity() {

    companion object {
        const val EXTRA_PENDING_TRANSFER_ID = "EXTRA_PENDING_TRANSFER_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (resources.getBoolean(R.bool.isMasterDetails)) {
            val data = Intent()
            // A missing id is passed on as -1.
            data.putExtra(EXTRA_PENDING_TRANSFER_ID, intent.getLongExtra(EXTRA_PENDING_TRANSFER_ID, -1))
            setResult(Activity.RESULT_OK, data)

            finish()
        } else {
            setContentView(R.layout.activity_fragment_container)

            val fragment = OutgoingTransferFragment()
            fragment.arguments = Bundle().apply {
                putLong(EXTRA_PENDING_TRANSFER_ID, intent.getLongExtra(EXTRA_PENDING_TRANSFER_ID, -1))
            }

            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitNow()
        }
    }

    override fun onBackPressed() {
        val data = Intent()
        // The null cast to Long? makes the result say that no transfer id is given.
        data.putExtra(EXTRA_PENDING_TRANSFER_ID, null as Long?)
        setResult(Activity.RESULT_OK, data)

        super.onBackPressed()
    }
}
