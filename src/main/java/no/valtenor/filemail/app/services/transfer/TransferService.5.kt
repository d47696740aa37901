package no.valtenor.filemail.app.services.transfer

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.ArrayList
import java.util.HashMap
import no.valtenor.filemail.app.errors.ApiErrorCode
import no.valtenor.filemail.app.errors.ErrorCode
import no.valtenor.filemail.app.model.db.PendingTransfer
import no.valtenor.filemail.app.model.db.Transfer
import no.valtenor.filemail.app.model.dto.TransferDto
import no.valtenor.filemail.app.model.dto.UserDto
import no.valtenor.filemail.app.services.ModelConverter
import no.valtenor.filemail.app.services.TransferDetailsLoader
import no.valtenor.filemail.app.services.api.ApiService
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.db.Repository
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.Result
import no.valtenor.filemail.app.utils.Success

class TransferService(
        internal val repository: Repository,
        private val apiService: ApiService,
        internal val sessionService: SessionService,
        private val modelConverter: ModelConverter,
        private val transferDetailsLoader: TransferDetailsLoader
) {

    private val _sentTransfersCache = MutableLiveData<ArrayList<TransferDto>>()
    private val _inboxTransfersCache = MutableLiveData<ArrayList<TransferDto>>()

    internal val transferPasswordCache = HashMap<String, String>()

    suspend fun loadTransferDetailsFromLinkData(
            transferIdType: TransferIdType,
            id: String,
            password: String?
    ): Result<TransferDto> {
        // Exactly one of the two id arguments is non-null, chosen by transferIdType.
        val detailsApiResponse = apiService.getTransferDetails(
            if (transferIdType == TransferIdType.TransferId) id else null,
            if (transferIdType == TransferIdType.TrackId) id else null,
            password)

        if (!detailsApiResponse.isSuccessful) {
            return Failure(
                error = modelConverter.convert(
                    ApiErrorCode.findByCode(detailsApiResponse.error?.errorCode)
                ),
                apiMessage = detailsApiResponse.error?.message
            )
        }

        val serverTransfer = detailsApiResponse.result!!.transfer

        // An expired transfer fails here, before anything is written locally.
        if (serverTransfer.expireDate < System.currentTimeMillis()) {
            return Failure(
                error = ErrorCode.TransferIsExpired
            )
        }

        // This stores the server copy locally before the lookups below read it back by id. The !!
        // there fails if the row is missing. A signed-in user is required, since user.value!!
        // throws on null.
        transferDetailsLoader.updateTransferData(
            serverTransfer,
            sessionService.user.value!! as UserDto,
            true
        )

        FirebaseCrashlytics.getInstance().log("TransferService.loadTransferDetailsFromLinkData()")

        val userId = (sessionService.user.value!! as UserDto).id

        val transfer = repository.getTransfer(serverTransfer.id, userId)!!

        when (transfer.type) {
            Transfer.Type.Received -> {
                reloadCache(_inboxTransfersCache, repository.getReceivedTransfers(userId), userId)
            }
            Transfer.Type.Sent -> {
                reloadCache(_sentTransfersCache, repository.getSentTransfers(userId), userId)
            }
            else -> {
                // nothing to do
            }
        }

        // The password is keyed by the id as given, which may be a transfer id or a track id, so
        // getTransferPasswordFromCache only finds it under that same id. It is stored only after
        // the load succeeds.
        if (password != null) {
            transferPasswordCache[id] = password
        }

        // The transfer is read again after the cache reload, together with its files.
        val tranferToReturn = modelConverter.convert(
            repository.getTransfer(serverTransfer.id, userId)!!,
            repository.getTransferFilesForTransfers(listOf(serverTransfer.id), userId)
        )
        return Success(tranferToReturn)
    }

    /**
     * An empty input returns an empty list without calling the API. A null result means the
     * request failed. Otherwise the list holds only the addresses the server marked invalid.
     */
    suspend fun validateEmails(emails: List<String>): List<String>? {
        if(emails.isEmpty()) {
            return emptyList()
        }

        val apiEmailAddresses = modelConverter.convert(emails)

        val apiResponse = apiService.validateEmails(apiEmailAddresses)

        if (!apiResponse.isSuccessful) {
            return null
        }

        return apiResponse.result!!.validationResult!!
            .filter { !it.isValid }
            .map { it.email!! }
    }

    fun getTransferPasswordFromCache(transferId: String): String? {
        return transferPasswordCache[transferId]
    }

    suspend fun getResumableTransfers(userId: Long): List<PendingTransfer> {
        return repository.getResumableTransfers(userId)
    }

    enum class TransferIdType(val code: String) {
        TransferId("d"),
        TrackId("t");

        companion object {
            /**
             * An unknown code returns null.
             */
            fun parse(code: String): TransferIdType? {
                return TransferIdType.values().find {
                    type -> type.code == code
                }
            }
        }
    }

    companion object
}
