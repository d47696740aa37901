/*
 * Creates a SharedPreferencesService around a single dependency resolved from the Koin scope at
 * the moment this definition is invoked.
 */
package no.valtenor.filemail.app.services.di.modules

import no.valtenor.filemail.app.services.SharedPreferencesService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SharedPreferencesServiceDefinition : (Scope, DefinitionParameters) -> SharedPreferencesService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SharedPreferencesService
    = SharedPreferencesService(scope.get())
}
