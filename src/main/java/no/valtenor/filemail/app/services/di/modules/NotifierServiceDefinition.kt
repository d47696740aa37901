/*
 * Assembles a NotifierService from eleven dependencies, each resolved from the Koin scope by the
 * type of its constructor parameter, so every one must be registered or creation fails.
 */
package no.valtenor.filemail.app.services.di.modules

import no.valtenor.filemail.app.services.NotifierService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NotifierServiceDefinition : (Scope, DefinitionParameters) -> NotifierService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NotifierService
    = NotifierService(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
}
