/*
 * Orders transfer detail list items so that header items come before everything else. Every other
 * item is cast to GridItemViewModel and compared by name, size or file extension, as
 * [sortingOrder] selects. Descending order is produced by negating the result. When thumbnail mode
 * is on and the two items have different types, image items come first whatever the field or
 * direction.
 */
package no.valtenor.filemail.app.viewmodels.page

import no.valtenor.filemail.app.viewmodels.view.GridItemViewModel
import no.valtenor.filemail.app.viewmodels.view.TransferDetailsFileViewModel
import no.valtenor.filemail.app.viewmodels.view.TransferDetailsHeaderViewModel

/**
 * Sorts TransferDetailsFileViewModels by sorting order specified in [sortingOrder].
 * Header items are always ordered first. See [TransferDetailsFileViewModel.Type]
 * for item types.
 *
 * @param thumbnailModeEnabled if true, [GridItemViewModel] items of different types
 * are ordered images first, then other.
 */
internal class FileOrderComparator(
        private val thumbnailModeEnabled: Boolean,
        private val sortingOrder: TransferDetailsHeaderViewModel.SortingOrder
) : Comparator<TransferDetailsFileViewModel> {

    override fun compare(
            a: TransferDetailsFileViewModel,
            b: TransferDetailsFileViewModel
    ): Int {
        // A header on the left sorts first without looking at the other item.
        if (a.type == TransferDetailsFileViewModel.Type.Header) {
            return -1
        }

        if (b.type == TransferDetailsFileViewModel.Type.Header) {
            return 1
        }

        // Any item that is not a header must be a GridItemViewModel, or this cast throws
        // ClassCastException.
        val itemA = a as GridItemViewModel
        val itemB = b as GridItemViewModel

        // The chosen field decides the order when thumbnail mode is off or both items share a
        // type, so with thumbnail mode off, images and other files mix freely.
        if (!thumbnailModeEnabled || a.type == b.type) {
            // For example, sorting descending by size with 10 and 20 bytes gives -1 from the size
            // branch, and multiplying by -1 gives 1, so the larger file comes first.
            val orderMultiplier = if (sortingOrder.orderAscending) 1 else -1
            return orderMultiplier * when (sortingOrder.orderBy) {
                // Case is ignored, so "apple" sorts before "Banana".
                TransferDetailsHeaderViewModel.OrderBy.Name -> itemA.fileName.compareTo(itemB.fileName, true)
                TransferDetailsHeaderViewModel.OrderBy.Size -> when  {
                    itemA.rawFileSize < itemB.rawFileSize -> -1
                    itemA.rawFileSize == itemB.rawFileSize -> 0
                    else -> 1
                }
                TransferDetailsHeaderViewModel.OrderBy.Type -> itemA.fileExtension.compareTo(itemB.fileExtension, true)
            }
        } else {
            // This branch runs only for items of different types: an image on the left sorts
            // first, and any other left type sorts after the right item.
            return when (a.type) {
                TransferDetailsFileViewModel.Type.Image -> -1
                else -> 1
            }
        }
    }

}
