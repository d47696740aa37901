/*
 * Koin definition that builds the MediaStoreService from the scope's Context, the only dependency
 * it receives.
 */
package no.valtenor.filemail.app.services.di.modules

import android.content.Context

import no.valtenor.filemail.app.services.storage.MediaStoreService

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MediaStoreServiceDefinition : Function2<Scope, DefinitionParameters, MediaStoreService> {
	override fun invoke(scope: Scope, parameters: DefinitionParameters): MediaStoreService {
		// Constructs a new service on each invocation; whether callers share one depends on how
		// this definition is registered.
		return no.valtenor.filemail.app.services.storage.MediaStoreService(
			scope.get<Context>(),
		)
	}
}
