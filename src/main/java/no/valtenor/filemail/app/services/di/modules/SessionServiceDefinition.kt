/*
 * Provides a SessionService built from two scope-resolved dependencies, and Koin picks each by the
 * type its constructor parameter expects.
 */
package no.valtenor.filemail.app.services.di.modules

import no.valtenor.filemail.app.services.auth.SessionService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SessionServiceDefinition : (Scope, DefinitionParameters) -> SessionService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SessionService
    = SessionService(scope.get(), scope.get())
}
