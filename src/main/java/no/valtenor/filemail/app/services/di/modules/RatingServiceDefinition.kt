/*
 * Builds a RatingService from two unqualified lookups in the Koin scope it is given.
 */
package no.valtenor.filemail.app.services.di.modules

import android.content.Context

import no.valtenor.filemail.app.services.RatingService
import no.valtenor.filemail.app.services.SharedPreferencesService

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Like IntercomService, this receives the default Context binding under the name
 * appContext, alongside SharedPreferencesService.
 */
internal object RatingServiceDefinition : DefinitionBodyFull<RatingService> {
    /**
     * Resolution throws if the scope holds no unqualified binding for either Context or
     * SharedPreferencesService, so both must be declared in a loaded module before a RatingService
     * is requested.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RatingService {
        val context = scope.get<Context>(null, null)
        val sharedPreferencesService = scope.get<SharedPreferencesService>(null, null)

        return RatingService(
            appContext = context,
            preferencesService = sharedPreferencesService,
        )
    }
}
