/*
 * Koin definition that creates an ExecutorProvider with no dependencies; each invocation
 * constructs a new one, so any sharing comes from how Koin registers it.
 */
package no.valtenor.filemail.app.services.di.modules

import no.valtenor.filemail.app.services.ExecutorProvider

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ExecutorProviderDefinition : Function2<Scope, DefinitionParameters, ExecutorProvider> {
	override fun invoke(scope: Scope, parameters: DefinitionParameters): ExecutorProvider {
		return no.valtenor.filemail.app.services.ExecutorProvider()
	}
}
