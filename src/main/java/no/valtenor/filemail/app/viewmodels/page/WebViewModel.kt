package no.valtenor.filemail.app.viewmodels.page

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData

/**
 * Describes a WebView page that loads a URL.
 */
class WebViewModel(
        appContext: Context,
        title: String,
        val url: Uri,
        // Flag that controls whether click on links  (onShouldOverrideUrlLoading()) should be handled internally
        // or externally in the browser.
        val handleLinksInternally: Boolean
) : BasePageViewModel(appContext) {
    val title = MutableLiveData<String>()

    init {
        // The parameter shadows the property, so "this" is needed to put the string into the
        // LiveData.
        this.title.value = title
    }
}
