/*
 * Lets DiffUtil compare an old and a new list of list-item view models by position. Identity comes
 * from isTheSameAs and content equality from isContentTheSameAs. The RecyclerView binding adapter
 * passes its current items as the old list.
 */
package no.valtenor.filemail.app.databinding

import androidx.recyclerview.widget.DiffUtil
import no.valtenor.filemail.app.viewmodels.view.BaseListItemViewModel

/**
 * DiffUtil callback comparing two lists of list item view models
 */
class GenericDiffUtil(
    private val oldItems: List<BaseListItemViewModel>,
    private val updatedItems: List<BaseListItemViewModel>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size
    override fun getNewListSize(): Int = updatedItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].isTheSameAs(updatedItems[newItemPosition])
    }

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame accepted. False makes the row
     * rebind.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].isContentTheSameAs(updatedItems[newItemPosition])
    }
}
