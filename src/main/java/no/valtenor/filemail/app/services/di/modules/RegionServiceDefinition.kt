package no.valtenor.filemail.app.services.di.modules

import no.valtenor.filemail.app.services.RegionService
import no.valtenor.filemail.app.services.SharedPreferencesService
import no.valtenor.filemail.app.services.api.ApiService
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.connectivity.InternetConnectionService

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin factory for RegionService. Each scope.get call throws if the scope has no definition for that
 * type, so all four must be registered.
 */
internal object RegionServiceDefinition : Function2<Scope, DefinitionParameters, RegionService> {
	override fun invoke(scope: Scope, parameters: DefinitionParameters): RegionService {
		return no.valtenor.filemail.app.services.RegionService(
			scope.get<ApiService>(),
			scope.get<SessionService>(),
			scope.get<SharedPreferencesService>(),
			scope.get<InternetConnectionService>()
		)
	}

}
