package no.valtenor.filemail.app.viewmodels.page

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.errors.ErrorCode
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.Success

internal suspend fun TransferDetailsViewModel.deleteTransfer(userId: Long) {
    // Both transfer and its id must be set here, or the double-bang throws.
    val result = transferService.deleteTransfer(
        transfer!!.id!!,
        transfer!!.type,
        userId
    )

    if (result is Failure) {
        _progressDialogVisible.postValue(false)

        _toast.postValue(
            appContext.getString(
                when (result.error) {
                    // An invalid-email error from a delete is reported as "not an owner".
                    ErrorCode.General_InvalidEmail -> R.string.transferDetails_delete_error_notAnOwner
                    ErrorCode.NoInternetConnection -> R.string.general_error_noInternet
                    else -> R.string.transferDetails_delete_error_failure
                }
            )
        )
    } else if (result is Success) {
        _progressDialogVisible.postValue(false)

        // The removal signal is sent only after the dialog is hidden.
        viewModelScope.launch {
            notifyTransferRemoved()
        }
    }
}
