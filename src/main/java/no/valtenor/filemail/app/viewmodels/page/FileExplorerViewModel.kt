/*
 * Keeps a stack of visited directories and shows the contents of the last one as a sorted list of
 * item view models. Any change to the stack triggers a rebuild of that list. Each item's click and
 * long-click events go to two shared observers, which toggle selection in edit mode, open a
 * subdirectory, or hand a file to the sharing service. Deletion first publishes a confirmation
 * dialog. Its delete event removes the selected resources, leaves edit mode and re-lists the
 * current directory.
 */
package no.valtenor.filemail.app.viewmodels.page

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.services.SharingService
import no.valtenor.filemail.app.services.attachment.AttachmentService
import no.valtenor.filemail.app.services.fileutil.FileUtil
import no.valtenor.filemail.app.viewmodels.dialog.DialogDeletionConfirmationViewModel
import no.valtenor.filemail.app.viewmodels.view.ExplorerFileViewModel

/**
 * ViewModel containing data- and handling logic for the file explorer page.
 *
 * @property fileUtil An instance of [FileUtil] to access file related utility functionalities.
 * @property sharingService An instance of [SharingService] to access content sharing functionalities.
 */
class FileExplorerViewModel(
    appContext: Context,
    rootDir: DocumentFile,
    relativeDirName: String?,
    private val fileUtil: FileUtil,
    private val attachmentService: AttachmentService,
    private val sharingService: SharingService
) : BasePageViewModel(appContext) {

    /**
     * Directories from the starting directory to the one shown, with the shown one last. Assigning
     * any value, even the same list, makes the observer registered in init re-list the last entry.
     */
    private val currentPath = MutableLiveData<List<DocumentFile>>()
    /**
     * Page title to be shown as part of the action bar/toolbar.
     */
    val pageTitle = MutableLiveData<String>()
    /**
     * Title to be shown when action mode is enabled.
     */
    val actionModeTitle = MutableLiveData<String>()
    /**
     * Formatted [String] which represents the current path.
     */
    val breadcrumbsText: LiveData<String> = Transformations.map(currentPath) { pathItems ->
        if (pathItems.isNotEmpty())
            // Entries with a null or blank name are skipped. For example, a path [Download,
            // Invoices] gives "Download › Invoices".
            pathItems.filter { !it.name.isNullOrBlank() }.map { it.name }.joinToString(" › ")
        else
            ""
    }
    /**
     * `true` if edit mode is enabled.
     */
    val editModeEnabled = MutableLiveData<Boolean>()
    /**
     * Replaced whenever currentPath is assigned, and ordered by the natural ordering of
     * ExplorerFileViewModel.
     */
    val files = MutableLiveData<List<ExplorerFileViewModel>>()

    val itemLayoutProvider = { _: Int -> R.layout.item_file_explorer }

    val fileRemovalConfirmationDialog = MutableLiveData<DialogDeletionConfirmationViewModel>()

    /**
     * The non-null assertion relies on init setting editModeEnabled to false before any item
     * exists. Outside edit mode, a directory is pushed onto the path and anything else is opened
     * with its MIME type.
     */
    private val itemClickObserver = object : Observer<ExplorerFileViewModel> {
        override fun onChanged(item: ExplorerFileViewModel?) {
            item?.run {
                when {
                    editModeEnabled.value!! -> toggleItemSelectionState(this)
                    isDirectory -> navigateTo(resource)
                    else -> sharingService.openFile(resource.uri, mimeType)
                }
            }
        }
    }

    /**
     * Only the first long click enters edit mode and selects the pressed item. Later long clicks
     * while editing do nothing.
     */
    private val itemLongClickObserver = object : Observer<ExplorerFileViewModel> {
        override fun onChanged(item: ExplorerFileViewModel?) {
            item?.run {
                if (editModeEnabled.value != true) {
                    editModeEnabled.value = true
                    toggleItemSelectionState(this)
                }
            }
        }
    }

    init {
        // Registered before the first navigateTo, so the initial directory is displayed as soon as
        // it is pushed.
        currentPath.observeForever {
            if (it != null) displayDirContent(it.last())
        }
        editModeEnabled.value = false
        pageTitle.value = appContext.getString(R.string.fileExplorer_title)

        // The name is matched only against direct children of rootDir. With no name or no match,
        // navigation starts at rootDir.
        val relativeDir = relativeDirName?.let {
            rootDir.listFiles().firstOrNull { f -> f.name == relativeDirName }
        }
        navigateTo(relativeDir ?: rootDir)
    }

    private fun refreshCurrentDir() {
        // Re-display content of the current directory
        currentPath.value = currentPath.value ?: emptyList()
    }

    private fun navigateTo(dir: DocumentFile): Boolean {
        return if (dir.isDirectory && !dir.name.isNullOrBlank()) {
            // Entries that are not directories or have blank names are rejected. The breadcrumbs
            // can then always show every level.
            currentPath.value = currentPath.value.orEmpty() + dir
            true
        } else false
    }

    private fun toggleItemSelectionState(item: ExplorerFileViewModel) {
        item.isSelected.value = !item.isSelected.value!!
        refreshActionModeTitle()
    }

    private fun refreshActionModeTitle() {
        // With no selection the "no files selected" text is shown. Otherwise the plural resource
        // gets the count, for example 3, as both quantity and placeholder.
        val numSelectedFiles = files.value?.count { it.isSelected.value!! } ?: 0
        actionModeTitle.value = if (numSelectedFiles == 0)
            appContext.getString(R.string.fileExplorer_title_actionMode_noFilesSelected)
        else
            appContext.resources.getQuantityString(
                R.plurals.fileExplorer_title_actionMode,
                numSelectedFiles, numSelectedFiles   // Placeholders are document/item count.
            )
    }

    /**
     * Called when navigating back (within the page). Navigates back to the previous directory, if
     * possible.
     *
     * @return Returns `true`, if navigating back was possible. Otherwise returns `false`.
     */
    fun backPressed(): Boolean {
        return if (canGoBack()) {
            // Drops the last entry. For example, [root, A, B] becomes [root, A], and A is shown.
            currentPath.value = currentPath.value?.run { subList(0, size - 1) }
            true
        } else false
    }

    /**
     * Used to check, whether the user can go back (within the page) to a previously viewed
     * directory.
     */
    private fun canGoBack(): Boolean {
        // Requires at least two entries, so the starting directory is never popped.
        return currentPath.value != null && currentPath.value!!.size > 1
    }

    private fun displayDirContent(dir: DocumentFile) {
        // Detaches the outgoing items from the shared observers, which were added with
        // observeForever and are never removed automatically.
        files.value?.forEach {
            it.clickEvent.removeObserver(itemClickObserver)
            it.longClickEvent.removeObserver(itemLongClickObserver)
        }

        files.value = getDirectoryContent(dir).map {
            ExplorerFileViewModel(
                attachmentService = attachmentService,
                resource = it,
                fileName = it.name.orEmpty(),
                isDirectory = it.isDirectory,
                mimeType = it.type ?: "application/octet-stream",
                fileSize = if (it.isDirectory) null else it.length()
            ).apply {
                clickEvent.observeForever(itemClickObserver)
                longClickEvent.observeForever(itemLongClickObserver)
            }
        }.sorted()
    }

    fun editModeClosed() {
        files.value?.forEach { it.isSelected.value = false }
        editModeEnabled.value = false
        actionModeTitle.value = ""
    }

    fun selectAllFilesClicked() {
        files.value?.forEach { it.isSelected.value = true }
        refreshActionModeTitle()
    }

    fun deleteClicked() {
        // Captured when delete is clicked, so the dialog acts on this snapshot, not on later
        // selection changes.
        val selectedFiles = files.value?.filter { it.isSelected.value == true } ?: emptyList()

        if (selectedFiles.isNotEmpty()) {
            fileRemovalConfirmationDialog.value = DialogDeletionConfirmationViewModel(
                title = appContext.getString(R.string.fileExplorer_dialog_delete_title),
                message = appContext.getString(R.string.fileExplorer_dialog_delete_message),
                deleteButtonLabel = appContext.getString(R.string.general_delete)
            ).apply {
                // Clearing the dialog LiveData lets the view dismiss it.
                closeEvent.observeForever { fileRemovalConfirmationDialog.value = null }
                deleteEvent.observeForever {
                    // Each selected resource is deleted by URI before edit mode is reset and the
                    // directory is re-listed, so removed entries disappear.
                    selectedFiles.forEach { fileUtil.deleteResource(it.resource.uri) }
                    editModeClosed()
                    refreshCurrentDir()
                    fileRemovalConfirmationDialog.value = null
                }
            }
        }
    }

    private fun getDirectoryContent(dir: DocumentFile): List<DocumentFile> {
        // Throws IllegalArgumentException if the directory no longer exists or is not a directory.
        require(dir.exists() && dir.isDirectory) {
            "Path ${dir.name} is not an existing directory"
        }
        return dir.listFiles().asList()
    }

}
