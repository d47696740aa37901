/*
 * Constructs an InternetConnectionService from three dependencies pulled out of the Koin scope,
 * where each scope.get() infers the wanted type from the matching constructor parameter.
 */
package no.valtenor.filemail.app.services.di.modules

import no.valtenor.filemail.app.services.connectivity.InternetConnectionService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InternetConnectionServiceDefinition : (Scope, DefinitionParameters) -> InternetConnectionService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): InternetConnectionService
    = InternetConnectionService(scope.get(), scope.get(), scope.get())
}
