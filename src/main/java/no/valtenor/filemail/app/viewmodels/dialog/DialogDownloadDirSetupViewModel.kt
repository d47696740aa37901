package no.valtenor.filemail.app.viewmodels.dialog

import no.valtenor.filemail.app.arch.SingleLiveEvent

/**
 * Dialog used to ask the user to pick a default download dir
 */
class DialogDownloadDirSetupViewModel(title: String, message: String): DialogConfirmationViewModel(title, message) {

    // Our SingleLiveEvent LiveData which notifies our View that we should pick a download dir
    val pickDirEvent = SingleLiveEvent<Void?>()

    /**
     * Close our dialog
     */
    fun cancel() {
        // Send our notification to close the dialogs window
        closeEvent.call()
    }

    /**
     * This method will be invoked by the view if the user clicks on the pick download directory button
     */
    fun pickDownloadDirClicked() {
        // Send our notification to pick a download dir
        pickDirEvent.call()
        // Send our notification to close the dialogs window
        closeEvent.call()
    }

}
