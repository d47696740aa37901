/*
 * Builds an AuthService by resolving five collaborators from the Koin scope: ApiService,
 * Repository, AutoFillService, SessionService and ModelConverter. It passes them to the
 * constructor by parameter name.
 */
package no.valtenor.filemail.app.services.di.modules

import no.valtenor.filemail.app.services.ModelConverter
import no.valtenor.filemail.app.services.api.ApiService
import no.valtenor.filemail.app.services.auth.AuthService
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.autofill.AutoFillService
import no.valtenor.filemail.app.services.db.Repository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AuthServiceDefinition : DefinitionBodyFull<AuthService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthService {
        val apiService = scope.get<ApiService>(null, null)
        val repository = scope.get<Repository>(null, null)
        val autoFillService = scope.get<AutoFillService>(null, null)
        val sessionService = scope.get<SessionService>(null, null)
        val modelConverter = scope.get<ModelConverter>(null, null)

        // Named arguments tie this call to AuthService's parameter names, so renaming one there
        // stops this from compiling instead of shifting values between positions.
        return AuthService(
            apiService = apiService,
            repository = repository,
            autoFillService = autoFillService,
            sessionService = sessionService,
            modelConverter = modelConverter
        )
    }
}
