package no.valtenor.filemail.app.viewmodels.dialog

import androidx.lifecycle.MutableLiveData
import no.valtenor.filemail.app.arch.SingleLiveEvent

/**
 * This ViewModel is responsible for handling the dialog used to ask for a transfer password
 */
class DialogTransferPasswordInputViewModel(message: String, errorMessage: String) : DialogViewModel {

    // Our message LiveData, containing the message for this dialog
    val message = MutableLiveData<String>()

    // Our error LiveData, this will display an error if set
    val error = MutableLiveData<String>()

    // Our passwordInput LiveData holding the password input
    val passwordInput = MutableLiveData<String>()

    // Our closeRequested SingleLiveEvent
    val closeRequested = SingleLiveEvent<Void?>()

    // Our submitRequested SingleLiveEvent
    val submitRequested = SingleLiveEvent<Void?>()

    /**
     * Unlike the other dialogs, this uses postValue, so construction may happen on any thread.
     * Both values arrive later, so message.value can still be null right after construction. The
     * error is posted even when it is empty.
     */
    init {
        // Set our message
        this.message.postValue(message)

        // Set our potential error
        this.error.postValue(errorMessage)
    }

    /**
     * Will be invoked by the view when the submit button is clicked
     */
    fun onSubmitClicked() {
        // Set our submitRequested event
        submitRequested.call()
    }

    /**
     * Will be invoked by the view when the cancel button is clicked
     */
    fun onCancelClicked() {
        // Set our closeRequested event
        closeRequested.call()
    }
}
