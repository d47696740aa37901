/*
 * Passes on each observed event, which carries no data, by posting null to the view model's
 * downloadDirSetupViewModel.
 */
package no.valtenor.filemail.app.viewmodels.page

import androidx.lifecycle.Observer

internal class DownloadDirSetupObserver(
    private val viewModel: TransferDetailsViewModel
) : Observer<Void> {
    override fun onChanged(v: Void?) {
        viewModel.downloadDirSetupViewModel.postValue(null)
    }
}
