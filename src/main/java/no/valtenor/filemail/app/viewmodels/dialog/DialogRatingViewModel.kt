package no.valtenor.filemail.app.viewmodels.dialog

import no.valtenor.filemail.app.arch.SingleLiveEvent
import no.valtenor.filemail.app.services.RatingService

/**
 * Used with the `DialogRating` dialog to provide a rating prompt to an user requesting
 * them to perform a rating on the app.
 */
class DialogRatingViewModel(private val ratingService: RatingService): DialogViewModel {

    // Our SingleLiveEvent LiveData which notifies our View that this dialog should be closed
    val closeEvent = SingleLiveEvent<Void?>()

    /**
     * This method is invoked upon clicking the "Ask me later" (popup will close afterwards) button
     */
    fun askMeLaterClicked() {
        // Send our notification to close the dialogs window
        closeEvent.call()
    }

    /**
     * This method is invoked upon clicking the "Rate" button, this will close the popup and
     * request a rating from our rating service.
     */
    fun rateClicked() {
        // Send our notification to close the dialogs window
        closeEvent.call()
        // Notify our rating service
        ratingService.ratingRequested()
    }

    /**
     * This method is invoked upon clicking the "Don't Rate" button, which will close the popup
     * and tell our rating service not to ask again.
     */
    fun dontRateClicked() {
        // Send our notification to close the dialogs window
        closeEvent.call()
        // Notify our rating service
        ratingService.dontAskAgainRequested()
    }

}
