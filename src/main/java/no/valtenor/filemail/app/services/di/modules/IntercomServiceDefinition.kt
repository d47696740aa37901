package no.valtenor.filemail.app.services.di.modules

import android.content.Context

import no.valtenor.filemail.app.services.IntercomService
import no.valtenor.filemail.app.services.analytics.AnalyticsService
import no.valtenor.filemail.app.services.auth.SessionService

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The Context resolved here is passed as appContext, so whatever is bound as the default
 * Context is what IntercomService receives.
 */
internal object IntercomServiceDefinition : DefinitionBodyFull<IntercomService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IntercomService {
        val context = scope.get<Context>(null, null)
        val sessionService = scope.get<SessionService>(null, null)
        val analyticsService = scope.get<AnalyticsService>(null, null)

        return IntercomService(
            appContext = context,
            sessionService = sessionService,
            analyticsService = analyticsService,
        )
    }
}
