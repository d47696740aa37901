/*
 * Turns a nullable list of transfer file DTOs into attachment view models, showing each file's
 * size as formatted text and routing each item's remove request to the compose view model; a null
 * list yields null.
 */
package no.valtenor.filemail.app.viewmodels.page

import androidx.arch.core.util.Function
import no.valtenor.filemail.app.model.dto.TransferFileDto
import no.valtenor.filemail.app.utils.TextFormatUtil
import no.valtenor.filemail.app.viewmodels.view.AttachmentViewModel

internal class AttachmentViewModelsMapper(private val viewModel: ComposeViewModel)
    : Function<java.util.ArrayList<TransferFileDto>?, List<AttachmentViewModel>?> {

    override fun apply(list: java.util.ArrayList<TransferFileDto>?): List<AttachmentViewModel>? {
        return list?.map { dto ->
            val attViewModel = AttachmentViewModel(
                    dto.localUuid!!,
                    dto.smallThumbnailUri,
                    dto.fileName!!,
                    TextFormatUtil.formatFileSize(dto.size)
            )
            // A forever observer needs no lifecycle owner and stays subscribed until removed, so
            // each call to apply adds one more subscription.
            attViewModel.removeAttachmentRequest.observeForever { attachment ->
                viewModel.removeAttachment(attachment!!)
            }
            attViewModel
        }
    }
}
