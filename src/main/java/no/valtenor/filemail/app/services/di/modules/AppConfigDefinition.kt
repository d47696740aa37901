/*
 * Koin definition that returns a fresh AppConfig on each invocation, taking nothing from the scope
 * or the parameters.
 */
package no.valtenor.filemail.app.services.di.modules

import no.valtenor.filemail.app.AppConfig

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppConfigDefinition : Function2<Scope, DefinitionParameters, AppConfig> {
	override fun invoke(scope: Scope, parameters: DefinitionParameters): AppConfig {
		return no.valtenor.filemail.app.AppConfig()
	}
}
