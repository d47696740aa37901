/*
 * Exposes a badge visibility flag and a click handler for a button.
 */
package no.valtenor.filemail.app.viewmodels.view

import androidx.lifecycle.LiveData

interface IntercomButtonViewModel {
    val badgeVisible: LiveData<Boolean>
    fun intercomButtonClicked()
}
