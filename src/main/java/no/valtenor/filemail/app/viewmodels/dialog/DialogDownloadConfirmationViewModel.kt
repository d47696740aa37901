package no.valtenor.filemail.app.viewmodels.dialog

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.arch.SingleLiveEvent
import no.valtenor.filemail.app.services.SettingsService
import no.valtenor.filemail.app.services.navigation.directions.FileExplorerDirection
import no.valtenor.filemail.app.services.transfer.TransferService

/**
 * This dialog provides more details regarding a completed transfer, the amount of images and files that was downloaded
 */
class DialogDownloadConfirmationViewModel(
    private val resources: Resources,
    private val transferService: TransferService,
    private val settingsService: SettingsService,
    private val transferId: String,
    numOfFiles: Int,
    numOfPictures: Int
    ) : DialogViewModel {

    // Our title LiveData, containing the title for this dialog
    val title = MutableLiveData<String>()

    // Our message LiveData, containing the message for this dialog
    val message = MutableLiveData<String>()

    // Our imagesDownloadDirectory LiveData, containing the path where our images where downloaded
    val imagesDownloadDirectory = MutableLiveData<String>()

    // Indicator if our image download directory should be visible or not
    val picturesDownloadDirVisible = MutableLiveData<Boolean>()

    // Indicator if our open files button should be visible or not
    val openFilesButtonVisible = MutableLiveData<Boolean>()

    // Our SingleLiveEvent LiveData which notifies our View that files should be opened in the file explorer
    val openFilesEvent = SingleLiveEvent<FileExplorerDirection>()

    // Our SingleLiveEvent LiveData which notifies our View that this dialog should be closed
    val closeEvent = SingleLiveEvent<Void?>()

    /**
     * Only "files only" and "pictures only" get their own title. Every other case falls through to
     * the combined title, including both counts being zero. A null media destination makes both
     * visibility checks below false.
     */
    init {
        // Obtain our title
        title.value = resources.getString(
            when {
                // Set our title description for files only
                numOfFiles > 0 && numOfPictures == 0 -> R.string.transferDownload_dialog_title_files
                // Set our title description for pictures only
                numOfFiles == 0 && numOfPictures > 0 -> R.string.transferDownload_dialog_title_pictures
                // Set our title description files + pictures
                else -> R.string.transferDownload_dialog_title
            }
        )

        // Obtain our message that describes how many pictures and files was downloaded based on the input
        message.value = when {
            // The count is passed twice: once to choose the plural form and once as the format
            // argument. For example, 3 files selects the plural form for 3 and formats it with 3.
            numOfFiles > 0 && numOfPictures == 0 ->
                resources.getQuantityString(R.plurals.transferDownload_dialog_message_files_only, numOfFiles, numOfFiles)
            numOfFiles == 0 && numOfPictures > 0 ->
                resources.getQuantityString(R.plurals.transferDownload_dialog_message_pictures_only, numOfPictures, numOfPictures)
            else -> {
                // This branch also runs when both counts are 0 and then yields both zero-count
                // plurals. For example, 2 files and 5 pictures joins the 2-files text, the
                // 5-pictures text and the suffix with single spaces.
                val strNumOfFiles = resources.getQuantityString(R.plurals.transferDownload_dialog_message_combined_files, numOfFiles, numOfFiles)
                val strNumOfPictures = resources.getQuantityString(R.plurals.transferDownload_dialog_message_combined_pictures, numOfPictures, numOfPictures)
                strNumOfFiles + " " + strNumOfPictures + " " + resources.getString(R.string.transferDownload_dialog_message_combined_suffix)
            }
        }

        // Check if our pictures download dir should be visible, if pics is 0 then we skip it
        picturesDownloadDirVisible.value = ((numOfPictures > 0) && settingsService.mediaDownloadDestination.value == SettingsService.MediaDownloadDestination.MediaStore)

        // Determine if we can show our open file button, this depends on if the files were downloaded
        openFilesButtonVisible.value = (numOfFiles > 0 || (numOfPictures > 0 && settingsService.mediaDownloadDestination.value == SettingsService.MediaDownloadDestination.Files))
    }

    /**
     * This method will be invoked by the view when the ok button is clicked which will close
     * this dialog.
     */
    fun closeClicked() {
        // Send our notification to close the dialogs window
        closeEvent.call()
    }

    /**
     * This method will be invoked by this dialogs view upon clicking the open files button.
     */
    fun openFilesClicked() {
        // Check if we can obtain our transfer object
        transferService.getTransfer(transferId)?.let {
            // Check if our filesDownloadDir might be null
            it.filesDownloadDir?.let { filesDownloadDir ->
                // Notify our listeners that we want to open our files explorer
                openFilesEvent.postValue(FileExplorerDirection(filesDownloadDir, it.relativeDirName))
            }
        }
    }
}
