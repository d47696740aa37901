package no.valtenor.filemail.app.viewmodels.view

/**
 * List item that can be compared with other items by identity and by content.
 */
interface BaseListItemViewModel {
    fun isContentTheSameAs(otherItem: BaseListItemViewModel): Boolean
    /**
     * True when both items stand for the same entry, even if their shown content differs.
     */
    fun isTheSameAs(otherItem: BaseListItemViewModel): Boolean
}
