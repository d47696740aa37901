package no.valtenor.filemail.app.viewmodels.page

internal suspend fun TransferDetailsViewModel.notifyTransferRemoved() {
    // Tells observers of transferRemoved that this transfer is gone.
    transferRemoved.call()
}
