package no.valtenor.filemail.app.viewmodels.dialog

import no.valtenor.filemail.app.arch.SingleLiveEvent

/**
 * Used with the `DialogMediaDownloadDestination` dialog to provide a dialog with 2 actions (MediaStore buttions & Files button),
 * where the MediaStore indicates to store to images such that its accessible in the Photos app whilst the Files button indicates
 * to store it to our custom download location where it can be seen in our internal file explorer view
 */
class DialogMediaDownloadDestinationViewModel: DialogViewModel {

    /**
     * Our custom enum containing our supported choices
     */
    enum class Destination {
        /**
         * Each constant is posted by exactly one handler, mediaStoreClicked or filesClicked.
         * postValue delivers the choice to observers later on the main thread, not during the
         * click itself.
         */
        MediaStore,
        Files
    }

    // Our selectedDestination LiveData, denoting which action-button was clicked
    val selectedDestination = SingleLiveEvent<Destination>()

    /**
     * This method will be invoked by this dialogs view upon clicking the save to MediaStore button
     */
    fun mediaStoreClicked() {
        // Notify our listeners about the MediaStore action-button
        selectedDestination.postValue(Destination.MediaStore)
    }

    /**
     * This method will be invoked by this dialogs view upon clicking the save to files button
     */
    fun filesClicked() {
        // Notify our listeners about the Files action-button
        selectedDestination.postValue(Destination.Files)
    }
}
