/*
 * Holds one attachment's display values as LiveData and serves as a list item. Items count as the
 * same when their ids match, and their content counts as the same when name, size and thumbnail
 * match. A remove click emits the id through a single-shot event, and natural ordering sorts ids
 * in descending order.
 */
package no.valtenor.filemail.app.viewmodels.view

import androidx.lifecycle.MutableLiveData
import no.valtenor.filemail.app.arch.SingleLiveEvent

/**
 * Contains the data that will be shown in an [no.valtenor.filemail.app.views.AttachmentView].
 *
 * Extends [TransferDetailsFileViewModel] because this view model is also used in
 * [no.valtenor.filemail.app.viewmodels.page.TransferDetailsViewModel].
 */
class AttachmentViewModel(
        val id: String,
        thumbnail: String?,
        fileName: String,
        fileSize: String,
        readOnly: Boolean = false
) : TransferDetailsFileViewModel(), Comparable<AttachmentViewModel> {
    override val type = Type.Attachment
    val thumbnail = MutableLiveData<String>()
    val fileName = MutableLiveData<String>()
    val fileSize = MutableLiveData<String>()
    val removeButtonVisible = MutableLiveData<Boolean>()
    val removeAttachmentRequest = SingleLiveEvent<String>()

    init {
        // postValue delivers on the main thread later, so right after construction these values
        // may still read as null.
        this.thumbnail.postValue(thumbnail)
        this.fileName.postValue(fileName)
        this.fileSize.postValue(fileSize)

        // Read-only attachments never show the remove button.
        this.removeButtonVisible.postValue(!readOnly)
    }

    override fun isTheSameAs(otherItem: BaseListItemViewModel): Boolean {
        // Checking the type first lets non-attachment items return false here instead of failing
        // the cast on the next line.
        if ((otherItem as TransferDetailsFileViewModel).type != type) return false

        return (otherItem as AttachmentViewModel).id == id
    }

    override fun isContentTheSameAs(otherItem: BaseListItemViewModel): Boolean {
        // The other item is assumed to be an AttachmentViewModel; any other type throws
        // ClassCastException.
        val otherVM = otherItem as AttachmentViewModel

        return fileName.value == otherVM.fileName.value &&
            fileSize.value == otherVM.fileSize.value &&
            thumbnail.value == otherVM.thumbnail.value
    }

    fun removeClicked() {
        // setValue must be called on the main thread.
        removeAttachmentRequest.value = id
    }

    /**
     * For example, ids "a" and "b" compare as "a".compareTo("b"), which is negative, so "b" sorts
     * before "a".
     */
    override fun compareTo(other: AttachmentViewModel): Int {
        // Note the flipping of other.id and id in this case to
        // get reverse sorting
        return other.id.compareTo(this.id)
    }
}
