/*
 * Builds a SharingService from two dependencies that the Koin scope resolves by the types its
 * constructor declares.
 */
package no.valtenor.filemail.app.services.di.modules

import no.valtenor.filemail.app.services.SharingService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SharingServiceDefinition : (Scope, DefinitionParameters) -> SharingService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SharingService
    = SharingService(scope.get(), scope.get())
}
