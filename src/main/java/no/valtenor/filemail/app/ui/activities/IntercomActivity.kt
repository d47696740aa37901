/*
 * Shows the page at the view model's intercomUrl in a WebView with JavaScript and DOM storage on,
 * and a progress view while each page loads. Every link the page follows is handed to another app
 * through an ACTION_VIEW intent, so the WebView does not navigate away itself. A file input on the
 * page opens the system document picker. Its pending callback is kept in mFilePathCallback until
 * onActivityResult answers it. If there is no connection at creation, a dialog is shown instead,
 * and closing it ends the activity.
 */
package no.valtenor.filemail.app.ui.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer

import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.databinding.ActivityIntercomBinding
import no.valtenor.filemail.app.services.analytics.AnalyticsService
import no.valtenor.filemail.app.services.connectivity.InternetConnectionService
import no.valtenor.filemail.app.ui.activities.base.BasePageActivity
import no.valtenor.filemail.app.ui.dialogs.getConfirmationDialog
import no.valtenor.filemail.app.viewmodels.dialog.DialogConfirmationViewModel
import no.valtenor.filemail.app.viewmodels.page.IntercomActivityViewModel

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class IntercomActivity : BasePageActivity<ActivityIntercomBinding, IntercomActivityViewModel>() {

    override val viewModel: IntercomActivityViewModel by viewModel()

    private val REQUEST_OPEN_FILE = 1001

    override val layoutId: Int = R.layout.activity_intercom

    val internetConnectionService: InternetConnectionService by inject()

    /**
     * The WebView's pending file chooser callback, kept between onShowFileChooser and
     * onActivityResult. Each callback must be answered once and then cleared.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()

        binding.webView.apply {
            settings.domStorageEnabled = true
            settings.javaScriptEnabled = true
        }

        val client = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.progressView.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressView.visibility = View.GONE
            }

            // Older string-based overload: any non-null URL is opened outside, and returning true
            // stops the WebView loading it.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return if (null != url) {
                    handleLinkClick(Uri.parse(url))
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, url as String?)
                }
            }

            // Newer overload with the same rule; only a null request or URL falls back to the
            // default handling.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                request?.url?.let {
                    handleLinkClick(it)
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }

        val chromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // A chooser still waiting is answered with null first, so the page is not left
                // waiting once the new callback replaces it.
                if (mFilePathCallback != null) {
                    mFilePathCallback?.onReceiveValue(null)
                }
                mFilePathCallback = filePathCallback
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "*/*"
                startActivityForResult(intent, REQUEST_OPEN_FILE)
                // Returning true tells the WebView this activity owns the chooser and will call
                // filePathCallback.
                return true
            }
        }

        binding.webView.webViewClient = client
        binding.webView.webChromeClient = chromeClient

        // The connection type is read once here; a connection that drops or returns later is not
        // observed.
        if (this.internetConnectionService.connectionType.value != InternetConnectionService.ConnectionType.None) {
            binding.webView.loadUrl(viewModel.intercomUrl.toString())
        } else {
            val popupViewModel = DialogConfirmationViewModel(
                getString(R.string.intercom_popup_noInternet_title),
                getString(R.string.intercom_popup_noInternet_message)
            )
            val popup = getConfirmationDialog(this, popupViewModel)

            // Without a connection the page cannot load, so closing the dialog also finishes the
            // activity.
            popupViewModel.closeEvent.observe(this, Observer {
                popup.dismiss()
                finish()
            })

            popup.show()
        }
    }

    override fun onStart() {
        super.onStart()

        analyticsService.setCurrentScreen(AnalyticsService.Screen.Intercom)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_OPEN_FILE) {
            // A cancelled picker or a result without data gives null; for example RESULT_CANCELED
            // gives null, and the page sees the choice as cancelled.
            val result = if (resultCode == Activity.RESULT_OK && data != null) {
                data.data
            } else null

            // A single picked Uri is wrapped in a one-element array. The field is then cleared so
            // a later chooser never answers a stale callback.
            mFilePathCallback?.onReceiveValue(if (result != null) arrayOf(result) else null)
            mFilePathCallback = null
        }
    }

    private fun handleLinkClick(url: Uri) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_VIEW
            data = url
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        startActivity(sendIntent)
    }

    private fun setupToolbar() {
        // The empty title and transparent title color hide any title text; the close icon stands
        // in as the up button.
        binding.toolbarLayout.toolbar.title = ""
        binding.toolbarLayout.toolbar.setTitleTextColor(
            ResourcesCompat.getColor(
                resources,
                android.R.color.transparent,
                null
            )
        )

        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
