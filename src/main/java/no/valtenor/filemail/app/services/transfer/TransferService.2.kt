package no.valtenor.filemail.app.services.transfer

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import no.valtenor.filemail.app.model.dto.TransferDto
import no.valtenor.filemail.app.model.dto.TransferFileDto
import no.valtenor.filemail.app.services.ModelConverter
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.db.Repository
import no.valtenor.filemail.app.utils.exists

class TransferService constructor(private val context: Context,
                                  internal val repository: Repository,
                                  internal val sessionService: SessionService,
                                  private val modelConverter: ModelConverter,
                                  private val _sentTransfersCache: MutableLiveData<ArrayList<TransferDto>>,
                                  private val _inboxTransfersCache: MutableLiveData<ArrayList<TransferDto>>
) {
    suspend fun save(transferDto: TransferDto): TransferDto? {
        // Throws if the transfer's user is not stored.
        val user = repository.getUserById(transferDto.userId)!!
        val userDto = modelConverter.convert(user)
                .apply {
                    // The transfer takes its notify and confirmation flags from the user's
                    // settings, and must get them before it is converted below so the stored row
                    // carries them.
                    transferDto.notify = this.notify
                    transferDto.confirmation = this.confirmation
                }

        // Save transfer
        val transfer = modelConverter.convert(transferDto)
        repository.createOrUpdate(transfer)

        // Set pending transfer id
        transferDto.pendingId = transfer.id

        // Resolve duplicated file names
        val files = resolveDuplicatedNames(transferDto.files)

        // Save files
        for (file in files) {
            val pendingFile =
                    modelConverter.convert(file, transfer.id!!, userDto.id)
            FirebaseCrashlytics.getInstance()
                    .log("TransferService.save()")
            repository.createOrUpdate(pendingFile)
            // Copies the stored id back so the caller's DTOs point at their saved rows.
            file.id = pendingFile.id
        }
        return transferDto
    }

    /**
     * Renames in place and returns the same list. Two "a.txt" become "a_1.txt" and "a_2.txt"; two
     * "notes" become "notes_1" and "notes_2".
     */
    private fun resolveDuplicatedNames(attachmentsList: List<TransferFileDto>): List<TransferFileDto> {
        // Check for duplicate names
        val attachments = attachmentsList.groupBy { it.fileName }
                .filter { it.value.size > 1 }

        for (att in attachments) {
            // A name with two or more dots, such as "x.tar.gz", splits into three or more parts,
            // matches neither branch and keeps its name.
            val parts = att.key?.split('.') ?: emptyList()

            // Without an extension the index is appended to the whole name
            if (parts.size < 2) {
                var i = 1
                att.value.forEach {
                    it.fileName = "${att.key}_${i++}"
                }
                continue
            }
            // With a single extension the index goes before it
            if (parts.size == 2) {
                var i = 1
                att.value.forEach {
                    it.fileName = "${parts[0]}_${i++}.${parts[1]}"
                }
            }
        }

        return attachmentsList
    }

    suspend fun getPendingTransfer(transferId: Long): TransferDto? {
        val pendingTransfer = repository.getPendingTransfer(transferId)
        pendingTransfer ?: return null

        val fileList = repository.getPendingTransferFiles(listOf(transferId))
        return modelConverter.convert(pendingTransfer, fileList)
    }

    fun getTransfer(transferId: String): TransferDto? {
        // Check in inbox
        _inboxTransfersCache.value?.find { it.id == transferId }?.let { return it }
        // Check in sent
        return _sentTransfersCache.value?.find { it.id == transferId }
    }

    suspend fun deletePendingTransferWithFiles(pendingTransferId: Long) {
        // Retrieve transfer and attachments
        val pendingTransfer = repository.getPendingTransfer(pendingTransferId) ?: return

        // Delete files
        repository.deletePendingTransferFiles(pendingTransferId)
        // Delete transfer
        repository.delete(pendingTransfer)
    }

    suspend fun refreshTransferStorageInfo(transferId: String) {
        val transfer = getTransfer(transferId) ?: return
        val user = sessionService.user.value ?: return
        val transferInfo = repository.getTransfer(transferId, user.id) ?: return
        transfer.filesDownloadDir = transferInfo.filesDownloadDir?.let { Uri.parse(it) }
        transfer.relativeDirName = transferInfo.downloadDirName
        var filesChanged = false
        transfer.observableFiles.value?.forEach { file ->
            file.uri?.let {
                if (!it.exists(context)) {
                    file.uri = null
                    filesChanged = true
                }
            }
        }

        if (filesChanged) {
            // The list was changed in place, so the same list is posted again to notify observers;
            // postValue also works off the main thread.
            transfer.observableFiles.postValue(transfer.observableFiles.value)
        }
    }
}
