/*
 * Passes on each observed event, which carries no data, by posting null to the view model's
 * downloadInitErrorDialog.
 */
package no.valtenor.filemail.app.viewmodels.page

import androidx.lifecycle.Observer

internal class DownloadInitErrorObserver(
    private val viewModel: TransferDetailsViewModel
) : Observer<Void> {
    override fun onChanged(v: Void?) {
        viewModel.downloadInitErrorDialog.postValue(null)
    }
}
