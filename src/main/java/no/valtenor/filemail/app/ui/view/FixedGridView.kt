/*
 * Declares FixedGridView as a class with no supertype, constructor parameters or members.
 */
package no.valtenor.filemail.app.ui.view

class FixedGridView
