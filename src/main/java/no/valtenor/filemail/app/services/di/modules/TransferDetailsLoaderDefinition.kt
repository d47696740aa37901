/*
 * Builds a TransferDetailsLoader from a Repository, an ExecutorProvider, the ApiService, an
 * InternetConnectionService and a ModelConverter, each taken from the scope's unqualified
 * bindings. Unlike the downloader and uploader definitions, it takes no Context.
 */
package no.valtenor.filemail.app.services.di.modules

import no.valtenor.filemail.app.services.ExecutorProvider
import no.valtenor.filemail.app.services.ModelConverter
import no.valtenor.filemail.app.services.TransferDetailsLoader
import no.valtenor.filemail.app.services.api.ApiService
import no.valtenor.filemail.app.services.connectivity.InternetConnectionService
import no.valtenor.filemail.app.services.db.Repository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TransferDetailsLoaderDefinition : DefinitionBodyFull<TransferDetailsLoader> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TransferDetailsLoader {
        val repository = scope.get<Repository>(null, null)
        val executorProvider = scope.get<ExecutorProvider>(null, null)
        val apiService = scope.get<ApiService>(null, null)
        val internetConnectionService = scope.get<InternetConnectionService>(null, null)
        // The auth and transfer service definitions also resolve ModelConverter, and whether they
        // receive the same instance depends on how its binding is declared.
        val modelConverter = scope.get<ModelConverter>(null, null)

        return TransferDetailsLoader(
            repository = repository,
            executorProvider = executorProvider,
            apiService = apiService,
            internetConnectionService = internetConnectionService,
            modelConverter = modelConverter
        )
    }
}
