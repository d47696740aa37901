package no.valtenor.filemail.app.viewmodels.dialog

import androidx.lifecycle.MutableLiveData
import no.valtenor.filemail.app.arch.SingleLiveEvent

/**
 * Used with the `DialogDeletionConfirmation` dialog to provide a dialog with a title, description,
 * delete- and close button.
 */
class DialogDeletionConfirmationViewModel(title: String, message: String, deleteButtonLabel: String) : DialogViewModel {

    // Our title LiveData, containing the title for this dialog
    val title = MutableLiveData<String>()

    // Our message LiveData, containing the message for this dialog
    val message = MutableLiveData<String>()

    // Our deleteButtonLabel LiveData, containing the delete button label for this dialog
    val deleteButtonLabel = MutableLiveData<String>()

    // Our event LiveData, which notifies observers about an action-buttons being clicked
    val deleteEvent = SingleLiveEvent<Void?>()

    // Our event LiveData, which notifies observers to close this popup
    val closeEvent = SingleLiveEvent<Void?>()


    /**
     * All three values use setValue, so the constructor must run on the main thread and the view
     * can bind them at once. Empty strings are not checked here and pass through unchanged.
     */
    init {
        this.title.value = title
        this.message.value = message
        this.deleteButtonLabel.value = deleteButtonLabel
    }

    /**
     * This method will be invoked by this dialogs view upon clicking the cancel-button
     */
    fun closeClicked() {
        // Notify our listeners about the cancel action-button
        closeEvent.call()
    }

    /**
     * This method will be invoked by this dialogs view upon clicking the delete-button
     */
    fun deleteClicked() {
        // Notify our listeners about the delete action-button
        deleteEvent.call()
    }
}
