/*
 * Builds a SettingsService from four dependencies fetched out of the Koin scope, each matched by
 * its constructor parameter's type when invoke runs.
 */
package no.valtenor.filemail.app.services.di.modules

import no.valtenor.filemail.app.services.SettingsService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SettingsServiceDefinition : (Scope, DefinitionParameters) -> SettingsService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SettingsService
    = SettingsService(scope.get(), scope.get(), scope.get(), scope.get())
}
