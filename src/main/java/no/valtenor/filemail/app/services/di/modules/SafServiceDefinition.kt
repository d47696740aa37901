/*
 * Creates an SAFService and resolves its three constructor arguments from the Koin scope, left to
 * right, as the constructor declares them.
 */
package no.valtenor.filemail.app.services.di.modules

import no.valtenor.filemail.app.services.storage.SAFService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SafServiceDefinition : (Scope, DefinitionParameters) -> SAFService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SAFService
    = SAFService(scope.get(), scope.get(), scope.get())
}
