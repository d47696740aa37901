package no.valtenor.filemail.app.viewmodels.view

import androidx.lifecycle.MutableLiveData

class SearchViewModel {

    /**
     * This is the field, which holds the current query entered in UI.
     */
    val query = MutableLiveData<String>()

    /**
     * Called whenever the "Clear" button is clicked in search box.
     */
    fun clearClicked() {
        // Clearing sets an empty string, not null, so observers always get a string.
        query.value = ""
    }
}
