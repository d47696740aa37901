/*
 * Shows the details of one transfer, chosen by the isMasterDetails boolean resource. On
 * master-detail layouts it opens no UI: it returns the received transfer id to the caller with
 * RESULT_OK and finishes at once. On single-pane layouts it passes that id to a
 * TransferDetailsFragment through its arguments. Pressing back returns RESULT_OK with a null id.
 */
package no.valtenor.filemail.app.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.ui.activities.base.BaseActivity
import no.valtenor.filemail.app.ui.fragments.TransferDetailsFragment

class TransferDetailsActivity : BaseActivity() {
    companion object {
        const val EXTRA_TRANSFER_ID = "EXTRA_TRANSFER_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (resources.getBoolean(R.bool.isMasterDetails)) {
            //Close this activity on devices where there is master details view.
            val intent = Intent()
            intent.putExtra(
                EXTRA_TRANSFER_ID,
                this@TransferDetailsActivity.intent.getStringExtra(EXTRA_TRANSFER_ID)
            )
            // The caller gets back the same id it sent, which may be null if the extra was absent.
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            setContentView(R.layout.activity_fragment_container)
            //Single pane view scenario
            val transferDetailsFragment = TransferDetailsFragment()
            transferDetailsFragment.arguments = Bundle().apply {
                putString(
                    EXTRA_TRANSFER_ID,
                    this@TransferDetailsActivity.intent.getStringExtra(EXTRA_TRANSFER_ID)
                )
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, transferDetailsFragment)
                .commitNow()
        }
    }

    override fun onBackPressed() {
        val intent = Intent()
        // The cast to String? picks the String overload of putExtra, since a bare null would be
        // ambiguous. The caller receives OK with a null id rather than a cancellation.
        intent.putExtra(EXTRA_TRANSFER_ID, null as String?)
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }
}
