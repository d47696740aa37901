package no.valtenor.filemail.app.viewmodels.view

open class HeaderViewModel : TransferDetailsFileViewModel() {
    override val type = Type.Header

    /**
     * Only the type is compared, so any two headers count as the same item.
     */
    override fun isTheSameAs(otherItem: BaseListItemViewModel): Boolean {
        return (otherItem as TransferDetailsFileViewModel).type == this.type
    }

    override fun isContentTheSameAs(otherItem: BaseListItemViewModel): Boolean {
        // Headers hold no content of their own, so any two are considered equal.
        return true
    }
}
