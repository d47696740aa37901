/*
 * Hosts the main screen with bottom navigation, binds the view model's LiveData to the UI (login
 * tab visibility, progress dialog, toasts, password and resume dialogs) and passes incoming
 * intents on to the view model. An intent is deferred in pendingIntentToHandle when it launched a
 * fresh activity with a non-MAIN action or arrived while stopped, and onStart handles it; only
 * when nothing is pending does onStart start a Branch session, whose listener forwards the
 * canonical URL. handleIntent treats VIEW data as a deep link first and reads extras only when it
 * did not. A successful subscription result leads to a delayed navigation to Compose.
 */
package no.valtenor.filemail.app.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import io.branch.referral.Branch
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.databinding.ActivityMainBinding
import no.valtenor.filemail.app.services.RegionService
import no.valtenor.filemail.app.services.attachment.AttachmentService
import no.valtenor.filemail.app.services.navigation.NavigationService
import no.valtenor.filemail.app.services.navigation.NavigationService.MainPage
import no.valtenor.filemail.app.ui.activities.base.BaseNavHostActivity
import no.valtenor.filemail.app.ui.dialogs.getTransferPasswordInputDialog
import no.valtenor.filemail.app.ui.dialogs.getTransferResumeDialog
import no.valtenor.filemail.app.ui.view.setupNavController
import no.valtenor.filemail.app.ui.view.showToast
import no.valtenor.filemail.app.viewmodels.page.MainViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : BaseNavHostActivity() {

    companion object {
        const val EXTRA_TRANSFER_ID = "transferId"
        const val EXTRA_PENDING_TRANSFER_ID = "pendingTransferId"
        const val EXTRA_USER_ID = "userId"

        const val REQUEST_CODE_REDIRECT = 1
    }

    lateinit var binding: ActivityMainBinding
    override val viewModel: MainViewModel by viewModel()
    private val attachmentService: AttachmentService by inject()
    private val regionService: RegionService by inject()

    /**
     * True only between onStart and onStop; onNewIntent uses it to choose between handling an
     * intent now and deferring it.
     */
    private var isStarted = false
    /**
     * Set by onCreate or by onNewIntent while stopped, and cleared by onStart once handled.
     */
    private var pendingIntentToHandle: Intent? = null
    /**
     * The dialog references are kept so that a later null emission can dismiss the dialog being
     * shown.
     */
    private var transferPasswordInputDialog: AlertDialog? = null
    private var uploadResumeDialog: AlertDialog? = null

    /**
     * Only a successful Branch result with a "$canonical_url" key is used; any exception from
     * reading or handling it is printed and swallowed.
     */
    private val branchListener: Branch.BranchReferralInitListener =
        Branch.BranchReferralInitListener { referringParams, error ->
            if (error == null) {
                if (referringParams?.has("\$canonical_url") == true) {
                    try {
                        viewModel.handleLinkData(
                            Uri.parse(
                                referringParams.getString("\$canonical_url")
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        binding.lifecycleOwner = this
        binding.bottomNav.setupNavController(findNavController(R.id.nav_host_fragment))

        viewModel.loginPageVisible.observe(this, Observer { isVisible ->
            binding.bottomNav.menu.findItem(R.id.page_login).isVisible = isVisible
        })

        viewModel.progressDialogVisible.observe(this, Observer { show ->
            progressDialog?.apply {
                if (show)
                    show()
                else
                    dismiss()
            }
        })

        viewModel.toast.observe(this, Observer { toast ->
            showToast(this, toast, Toast.LENGTH_SHORT)
        })

        viewModel.transferPasswordInputViewModel.observe(
            this, Observer { viewModel ->
                viewModel?.apply {
                    // A non-null view model builds and shows a new dialog; null dismisses the
                    // current one and drops the reference.
                    transferPasswordInputDialog =
                        getTransferPasswordInputDialog(this@MainActivity, viewModel)
                    transferPasswordInputDialog?.show()
                } ?: run {
                    transferPasswordInputDialog?.dismiss()
                    transferPasswordInputDialog = null
                }
            })

        viewModel.eventDisplayPendingUploadPopup.observe(
            this, Observer { viewModel ->
                viewModel?.apply {
                    uploadResumeDialog =
                        getTransferResumeDialog(this@MainActivity, viewModel)
                    uploadResumeDialog?.show()
                } ?: run {
                    uploadResumeDialog?.dismiss()
                    uploadResumeDialog = null
                }
            })

        // On recreation the saved state is non-null, so the launching intent is not queued and
        // handled a second time.
        if (savedInstanceState == null) {
            // Store the intent if it was used to launch
            intent.let { intent ->
                // Only handle if not MAIN action
                if (intent.action != Intent.ACTION_MAIN)
                    pendingIntentToHandle = intent
            }
        }
    }

    override fun onStart() {
        super.onStart()
        isStarted = true

        regionService.updateState()

        // Check if there are any pending intents to handle
        pendingIntentToHandle?.let { intent ->
            handleIntent(intent)
            // Because let returns Unit here, the Branch session below is started only when no
            // intent was pending.
            pendingIntentToHandle = null
        } ?: Branch.getInstance().initSession(branchListener, intent.data, this)
    }

    override fun onStop() {
        // Cleared before super.onStop so that intents arriving from now on are queued for the next
        // start.
        isStarted = false
        super.onStop()
    }

    /**
     * Handles an intent based on the action
     */
    private fun handleIntent(intent: Intent) {
        // Save the argument intent so it return correctly (without this, it returns
        // the very first intent ever).
        setIntent(intent)

        var handledBranchData = false

        // setIntent above has already replaced this.intent, so the history check reads the flags
        // of the intent being handled; a link reopened from recents is not handled again.
        if (Intent.ACTION_VIEW == intent.action && intent.data != null
            && (this.intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0
        ) {
            // An IllegalStateException leaves intent.data in place, but the flag below is still
            // set.
            try {
                // Notify the viewmodel of received deep link data
                viewModel.handleLinkData(intent.data)
                // Prevent handling the same data again
                intent.data = null
            } catch (e: IllegalStateException) {
                // Ignored
            }
            // Any VIEW intent with data skips the extras branch, whether or not handling
            // succeeded.
            handledBranchData = true
        }

        if (!handledBranchData) {
            // Handle the intent extras
            intent.extras?.run {
                // Handle sharing of attachments
                val validAction = Intent.ACTION_SEND == intent.action
                        || Intent.ACTION_SEND_MULTIPLE == intent.action
                // Attachments are taken only from SEND or SEND_MULTIPLE intents that carry
                // EXTRA_STREAM.
                if (validAction && containsKey(Intent.EXTRA_STREAM)) {
                    attachmentService.addPendingAttachments(intent)
                }

                // Only handle non-empty bundles
                if (!isEmpty) {

                    // There must be a pending transfer or a proper transfer
                    val hasTransfer = containsKey(EXTRA_TRANSFER_ID) xor
                            // The xor requires exactly one key: both present gives true xor true =
                            // false, so nothing is dispatched.
                            containsKey(EXTRA_PENDING_TRANSFER_ID)

                    if (hasTransfer) {

                        // There must also be a proper userId
                        if (containsKey(EXTRA_USER_ID)) {

                            // Long.MAX_VALUE marks a value that cannot be read as a long; require
                            // then throws IllegalArgumentException.
                            val userId = intent.getLongExtra(EXTRA_USER_ID, Long.MAX_VALUE)
                            require(userId != Long.MAX_VALUE)

                            // A transfer id is read as a String and !! throws if it is not one;
                            // otherwise the pending id is read as a long, defaulting to -1.
                            if (intent.hasExtra(EXTRA_TRANSFER_ID))
                                viewModel.transferDetailsReceived(
                                    userId,
                                    intent.getStringExtra(EXTRA_TRANSFER_ID)!!
                                )
                            else viewModel.transferDetailsReceived(
                                userId,
                                intent.getLongExtra(EXTRA_PENDING_TRANSFER_ID, -1)
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Navigate to Compose after a successful subscription request
                NavigationService.REQUEST_SUBSCRIPTION -> {
                    // Navigation is posted on the root view 250 ms later instead of running inside
                    // the result callback.
                    binding.root.postDelayed({
                        navigationService.navigateTo(MainPage.Compose)

                    }, 250)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // An intent that arrives while the activity is stopped replaces any intent already
        // pending.
        if (isStarted)
            handleIntent(intent)
        else
            pendingIntentToHandle = intent // Store the intent and handle later
    }
}
