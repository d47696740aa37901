package no.valtenor.filemail.app.viewmodels.view

import androidx.lifecycle.MutableLiveData
import no.valtenor.filemail.app.model.dto.TransferValidity

/**
 * Contains the data that will be shown in an
 * [no.valtenor.filemail.app.views.AvailabilityToggleView].
 */
class AvailabilityToggleViewModel(
        val option: TransferValidity,
        label: String,
        private val changeHandler: ((TransferValidity) -> Unit)
) {
    val label = MutableLiveData<String>()
    val isChecked = MutableLiveData<Boolean>()

    init {
        this.label.value = label
    }

    /**
     * Handle onClick event of AvailabilityToggleView.
     */
    fun onClick() {
        // Passes this toggle's option on; isChecked is not updated here and is left to the
        // handler's owner.
        changeHandler.invoke(option)
    }
}
