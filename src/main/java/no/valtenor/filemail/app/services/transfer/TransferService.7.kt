package no.valtenor.filemail.app.services.transfer

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import no.valtenor.filemail.app.model.db.Transfer
import no.valtenor.filemail.app.model.dto.TransferDto
import no.valtenor.filemail.app.services.ModelConverter
import no.valtenor.filemail.app.services.SettingsService
import no.valtenor.filemail.app.services.TransferDetailsLoader
import no.valtenor.filemail.app.services.api.ApiService
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.db.Repository

class TransferService(
    private val repository: Repository,
    private val apiService: ApiService,
    private val sessionService: SessionService,
    private val modelConverter: ModelConverter,
    private val transferDetailsLoader: TransferDetailsLoader,
    private val settingsService: SettingsService,
    private val _inboxTransfersCache: MutableLiveData<ArrayList<TransferDto>>
) {
    suspend fun loadReceivedTransfersFromBackend(userId: Long) {
        FirebaseCrashlytics.getInstance().log("TransferService.loadReceivedTransfersFromBackend()")
        // For -1 the backend is never contacted; the inbox cache is rebuilt from the local store
        // only.
        if (userId == -1L) {
            val receivedTransfers = repository.getReceivedTransfers(userId)
            reloadCache(_inboxTransfersCache, receivedTransfers, userId)
            return
        }

        val getOthersTransfers =
            settingsService.getShowTransfersOfAllUsers().value!!
        val apiResponse = apiService.getReceivedTransfers(getOthersTransfers)

        // On a failed request fall back to the locally stored transfers
        if (!apiResponse.isSuccessful()) {
            val transfers = repository.getReceivedTransfers(userId)
            reloadCache(_inboxTransfersCache, transfers, userId)
            return
        }

        val receivedTransfers: List<Transfer>? = apiResponse.result?.transfers
            ?.map {
                modelConverter.convert(it, Transfer.Type.Received, false, userId)
            }

        // A successful response without a transfer list counts as a failure: nothing is stored or
        // deleted locally.
        if (receivedTransfers == null) {
            val localReceivedTransfers = repository.getReceivedTransfers(userId)
            reloadCache(_inboxTransfersCache, localReceivedTransfers, userId)
            return
        }

        for (t in receivedTransfers) {
            repository.createOrUpdate(t, true)
        }

        val transfersIds = receivedTransfers.map { it.id }
        // Runs after the upserts, so an empty list from the backend removes every local received
        // transfer of this user.
        repository.deleteTransfersExceptGiven(transfersIds, Transfer.Type.Received, userId)

        // Drop cached details of transfers no longer stored locally
        val sentTransfers = repository.getSentTransfers(userId)
        // Read again after the deletion so the cache matches the store.
        val receivedTransers = repository.getReceivedTransfers(userId)
        // Sent ids are included so their details stay cached.
        val allDbTransfersIds =
            sentTransfers
                .map { it.id }
                .toList() + receivedTransers.map { it.id }
        transferDetailsLoader.removeFromCacheExceptGiven(allDbTransfersIds)
        reloadCache(_inboxTransfersCache, receivedTransers, userId)
    }
}
