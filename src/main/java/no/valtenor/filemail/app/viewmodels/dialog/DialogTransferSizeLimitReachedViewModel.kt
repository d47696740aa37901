package no.valtenor.filemail.app.viewmodels.dialog

import androidx.lifecycle.MutableLiveData
import no.valtenor.filemail.app.arch.SingleLiveEvent
import no.valtenor.filemail.app.model.dto.UserType

/**
 * This dialog is used to let a user know that he has reached an send limit, along with an action button
 * whose event carries the user's type
 */
class DialogTransferSizeLimitReachedViewModel(title: String, message: String, buttonLabel: String, val userType: UserType): DialogViewModel {

    // Our title LiveData, containing the title for this dialog
    val title = MutableLiveData<String>()

    // Our message LiveData, containing the message for this dialog
    val message = MutableLiveData<String>()

    // Our buttonLabel LiveData, our label for the action button
    val buttonLabel = MutableLiveData<String>()

    // Our SingleLiveEvent LiveData which notifies our View that this dialog should be closed
    val closeEvent = SingleLiveEvent<Void?>()

    // Our SingleLiveEvent LiveData which notifies our View that the action button was clicked
    val submitEvent = SingleLiveEvent<UserType>()

    /**
     * The labels use setValue, so construction must happen on the main thread. userType is fixed
     * here and sent as the payload of every submitEvent, so observers read it from the event
     * itself.
     */
    init {
        this.title.value = title
        this.message.value = message
        this.buttonLabel.value = buttonLabel
    }

    /**
     * This is triggered by the user clicking the cancel button
     */
    fun closeClicked() {
        // Send our notification to close the dialogs window
        closeEvent.call()
    }

    /**
     * This is triggered by the user clicking the action button
     */
    fun submitClicked() {
        // Send our notification about the action button, along with the user type
        submitEvent.postValue(userType)
    }
}
