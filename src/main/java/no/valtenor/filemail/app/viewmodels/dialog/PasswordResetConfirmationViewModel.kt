package no.valtenor.filemail.app.viewmodels.dialog

import androidx.lifecycle.MutableLiveData
import no.valtenor.filemail.app.arch.SingleLiveEvent

/**
 * This is our ViewModel for the dialog that will appear after requesting a password reset.
 */
class PasswordResetConfirmationViewModel : DialogViewModel {

    /**
     * Our email LiveData, containing the email of the user for which we requested a password reset
     */
    val email = MutableLiveData<String>()

    /**
     * Our okClicked LiveData, notifies observers that we should close the popup
     */
    val okClicked = SingleLiveEvent<Void?>()

    /**
     * Will be invoked by the view when the Ok button is clicked, just closes the popup
     */
    fun onOkClicked() {
        // Send our notification to close the dialogs window
        okClicked.call()
    }
}
