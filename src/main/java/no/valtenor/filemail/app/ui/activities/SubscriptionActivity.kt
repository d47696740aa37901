/*
 * Runs the subscription page, with its layout bound to a Koin-injected SubscriptionViewModel. The
 * page draws edge to edge, so an insets listener keeps the root clear of the system bars and the
 * keyboard, and tells the view model whether the keyboard is showing. Events from the view model
 * drive navigation: a terms URL opens WebViewActivity, and a billing event starts the billing
 * flow, whose result goes back to the view model. When the subscription request comes back with
 * RESULT_OK, the page passes OK to its own caller and closes.
 */
package no.valtenor.filemail.app.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.databinding.ActivitySubscriptionBinding
import no.valtenor.filemail.app.services.navigation.NavigationService
import no.valtenor.filemail.app.ui.activities.base.BasePageActivity
import no.valtenor.filemail.app.ui.dialogs.getConfirmationDialog
import no.valtenor.filemail.app.viewmodels.page.SubscriptionViewModel
import org.koin.android.ext.android.inject
import kotlin.math.max

class SubscriptionActivity :
    BasePageActivity<ActivitySubscriptionBinding, SubscriptionViewModel>() {
    override val layoutId = R.layout.activity_subscription
    override val viewModel by inject<SubscriptionViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With the decor no longer fitting system windows, content draws behind the bars, so the
        // listener below has to supply the margins itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Keep the content below the system bars and above the keyboard
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val isKeyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            // postValue queues the update for the main thread, so observers see it after this
            // callback has run.
            viewModel.keyboardVisible.postValue(isKeyboardVisible)

            val systemBarPadding = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            v.layoutParams = params.apply {
                // The left and right margins stay as they are. The top margin equals the status
                // bar height. The bottom margin takes the larger of the navigation bar and the
                // keyboard: a 48 px bar with a 900 px keyboard gives 900, and with the keyboard
                // hidden the IME inset is 0, giving 48.
                setMargins(
                    (v.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
                    systemBarPadding.top,
                    (v.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin
                        ?: 0,
                    max(systemBarPadding.bottom, ime.bottom)
                )
            }
            // The insets are returned unconsumed, so child views still receive them.
            return@setOnApplyWindowInsetsListener insets
        }
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewModel.openTerms.observe(this) { url ->
            val intent = Intent(this, WebViewActivity::class.java).apply {
                // The web page gets the app name as its title, not anything taken from the URL.
                putExtra("EXTRA_TITLE", getString(R.string.app_name))
                putExtra("EXTRA_URL", url)
                putExtra("EXTRA_HANDLE_LINKS_INTERNALLY", true)
            }
            startActivity(intent)
        }

        viewModel.openBilling.observe(this) {
            // The value returned by startBillingFlow is passed straight back to the view model.
            viewModel.subscriptionFlowInitializedWithStatus(
                viewModel.billingService.startBillingFlow(
                    this,
                    it
                )
            )
        }

        handleDialogControlObservable(viewModel.confirmationDialogVisible) { act, vm ->
            getConfirmationDialog(
                act, vm
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result for the subscription request closes this page and forwards RESULT_OK;
        // any other result leaves the page open.
        if (requestCode == NavigationService.REQUEST_SUBSCRIPTION && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
