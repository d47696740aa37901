package no.valtenor.filemail.app.viewmodels.view

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.MutableLiveData
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.arch.SingleLiveEvent
import no.valtenor.filemail.app.services.attachment.AttachmentService
import no.valtenor.filemail.app.utils.TextFormatUtil

class ExplorerFileViewModel(
        private val attachmentService: AttachmentService,
        val resource: DocumentFile,
        fileName: String,
        isDirectory: Boolean,
        mimeType: String,
        fileSize: Long? = null
) : BaseListItemViewModel, Comparable<ExplorerFileViewModel> {

    /**
     * Tells whether this resource is a directory.
     */
    val isDirectory = isDirectory

    val mimeType = mimeType

    /**
     * Holds the thumbnail for the file (either preview image or file-type icon).
     */
    val thumbnail = MutableLiveData<String>()

    /**
     * The filename.
     */
    val fileName = MutableLiveData<String>()

    /**
     * The formatted file size, or empty if no size is known.
     */
    val fileSize = MutableLiveData<String>()

    /**
     * Tells whether this resource is selected by the user or not
     */
    val isSelected = MutableLiveData<Boolean>()

    val clickEvent = SingleLiveEvent<ExplorerFileViewModel>()

    val longClickEvent = SingleLiveEvent<ExplorerFileViewModel>()

    init {
        this.fileName.value = fileName
        this.isSelected.value = false
        // An unknown size is stored as "" rather than null, so the size comparison in
        // isContentTheSameAs still works.
        this.fileSize.value = if (fileSize != null) TextFormatUtil.formatFileSize(fileSize) else ""
        this.thumbnail.value = setupThumbnail(resource.uri, isDirectory).toString()
    }

    /**
     * Directories always get the folder icon, whatever their mime type is.
     */
    private fun setupThumbnail(uri: Uri, isDirectory: Boolean): Uri {
        return if (isDirectory) {
            attachmentService.getThumbnailUriForResource(R.drawable.ic_explorer_dir)
        } else {
            attachmentService.getThumbnailUriForMimeType(mimeType, uri)
        }
    }

    /**
     * Returning true marks the long click as handled.
     */
    fun onLongClick(): Boolean {
        longClickEvent.value = this
        return true
    }

    fun onClick() {
        clickEvent.value = this
    }

    /**
     * Identity is the file name alone. otherItem must be an ExplorerFileViewModel, or the cast
     * throws.
     */
    override fun isTheSameAs(otherItem: BaseListItemViewModel): Boolean {
        return (otherItem as ExplorerFileViewModel).fileName.value == this.fileName.value
    }

    /**
     * Only the thumbnail and size count as content, so a renamed item is a different item rather
     * than changed content.
     */
    override fun isContentTheSameAs(otherItem: BaseListItemViewModel): Boolean {
        val other = otherItem as ExplorerFileViewModel
        return other.thumbnail.value == this.thumbnail.value &&
                other.fileSize.value == this.fileSize.value
    }

    /**
     * Directories always sort before files. Between two of the same kind, names compare ignoring
     * case, so "b.txt" sorts before "C.txt". The !! relies on init having set fileName.
     */
    override fun compareTo(other: ExplorerFileViewModel): Int {
        return if (this.isDirectory xor other.isDirectory) { // isDirectory is different
            if (this.isDirectory) -1 else 1 // Directory, if they are not equal, should be less than files
        } else {
            this.fileName.value!!.compareTo(other.fileName.value!!, true)
        }
    }
}
