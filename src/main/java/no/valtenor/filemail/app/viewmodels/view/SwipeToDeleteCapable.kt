/*
 * Marks a list item as allowing swipe-to-delete or not, through one flag.
 */
package no.valtenor.filemail.app.viewmodels.view

interface SwipeToDeleteCapable {
    val allowSwipeToDelete: Boolean
}
