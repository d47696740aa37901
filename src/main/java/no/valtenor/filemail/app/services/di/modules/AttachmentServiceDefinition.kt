/*
 * Builds an AttachmentService from three dependencies looked up in the Koin scope it is handed: a
 * Context, a FileUtil and a NavigationService.
 */
package no.valtenor.filemail.app.services.di.modules

import android.content.Context

import no.valtenor.filemail.app.services.attachment.AttachmentService
import no.valtenor.filemail.app.services.fileutil.FileUtil
import no.valtenor.filemail.app.services.navigation.NavigationService

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AttachmentServiceDefinition : DefinitionBodyFull<AttachmentService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AttachmentService {
        // Each lookup passes a null qualifier and null parameters, so Koin returns the unqualified
        // binding for the type and throws if no such binding exists.
        val context = scope.get<Context>(null, null)
        val fileUtil = scope.get<FileUtil>(null, null)
        val navigationService = scope.get<NavigationService>(null, null)

        return AttachmentService(
            appContext = context,
            fileUtil = fileUtil,
            navigationService = navigationService
        )
    }
}
