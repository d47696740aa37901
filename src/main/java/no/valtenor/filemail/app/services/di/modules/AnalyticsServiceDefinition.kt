package no.valtenor.filemail.app.services.di.modules

import android.content.Context

import no.valtenor.filemail.app.services.analytics.AnalyticsService
import no.valtenor.filemail.app.services.auth.SessionService

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AnalyticsServiceDefinition : Function2<Scope, DefinitionParameters, AnalyticsService> {
	override fun invoke(p1: Scope, p2: DefinitionParameters): AnalyticsService {
		return no.valtenor.filemail.app.services.analytics.AnalyticsService(
			p1.get<Context>(),
			no.valtenor.filemail.app.BuildConfig.ANALYTICS_ENABLED,
			p1.get<SessionService>()
		)
	}
}
