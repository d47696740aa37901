/*
 * Drives a dialog that reports how many resumable transfers the signed-in user has and lets them
 * resume, postpone or discard them. The count is loaded synchronously at construction, and every
 * button ends by firing dismissRequested.
 */
package no.valtenor.filemail.app.viewmodels.dialog

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.arch.SingleLiveEvent
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.transfer.TransferService

class UploadResumeViewModel(
        private val appContext: Context,
        private val transferService: TransferService,
        private val sessionService: SessionService
    ): ViewModel(), DialogViewModel {
    val message = MutableLiveData<String>()
    val dismissRequested = SingleLiveEvent<Void>()

    init {
        // Needs sessionService.user to already hold a user, since the !! throws otherwise; the
        // record count picks the plural form and is also the formatted number.
        runBlocking {
            val records = transferService.getResumableTransfers(sessionService.user.value!!.id)

            message.value = appContext.resources.getQuantityString(
                R.plurals.resume_dialog_message1,
                records.size,
                records.size
            )
        }
    }

    fun resumeClicked() {
        viewModelScope.launch {
            transferService.resumeTransfers(sessionService.user.value!!.id)
        }

        // Fires at once, without waiting for the launched resume, which keeps running in
        // viewModelScope until it finishes or the view model is cleared.
        dismissRequested.call()
    }

    fun askMeLaterClicked() {
        dismissRequested.call()
    }

    fun removePendingClicked() {
        viewModelScope.launch {
            transferService.removeResumableTransfers(sessionService.user.value!!.id)
        }

        dismissRequested.call()
    }
}
