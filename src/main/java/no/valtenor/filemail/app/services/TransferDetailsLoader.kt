/*
 * Loads transfer details from the API on a background executor, stores them in the repository and
 * publishes the set of transfer ids whose details are stored. queueForDownload records an id in
 * scheduledForLoading and runs loadTransferDetails on the executor; that method fetches the
 * details, retries failed requests and passes a successful result to updateTransferData.
 * updateTransferData writes the transfer and its files, keeps local file fields, prunes stale
 * files, adds the id to the LiveData set and drops it from the schedule. A connectivity observer
 * re-queues scheduled entries when the connection leaves None.
 */
package no.valtenor.filemail.app.services

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.runBlocking
import no.valtenor.filemail.app.model.api.ApiTransfer
import no.valtenor.filemail.app.model.db.Transfer
import no.valtenor.filemail.app.model.dto.UserDto
import no.valtenor.filemail.app.services.api.ApiService
import no.valtenor.filemail.app.services.connectivity.InternetConnectionService
import no.valtenor.filemail.app.services.connectivity.InternetConnectionService.ConnectionType
import no.valtenor.filemail.app.services.connectivity.InternetConnectionService.DataTransferState
import no.valtenor.filemail.app.services.db.Repository

class TransferDetailsLoader(
    private val repository: Repository,
    private val executorProvider: ExecutorProvider,
    private val apiService: ApiService,
    private val internetConnectionService: InternetConnectionService,
    private val modelConverter: ModelConverter
) {

    /**
     * The retry count is changed in place by the load running on the executor thread.
     */
    private data class ScheduleDetails(val user: UserDto, var retries: Int)

    private lateinit var executor: ExecutorService
    private var lastInternetConnectionState: ConnectionType? = null

    /**
     * Retries start at 0, so a failing request is sent at most three times: the first failure
     * takes it to 1, the second to 2, and the third finds 2 and gives up.
     */
    private val MAX_RETRY_COUNT = 2
    private val _loadedDetails = MutableLiveData<HashSet<String>>()

    /**
     * An entry stays here after an offline failure so the connectivity observer can queue it
     * again. It is removed after a successful store or when retries run out.
     */
    private val scheduledForLoading = ConcurrentHashMap<String, ScheduleDetails>()

    init {

        // Setting this synchronously means updateTransferData can read the value with !!, and
        // setValue requires the main thread, so the loader must be built there.
        _loadedDetails.value = HashSet()


        internetConnectionService.connectionType.observeForever(object : Observer<ConnectionType> {
            override fun onChanged(connectionState: ConnectionType?) {
                // Re-queue pending loads once the connection comes back
                if (lastInternetConnectionState == ConnectionType.None &&
                        internetConnectionService.checkDataTransferCapabilities() == DataTransferState.Operational) {
                    if (scheduledForLoading.isNotEmpty()) {
                        for ((key, value) in scheduledForLoading) {
                            // Each re-queue replaces the entry, which resets its retry count to 0.
                            queueForDownloadInternal(key, value.user)
                        }
                    }
                }
                // This is stored after the check, so the next change is compared with this one.
                lastInternetConnectionState = connectionState
            }

        })
    }

    fun getLoadedDetails(): LiveData<HashSet<String>>{
        return _loadedDetails
    }

    @Synchronized
    fun queueForDownload(transferId: String, user: UserDto){
        // This skips ids already scheduled, but the observer calls queueForDownloadInternal
        // directly and bypasses it.
        if(scheduledForLoading.containsKey(transferId)){
            return
        }
        queueForDownloadInternal(transferId, user)
    }

    @Synchronized
    private fun queueForDownloadInternal(transferId: String, user: UserDto){
        // postValue updates the value asynchronously, so a just-stored id may not be visible here
        // yet.
        val isLoaded = _loadedDetails.value?.contains(transferId) ?: false
        if(isLoaded){
            return
        }

        scheduledForLoading[transferId] = ScheduleDetails(user, 0)

        when {
            // The executor is created on first use and replaced once it is shut down or
            // terminated.
            this::executor.isInitialized -> when {
                executor.isShutdown -> executor = executorProvider.provideDetailsDownloadExecutor()
                executor.isTerminated -> executor = executorProvider.provideDetailsDownloadExecutor()
            }
            else -> executor = executorProvider.provideDetailsDownloadExecutor()
        }

        // runBlocking blocks this worker thread until the whole load, including retries, finishes.
        executor.execute(Runnable {
            runBlocking {
                loadTransferDetails(transferId, user)
            }
        })
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private suspend fun loadTransferDetails(transferId: String, user: UserDto){
        val dbTransfer = repository.getTransfer(transferId, user.id)
        // A protected transfer with no stored password is not requested, and its id stays
        // scheduled.
        if(dbTransfer?.passwordProtected == true && (dbTransfer.password.isNullOrEmpty())){
            return
        }

        val response = apiService.getTransferDetails(transferId, password = dbTransfer?.password)
        if(!response.isSuccessful){
            val networkStatus = internetConnectionService.connectionType.value
            // An offline failure does not count as a retry, and the entry is kept for the
            // connectivity observer.
            if(networkStatus == ConnectionType.None){

                return
            }
            // If the entry is gone, nothing is retried.
            val scheduleDetails = scheduledForLoading[transferId] ?: return
            if(scheduleDetails.retries >= MAX_RETRY_COUNT){
                scheduledForLoading.remove(transferId)
                return
            }
            // The retry is a recursive call on the same thread.
            scheduleDetails.retries++
            loadTransferDetails(transferId, user)
            return
        }

        // A successful response is expected to carry a transfer.
        val apiTransfer = response.result?.transfer!!

        updateTransferData(apiTransfer, user)
    }

    /**
     * loadedFromLink only takes effect when no transfer is stored yet.
     */
    public suspend fun updateTransferData(apiTransfer: ApiTransfer, user: UserDto, loadedFromLink: Boolean = false){
        val dbTransfer = repository.getTransfer(apiTransfer.id, user.id)
        val type = dbTransfer?.type
            ?: if (user.email == apiTransfer.sender) Transfer.Type.Sent else Transfer.Type.Received
        val value = dbTransfer?.transferFromLink
        // A stored transfer keeps its own flag; only a new one takes loadedFromLink.
        val successfullyLoadedFromLink = value ?: loadedFromLink
        val transferToStore = modelConverter.convert(apiTransfer, type, successfullyLoadedFromLink, user.id)
        repository.createOrUpdate(transferToStore, backupLocalFieldsBeforeUpdate = true)
        val dbFiles = ArrayList(repository.getTransferFilesForTransfers(listOf(transferToStore.id), user.id))
        // The same timestamp goes into every file converted in this pass and into
        // removeFilesOlderThan, so it serves as the cutoff for pruning.
        val loadedAt = System.currentTimeMillis()
        if(dbFiles.isNotEmpty()){
            for(file in apiTransfer.files){
                // Match by md5 and name when both md5 values are known, otherwise by name and size
                val dbFile = dbFiles.firstOrNull { dbFile ->
                    if(dbFile.md5.isNullOrBlank().not() && file.md5.isBlank().not()){
                        dbFile.md5 == file.md5 && dbFile.fileName == file.fileName
                    } else {
                        // A missing stored size falls back to localSize. For example, a stored
                        // file with size null and localSize 1024 matches an API file of the same
                        // name with size 1024.
                        dbFile.fileName == file.fileName && file.size == (dbFile.size ?: dbFile.localSize)
                    }
                }
                if(dbFile != null){
                    val transferFileToStore = modelConverter.convert(file, transferToStore.id, user.id, loadedAt)
                    // Copying id, uri, localSize and isDownloaded makes the update overwrite the
                    // existing row without losing its local download state.
                    transferFileToStore.id = dbFile.id
                    transferFileToStore.uri = dbFile.uri
                    transferFileToStore.localSize = dbFile.localSize
                    transferFileToStore.isDownloaded = dbFile.isDownloaded
                    FirebaseCrashlytics.getInstance().log("TransferDetailsLoader.updateTransferData() -> dbFile not null")
                    repository.createOrUpdate(transferFile = transferFileToStore)
                } else {
                    FirebaseCrashlytics.getInstance().log("TransferDetailsLoader.updateTransferData() -> dbFile null")
                    val transferFileToStore = modelConverter.convert(file, transferToStore.id, user.id, loadedAt)
                    repository.createOrUpdate(transferFile = transferFileToStore)
                }
            }
        } else {
            for(file in apiTransfer.files){
                FirebaseCrashlytics.getInstance().log("TransferDetailsLoader.updateTransferData() -> empty transfer files list")
                val transferFileToStore = modelConverter.convert(file, transferToStore.id, user.id, loadedAt)
                repository.createOrUpdate(transferFile = transferFileToStore)
            }
        }
        repository.removeFilesOlderThan(loadedAt, apiTransfer.id, user.id)
        // A new HashSet is posted so observers receive a distinct instance.
        val currentTransferFiles = _loadedDetails.value!!
        currentTransferFiles.add(apiTransfer.id)
        _loadedDetails.postValue(HashSet(currentTransferFiles))

        scheduledForLoading.remove(apiTransfer.id)
    }

    /**
     * This keeps only the loaded ids that appear in transferIds. The change arrives through
     * postValue, so it is not visible at once.
     */
    fun removeFromCacheExceptGiven(transferIds: List<String>){
        val currentCachedTransferIds = _loadedDetails.value ?: HashSet()
        _loadedDetails.postValue(HashSet(currentCachedTransferIds.filter{ transferId ->
            transferIds.contains(transferId)
        }))
    }
}
