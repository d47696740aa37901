package no.valtenor.filemail.app.viewmodels.dialog

// Marker interface for all view models used as dialog pop-ups
interface DialogViewModel
