/*
 * Activity that reads a title, a URL and a link-handling flag from its intent and hands them to
 * WebViewModel. It loads the URL in a WebView with JavaScript and DOM storage on. A WebViewClient
 * shows the progress view while a page loads. Unless the view model keeps links internal, the
 * client sends followed links to another app through ACTION_VIEW.
 */
package no.valtenor.filemail.app.ui.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.res.ResourcesCompat
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.databinding.ActivityWebViewBinding
import no.valtenor.filemail.app.ui.activities.base.BasePageActivity
import no.valtenor.filemail.app.viewmodels.page.WebViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Shows a web page (help messenger, terms, privacy) with its title in the toolbar.
 */
class WebViewActivity : BasePageActivity<ActivityWebViewBinding, WebViewModel>() {

    companion object {
        /**
         * Intent extra keys the caller sets; EXTRA_URL must hold a Uri.
         */
        const val EXTRA_TITLE = "EXTRA_TITLE"
        const val EXTRA_URL = "EXTRA_URL"
        const val EXTRA_HANDLE_LINKS_INTERNALLY = "EXTRA_HANDLE_LINKS_INTERNALLY"
    }

    override val layoutId: Int = R.layout.activity_web_view
    /**
     * Read lazily on the first use of viewModel. A missing title becomes an empty string, a
     * missing URL throws at the !!, and a missing flag gives false, so by default links leave the
     * app.
     */
    override val viewModel: WebViewModel by viewModel {
        parametersOf(
            intent.getStringExtra(EXTRA_TITLE) ?: "",
            intent.getParcelableExtra<Uri>(EXTRA_URL)!!,
            intent.getBooleanExtra(EXTRA_HANDLE_LINKS_INTERNALLY, false)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()

        binding.webView.apply {
            // DOM storage and JavaScript are on for every page loaded here, including links
            // followed when handleLinksInternally is true.
            settings.domStorageEnabled = true
            settings.javaScriptEnabled = true
        }

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.progressView.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressView.visibility = View.GONE
            }

            // Links followed from the page stay in the WebView (false) or go to the browser
            // (true keeps the WebView from loading them). The initial loadUrl does not pass here.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (viewModel.handleLinksInternally || url == null) return false
                handleLinkClick(Uri.parse(url))
                return true
            }

            // Newer Android versions call this WebResourceRequest form; both forms apply the same
            // rule.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url
                if (viewModel.handleLinksInternally || url == null) return false
                handleLinkClick(url)
                return true
            }
        }

        binding.webView.loadUrl(viewModel.url.toString())
    }

    private fun handleLinkClick(url: Uri) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, url).apply {
                // NEW_TASK starts the handling app in its own task rather than on this activity's
                // stack.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        } catch (e: ActivityNotFoundException) {
            // No installed app handles this link.
        }
    }

    private fun setupToolbar() {
        // The bound title view shows the title, so the toolbar's own title is hidden.
        binding.toolbarLayout.toolbar.title = ""
        // A transparent title colour keeps the toolbar title invisible even if something sets it
        // later.
        binding.toolbarLayout.toolbar.setTitleTextColor(
            ResourcesCompat.getColor(resources, android.R.color.transparent, null)
        )

        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
