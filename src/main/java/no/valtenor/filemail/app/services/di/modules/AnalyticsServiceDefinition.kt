/*
 * Builds the analytics service for Koin from the scope's Context, a build-time enable flag and the
 * session service.
 */
package no.valtenor.filemail.app.services.di.modules

import android.content.Context

import no.valtenor.filemail.app.services.analytics.AnalyticsService
import no.valtenor.filemail.app.services.auth.SessionService

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AnalyticsServiceDefinition : Function2<Scope, DefinitionParameters, AnalyticsService> {
	override fun invoke(scope: Scope, parameters: DefinitionParameters): AnalyticsService {
		return no.valtenor.filemail.app.services.analytics.AnalyticsService(
			scope.get<Context>(),
			no.valtenor.filemail.app.BuildConfig.ANALYTICS_ENABLED,
			scope.get<SessionService>()
		)
	}
}
