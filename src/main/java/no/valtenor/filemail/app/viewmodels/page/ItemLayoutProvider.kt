package no.valtenor.filemail.app.viewmodels.page

import no.valtenor.filemail.app.R

/**
 * Object for providing a layout ID for the attachment item
 * views in the recycler view in the compose page.
 */
object ItemLayoutProvider : (Int) -> Int {
    /**
     * Every view type gets the same layout, so the argument is ignored.
     */
    override fun invoke(viewType: Int): Int {
        return R.layout.item_attachment_compose
    }
}
