package no.valtenor.filemail.app.viewmodels.dialog

import androidx.lifecycle.MutableLiveData
import no.valtenor.filemail.app.arch.SingleLiveEvent

/**
 * Used with the `DialogCancellableAction` dialog to provide a dialog with a title, description,
 * action- and close button.
 */
class DialogCancellableActionViewModel(
    title: String,
    message: String,
    actionButtonLabel: String
) : DialogViewModel {

    // Our title LiveData, containing the title for this dialog
    val title = MutableLiveData<String>()

    // Our message LiveData, containing the message for this dialog
    val message = MutableLiveData<String>()

    // Our actionButtonLabel LiveData, containing the action button label for this dialog
    val actionButtonLabel = MutableLiveData<String>()

    // Our event LiveData, which notifies observers about an action-buttons being clicked
    val actionEvent = SingleLiveEvent<Void?>()

    // Our event LiveData, which notifies observers to close this popup
    val closeEvent = SingleLiveEvent<Void?>()

    /**
     * These use setValue rather than postValue, so the constructor must run on the main thread or
     * LiveData throws. Observers that attach later still receive these values.
     */
    init {
        this.title.value = title
        this.message.value = message
        this.actionButtonLabel.value = actionButtonLabel
    }

    /**
     * This method will be invoked by this dialogs view upon clicking the close-button
     */
    fun closeClicked() {
        // Notify our listeners about the close action-button
        closeEvent.call()
    }

    /**
     * This method will be invoked by this dialogs view upon clicking the action-button
     */
    fun actionClicked() {
        // Notify our listeners about the action-button click
        actionEvent.call()
    }
}
