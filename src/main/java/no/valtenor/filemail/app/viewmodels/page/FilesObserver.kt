/*
 * Rebuilds the view model's list items whenever a new file list is observed. It first detaches the
 * view model's click, long-press, thumbnail-mode and sorting observers from the current items. It
 * keeps any header item it finds so that item can be reused. It then hands the files, that header
 * and a fresh, empty list to prepareItems in a coroutine.
 */
package no.valtenor.filemail.app.viewmodels.page

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import no.valtenor.filemail.app.model.dto.TransferFileDto
import no.valtenor.filemail.app.viewmodels.view.TransferDetailsFileViewModel
import no.valtenor.filemail.app.viewmodels.view.TransferDetailsHeaderViewModel

internal class FilesObserver(
    private val viewModel: TransferDetailsViewModel
) : Observer<List<TransferFileDto>> {
    override fun onChanged(files: List<TransferFileDto>) {
        val items = ArrayList<TransferDetailsFileViewModel>()
        // Stays null when the current items hold no header; if several headers exist, the last one
        // seen is kept.
        var existingHeaderViewModel: TransferDetailsHeaderViewModel? = null

        // Remove observers from existing items
        (viewModel._items.value ?: listOf()).forEach {
            it.clickObservable.removeObserver(viewModel.itemClickObserver)
            it.longPressObservable.removeObserver(viewModel.itemLongClickObserver)

            if (it is TransferDetailsHeaderViewModel) {
                existingHeaderViewModel = it
                it.thumbnailModeEnabled.removeObserver(viewModel.thumbnailModeObserver)
                it.sortingOrder.removeObserver(viewModel.sortingObserver)
            }
        }

        // Prepares files for UI and refreshes the list
        viewModel.viewModelScope.launch {
            viewModel.prepareItems(files, existingHeaderViewModel, items)
        }
    }
}
