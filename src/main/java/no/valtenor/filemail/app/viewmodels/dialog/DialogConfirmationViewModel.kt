package no.valtenor.filemail.app.viewmodels.dialog

import androidx.lifecycle.MutableLiveData
import no.valtenor.filemail.app.arch.SingleLiveEvent

/**
 * This dialog requires a message to be passed on, it will show a dialog with an "OK"
 * action-button which will close the dialog.
 */
open class DialogConfirmationViewModel(title: String, message: String) : DialogViewModel {

    // Our title LiveData, containing the title for this dialog
    val title = MutableLiveData<String>()

    // Our message LiveData, containing the message for this dialog
    val message = MutableLiveData<String>()

    // Our SingleLiveEvent LiveData which notifies our View that this dialog should be closed
    val closeEvent = SingleLiveEvent<Void?>()

    /**
     * Kotlin runs this before any subclass init, so DialogDownloadDirSetupViewModel already has
     * title and message set. setValue means construction must happen on the main thread.
     */
    init {
        this.title.value = title
        this.message.value = message
    }

    /**
     * This method will be invoked by the view if the user clicks on the Ok button which is lying below this dialogs message
     */
    fun okClicked() {
        // Send our notification to close the dialogs window
        closeEvent.call()
    }
}
