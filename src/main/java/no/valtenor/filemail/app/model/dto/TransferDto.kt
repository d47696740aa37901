/*
 * Mutable holder for one upload or download transfer, covering status, addresses, options,
 * download target, counts, times, view colours and password. The file list sits in a LiveData that
 * views can observe, and the files property reads from it.
 */
package no.valtenor.filemail.app.model.dto

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import no.valtenor.filemail.app.model.db.PendingTransfer
import no.valtenor.filemail.app.model.db.Transfer

class TransferDto(
    var status: PendingTransfer.Status?,
    var type: Transfer.Type,

    var pendingId: Long? = null,
    var id: String? = null,

    //upload
    var key: String? = null,
    var emailsTo: ArrayList<String>? = null,
    var emailFrom: String? = null,
    var subject: String? = null,
    var message: String? = null,
    var userId: Long,

    //options
    var validity: TransferValidity? = null,

    files: List<TransferFileDto> = listOf(),

    var downloadUrl: String? = null,
    var filesDownloadDir: Uri? = null,
    var relativeDirName: String? = null,

    var numberOfDownloads: Int = 0,
    var size: Long = 0L,
    var sentTime: Long = 0L,
    var expiryTime: Long?,

    //util for views
    var contactColorHex: String? = null,
    var contactLetter: String? = null,

    //password
    var requiresPassword: Boolean = false,
    var password: String? = null,

    var notify: Boolean = true,
    var confirmation: Boolean = true
) {
    /**
     * Posting a new list here also changes what files returns.
     */
    val observableFiles = MutableLiveData<List<TransferFileDto>>()

    // Falls back to the initial list until the posted value has been delivered
    val files: List<TransferFileDto>
        get() = observableFiles.value ?: _filesInitialValue

    /**
     * Here files means the constructor parameter, because it shadows the property.
     */
    private val _filesInitialValue: List<TransferFileDto> = files

    /**
     * postValue delivers the list to the main thread later, so the initial-list fallback covers
     * the gap until then.
     */
    init {
        observableFiles.postValue(files)
    }
}
