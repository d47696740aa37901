package no.valtenor.filemail.app.services.transfer

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import no.valtenor.filemail.app.model.dto.ProgressDto
import no.valtenor.filemail.app.model.dto.TransferDto
import no.valtenor.filemail.app.model.dto.TransferFileDto
import no.valtenor.filemail.app.services.ModelConverter
import no.valtenor.filemail.app.services.db.Repository
import no.valtenor.filemail.app.services.fileutil.FileUtil
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.Success
import no.valtenor.filemail.app.utils.exists

class TransferService(
    private val context: Context,
    private val repository: Repository,
    private val modelConverter: ModelConverter,
    private val fileUtil: FileUtil,
    private val _downloadQueue: MutableLiveData<MutableMap<String, MutableLiveData<ProgressDto<DownloadDetailedStatus>>>>,
    private val _sentTransfersCache: MutableLiveData<ArrayList<TransferDto>>,
    private val _inboxTransfersCache: MutableLiveData<ArrayList<TransferDto>>
) {
    suspend fun reloadFileInfo(transferId: String, userId: Long): List<TransferFileDto>? {
        val transferFiles = repository.getTransferFilesForTransfers(listOf(transferId), userId)

        for (dbFile in transferFiles) {

            if(dbFile.uri?.isNotBlank() != true) continue
            // With no queue value yet, no file is checked or saved.
            val downloadQueue = _downloadQueue.value ?: continue

            // Files are reset only while nothing is downloading, so a download in progress keeps
            // its uri and size.
            if (downloadQueue.isEmpty()) {

                val uri = Uri.parse(dbFile.uri)

                if (!dbFile.isDownloaded) {
                    dbFile.uri = null
                    dbFile.localSize = 0
                }

                // Checks the uri parsed before the reset above, so a file whose target is gone
                // also loses its downloaded flag.
                if (!uri.exists(context)) {
                    dbFile.uri = null
                    dbFile.localSize = 0
                    dbFile.isDownloaded = false
                }

                FirebaseCrashlytics.getInstance().log("TransferService.reloadFileInfo()")
                repository.createOrUpdate(dbFile)
            }
        }

        return transferFiles.map { modelConverter.convert(it) }
    }

    // Reload with updated data if locally stored info is different that is in the memory
    suspend fun reloadFilesData(transferDto: TransferDto) {

        val dbFiles = repository.getTransferFilesForTransfers(listOf(transferDto.id!!), transferDto.userId)
        // Repost when the file count differs or any thumbnail is not an http URL.
        if (transferDto.files.size != dbFiles.size || transferDto.observableFiles.value?.any { !it.largeThumbnailUri.startsWith("http") } == true) {
            transferDto.observableFiles.postValue(dbFiles.map { modelConverter.convert(it) })
        }
    }

    // Delete local file reference from TransferFiles
    suspend fun deleteLocalFiles(fileIds: List<Long>) {

        val savedFiles = repository.getTransferFiles(fileIds)

        if(savedFiles.isEmpty()) return

        for (savedFile in savedFiles) {

            if (!savedFile.isDownloaded || savedFile.uri?.isNotBlank() != true) continue

            val uri = Uri.parse(savedFile.uri)
            val resourceResult = fileUtil.deleteResource(uri)

            when (resourceResult) {
                is Failure -> {
                    resourceResult.print()
                    // One failed delete stops the whole call: later files keep their uri and the
                    // caches below are not refreshed, while files already deleted stay saved as
                    // not downloaded.
                    return
                }
                is Success -> {
                    savedFile.isDownloaded = false
                    savedFile.uri = null
                    savedFile.localSize = 0

                    FirebaseCrashlytics.getInstance().log("TransferService.deleteLocalFiles()")
                    repository.createOrUpdate(savedFile)
                }
            }
        }

        // All fileIds are taken to belong to the transfer of the first file found.
        val transferId = savedFiles.first().transferId ?: return

        val inboxTransfers = _inboxTransfersCache.value ?: ArrayList()
        val sentTransfers = _sentTransfersCache.value ?: ArrayList()
        val allTransfers = ArrayList<TransferDto>()
        allTransfers.addAll(inboxTransfers)
        allTransfers.addAll(sentTransfers)

        val transferDtos = allTransfers.filter { it.id == transferId }

        for (transferDto in transferDtos) {

            transferDto.observableFiles.value
                ?.filter { fileIds.contains(it.id) }
                ?.forEach { it.uri = null }

            // Reassigning the same list notifies observers of the in-place uri changes; this
            // setter must run on the main thread.
            transferDto.observableFiles.value = transferDto.observableFiles.value
        }
    }

    enum class UploadStatus {
        Initializing,
        Uploading,
        Completing,
        Completed,
        Cancelled,
        Failed
    }

    data class DownloadDetailedStatus(
        val status: DownloadStatus,
        val downloadedFilesIds: List<Long>? = null
    )

    enum class DownloadStatus {
        Initializing,
        Downloading,
        Completed,
        Cancelled,
        Failed
    }

    enum class TransferIdType(val code: String) {
        TransferId("d"),
        TrackId("t");

        companion object {
            /**
             * Returns null for an unknown code.
             */
            fun parse(code: String): TransferIdType? = values().firstOrNull { it.code == code }
        }
    }

    companion object
}
