package no.valtenor.filemail.app.viewmodels.view

/**
 * Class with no members, constructor parameters or behavior.
 */
class TransferFileListViewModel
