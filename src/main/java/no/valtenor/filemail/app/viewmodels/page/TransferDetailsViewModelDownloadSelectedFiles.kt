package no.valtenor.filemail.app.viewmodels.page

import no.valtenor.filemail.app.services.analytics.AnalyticsService

internal suspend fun TransferDetailsViewModel.downloadSelectedFiles() {
    // A null or empty selection means every file not yet downloaded.
    val downloadAll = selectedForDownload.value.isNullOrEmpty()

    // Falls back to an empty list when the chosen source is null.
    downloadFiles((if (downloadAll) notDownloadedFiles.value else selectedForDownload.value)?.toList() ?: listOf())

    // Analytics
    analyticsService.logEvent(
        if (downloadAll) AnalyticsService.Event.DownloadAllFiles else AnalyticsService.Event.DownloadSelectedFiles
    )
}
