package no.valtenor.filemail.app.viewmodels.view

import androidx.lifecycle.MutableLiveData

class GridItemViewModel(
        val fileId: Long,
        itemType: TransferDetailsFileViewModel.Type,
        val smallThumbnail: String,
        val largeThumbnail: String,
        val hasCustomThumbnail: Boolean,
        val gridSize: Int,
        isChecked: Boolean,
        checkEnabled: Boolean,
        isDownloaded: Boolean,
        downloadUrl: String?,
        val fileName: String,
        val fileSize: String,
        val rawFileSize: Long,
        val fileExtension: String
) : TransferDetailsFileViewModel(), Comparable<GridItemViewModel> {

    override val type: Type = itemType
    val downloadUrl: MutableLiveData<String> = MutableLiveData()
    val thumbnail: MutableLiveData<String> = MutableLiveData()
    // Holds its value from construction on, so it can be read before the posts below arrive.
    override val isDownloaded = MutableLiveData(isDownloaded)

    init {
        // Below 4 the large thumbnail is used: a gridSize of 3 gives largeThumbnail, 4 gives
        // smallThumbnail. postValue applies on the main thread later, so the other values can
        // still be null right after construction.
        this.thumbnail.postValue(if (gridSize < 4) largeThumbnail else smallThumbnail)
        this.isChecked.postValue(isChecked)
        this.checkEnabled.postValue(checkEnabled)
        this.downloadUrl.postValue(downloadUrl)
    }

    override fun isTheSameAs(otherItem: BaseListItemViewModel): Boolean {
        // Same item only when both type and fileId match. otherItem must be a GridItemViewModel.
        return (otherItem as TransferDetailsFileViewModel).type == this.type && (otherItem as GridItemViewModel).fileId == this.fileId
    }

    /**
     * The check and download states count as content, so toggling them counts as a change.
     */
    override fun isContentTheSameAs(otherItem: BaseListItemViewModel): Boolean {
        val other = otherItem as GridItemViewModel
        return this.fileName == other.fileName &&
                this.fileSize == other.fileSize &&
                this.smallThumbnail == other.smallThumbnail &&
                this.largeThumbnail == other.largeThumbnail &&
                this.isChecked.value == other.isChecked.value &&
                this.checkEnabled.value == other.checkEnabled.value &&
                this.isDownloaded.value == other.isDownloaded.value &&
                this.rawFileSize == other.rawFileSize &&
                this.fileExtension == other.fileExtension
    }

    /**
     * Higher fileId sorts first. For ids 5 and 9, 9 comes before 5.
     */
    override fun compareTo(other: GridItemViewModel): Int {
        return (other.fileId - this.fileId).toInt()
    }
}
