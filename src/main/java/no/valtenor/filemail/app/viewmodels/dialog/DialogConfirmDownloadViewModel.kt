package no.valtenor.filemail.app.viewmodels.dialog

import androidx.lifecycle.MutableLiveData
import no.valtenor.filemail.app.arch.SingleLiveEvent

/**
 * ViewModel for the `DialogConfirmDownload` dialog, this displays a message and
 * has 2 action-buttons (Yes & No, confirm & cancel, etc)
 */
class DialogConfirmDownloadViewModel(message: String): DialogViewModel {

    // Our message LiveData, containing the message for this dialog
    val message = MutableLiveData<String>()

    // Our "confirm" SingleLiveEvent, that will be invoked when "yes" was clicked
    val eventConfirm = SingleLiveEvent<Void?>()

    // Our "cancel" SingleLiveEvent, that will be invoked when "no" was clicked
    val eventCancel = SingleLiveEvent<Void?>()

    /**
     * The message is set with setValue, so the view model must be built on the main thread. The
     * value is present before the view first observes it.
     */
    init {
        this.message.value = message
    }

    /**
     * This defines what should happen upon clicking the "no" action-button.
     */
    fun noClicked() {
        eventCancel.call()
    }

    /**
     * This defines what should happen upon clicking the "yes" action-button.
     */
    fun yesClicked() {
        eventConfirm.call()
    }
}
