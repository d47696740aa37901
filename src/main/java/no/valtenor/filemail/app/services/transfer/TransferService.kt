package no.valtenor.filemail.app.services.transfer

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import no.valtenor.filemail.app.model.db.PendingTransfer
import no.valtenor.filemail.app.model.dto.ProgressDto
import no.valtenor.filemail.app.model.dto.TransferDto
import no.valtenor.filemail.app.services.ModelConverter
import no.valtenor.filemail.app.services.SettingsService
import no.valtenor.filemail.app.services.TempFilesProvider
import no.valtenor.filemail.app.services.TransferDetailsLoader
import no.valtenor.filemail.app.services.api.ApiService
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.connectivity.InternetConnectionService
import no.valtenor.filemail.app.services.db.Repository
import no.valtenor.filemail.app.services.downloader.TransferDownloader
import no.valtenor.filemail.app.services.fileutil.FileUtil
import no.valtenor.filemail.app.services.uploader.TransferUploader
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.Success

class TransferService(
  private val context: Context,
  private val repository: Repository,
  private val apiService: ApiService,
  private val sessionService: SessionService,
  private val modelConverter: ModelConverter,
  private val transferUploader: TransferUploader,
  private val transferDownloader: TransferDownloader,
  private val transferDetailsLoader: TransferDetailsLoader,
  private val fileUtil: FileUtil,
  private val tempFilesProvider: TempFilesProvider,
  private val settingsService: SettingsService,
  private val internetConnectionService: InternetConnectionService
){

  private val _uploadQueue = MutableLiveData<Map<TransferDto, MutableLiveData<ProgressDto<UploadStatus>>>>()
  val uploadQueue: LiveData<Map<TransferDto, MutableLiveData<ProgressDto<UploadStatus>>>> get() = _uploadQueue

  private val _downloadQueue = MutableLiveData<Map<String, MutableLiveData<ProgressDto<DownloadDetailedStatus>>>>()
  val downloadQueue: LiveData<Map<String, MutableLiveData<ProgressDto<DownloadDetailedStatus>>>> get() = _downloadQueue

  private val _sentTransfersCache = MutableLiveData<ArrayList<TransferDto>>()
  val sentTransfersCache: LiveData<ArrayList<TransferDto>> get() = _sentTransfersCache

  private val _inboxTransfersCache = MutableLiveData<ArrayList<TransferDto>>()
  val inboxTransfersCache: LiveData<ArrayList<TransferDto>> get() = _inboxTransfersCache
  val transferDetailsCache: LiveData<HashSet<String>> = transferDetailsLoader.loadedDetails

  var lastRememberedShowForALlUsersState: Boolean
  private val transferPasswordCache: HashMap<String, String> = HashMap()

  enum class UploadStatus {
    Initializing, Uploading, Completing, Completed, Cancelled, Failed
  }

  init {
    lastRememberedShowForALlUsersState = settingsService.showTransfersOfAllUsers.value!!
    // Queues and caches start empty, so their values are non-null once construction finishes.
    _uploadQueue.value = HashMap()
    _downloadQueue.value = HashMap()
    _sentTransfersCache.value = ArrayList()
    _inboxTransfersCache.value = ArrayList()
    sessionService.user.observeForever(UserObserver(this))
    // Blocks construction until pending transfers are normalised, so no observer or upload starts
    // against stale rows. Uploads cut off mid-transfer go back to Initialized, and other users'
    // pending transfers are dropped.
    runBlocking {
      repository.changeTransfersStatus(
        PendingTransfer.Status.Uploading,
        PendingTransfer.Status.Initialized
      )
      repository.removeCompletedPendingTransfers()
      // Requires a signed-in user when the service is built, otherwise this throws.
      val userId = sessionService.user.value!!.id
      repository.deletePendingTransferByUserExceptGiven(userId)
      clearTempAndInterruptedFiles()
    }
    // Copies the set before iterating, so later changes to the loader's set don't alter this pass.
    transferDetailsLoader.loadedDetails.observeForever { ids -> ids?.let { updateFilesData(HashSet(it)) } }
    GlobalScope.launch {
      val userId = sessionService.user.value!!.id
      // Runs after the blocking cleanup, without holding up construction. Every cancelled transfer
      // is expected to have a stored id.
      repository.getCancelledTransfers(userId).forEach { pt -> cancelUpload(pt.id!!) }
    }
    settingsService.showTransfersOfAllUsers.observeForever(ShowTransfersOfAllUsersObserver(this))
  }

  private suspend fun clearTempAndInterruptedFiles() {
    repository.getInterruptedFiles().forEach interruptedFiles@{
      val uriString = it.uri
      // Entries without a URI have nothing to delete and are left unchanged.
      val fileUri = if (uriString != null) Uri.parse(uriString) else return@interruptedFiles
      when (val deleteResult = fileUtil.deleteResource(fileUri)) {
        is Failure -> deleteResult.print()
        is Success -> {
          // The record is cleared only after a successful delete. On failure it stays as it is and
          // is tried again on the next start.
          it.uri = null
          it.localSize = 0
          repository.createOrUpdate(it)
        }
      }
    }
    tempFilesProvider.clearTempFileDirs()
  }
  private fun updateFilesData(transferIdSet: Collection<String>) {
    for (id in transferIdSet) {
      GlobalScope.launch {
        // Both caches are searched, so a transfer listed in each is reloaded twice.
        val transfer = _sentTransfersCache.value?.find {
          it.id == id
        }
        transfer?.let {
          reloadFilesData(it)
        }
        val transfer2 = _inboxTransfersCache.value?.find {
          it.id == id
        }
        transfer2?.let {
          reloadFilesData(it)
        }
      }
    }
  }

  companion object {
    const val FILEMAIL_AUTHORITY = "filemail.com"
    const val FILEMAIL_SCHEME = "filemail"
    const val SHORT_AUTHORITY = "fil.email"
  }
}
