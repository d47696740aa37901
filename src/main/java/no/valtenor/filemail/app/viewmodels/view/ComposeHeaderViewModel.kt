/*
 * Holds the compose screen's header inputs as LiveData, keeping recipients both as lists and as
 * raw text. It derives whether the email fields are shown from the active transfer type.
 */
package no.valtenor.filemail.app.viewmodels.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import no.valtenor.filemail.app.viewmodels.page.ComposeViewModel

class ComposeHeaderViewModel : HeaderViewModel() {
    val activeTransferType = MutableLiveData<Int>()
    val emailsTo = MutableLiveData<ArrayList<String>>()
    val emailsFrom = MutableLiveData<ArrayList<String>>()
    val subject = MutableLiveData<String>()
    val message = MutableLiveData<String>()
    val emailsToRawText = MutableLiveData<String>()
    val emailsFromRawText = MutableLiveData<String>()
    val emailsToValidationError = MutableLiveData<String?>()
    val fromEnabled = MutableLiveData<Boolean>()
    /**
     * activeTransferType holds an enum ordinal, so this is true only for the Email ordinal. It
     * emits nothing until activeTransferType is set and this LiveData is observed.
     */
    val emailFieldsVisible: LiveData<Boolean> = Transformations.map(activeTransferType) {
        ComposeViewModel.TransferType.Email.ordinal == it
    }
}
