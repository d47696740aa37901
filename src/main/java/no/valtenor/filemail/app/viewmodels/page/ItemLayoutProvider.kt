package no.valtenor.filemail.app.viewmodels.page

import no.valtenor.filemail.app.R

/**
 * Object for providing a layout ID for the attachment item
 * views in the recycler view in the compose page.
 */
object ItemLayoutProvider : (Int) -> Int {
    /**
     * Every position gets the same layout, so the argument is ignored.
     */
    override fun invoke(p1: Int): Int {
        return R.layout.item_attachment_compose
    }
}
