package no.valtenor.filemail.app.viewmodels.page

import no.valtenor.filemail.app.model.db.Transfer
import no.valtenor.filemail.app.model.dto.TransferFileDto
import no.valtenor.filemail.app.model.dto.UserDto
import no.valtenor.filemail.app.viewmodels.view.TransferDetailsFileViewModel
import no.valtenor.filemail.app.viewmodels.view.TransferDetailsHeaderViewModel

internal suspend fun TransferDetailsViewModel.prepareItems(
    files: List<TransferFileDto>,
    existingHeaderViewModel: TransferDetailsHeaderViewModel?,
    items: ArrayList<TransferDetailsFileViewModel>
) {

    val imageFiles = prepareImages(files)
    val nonImageFiles = prepareNonImageFiles(files)
    // The count covers both groups, e.g. 3 images plus 2 other files gives 5.
    val headerViewModel = prepareHeader(imageFiles.size + nonImageFiles.size)

    // Expanded state
    existingHeaderViewModel?.let {
        // Copied only when the old header had a value, and posted rather than set.
        it.expanded.value?.let { expanded -> headerViewModel.expanded.postValue(expanded) }
    }

    // Thumbnail mode
    headerViewModel.thumbnailModeEnabled.value = thumbnailModeEnabled.value
    // The value is set first, because observeForever delivers the current value at once.
    headerViewModel.thumbnailModeEnabled.observeForever(thumbnailModeObserver)
    // The thumbnail switch shows only when at least one image exists.
    headerViewModel.thumbnailSwitchVisible.value = imageFiles.isNotEmpty()

    // Sorting
    currentSortingOrder?.let {
        headerViewModel.sortingOrder.value = it
    }

    headerViewModel.sortingOrder.observeForever(sortingObserver)

    // Combine all items in the list
    items.add(headerViewModel)
    // The list order is fixed: header, then images, then other files.
    items.addAll(imageFiles)
    items.addAll(nonImageFiles)

    // Item observers
    items.forEach { item ->
        item.clickObservable.observeForever(itemClickObserver)
        item.longPressObservable.observeForever(itemLongClickObserver)
    }

    // Show forward button for sent transfers, or transfers sent from the user's own email
    forwardButtonVisible.postValue(transfer?.type == Transfer.Type.Sent || (transfer?.emailFrom != null && transfer?.emailFrom == (sessionService.user.value as UserDto).email))

    // Show 'open files' button when downloaded files exists
    openFilesButtonVisible.postValue(!fileDownloadDirectoryEmpty())

    refreshFilesList(items)
}
