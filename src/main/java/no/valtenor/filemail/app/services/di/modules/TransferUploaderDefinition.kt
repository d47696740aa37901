/*
 * Builds a TransferUploader from seven unqualified lookups in the Koin scope: the Context,
 * Repository, ExecutorProvider, ApiService, InternetConnectionService, SettingsService and
 * FileUtil. Each one goes to the constructor under the same name it is resolved into, and the
 * download definition takes these same seven plus four more.
 */
package no.valtenor.filemail.app.services.di.modules

import android.content.Context

import no.valtenor.filemail.app.services.ExecutorProvider
import no.valtenor.filemail.app.services.SettingsService
import no.valtenor.filemail.app.services.api.ApiService
import no.valtenor.filemail.app.services.connectivity.InternetConnectionService
import no.valtenor.filemail.app.services.db.Repository
import no.valtenor.filemail.app.services.fileutil.FileUtil
import no.valtenor.filemail.app.services.uploader.TransferUploader

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TransferUploaderDefinition : DefinitionBodyFull<TransferUploader> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TransferUploader {
        // Context is looked up without a qualifier, so the uploader receives the same unqualified
        // Context binding that the downloader and TransferService definitions request.
        val context = scope.get<Context>(null, null)
        val repository = scope.get<Repository>(null, null)
        val executorProvider = scope.get<ExecutorProvider>(null, null)
        val apiService = scope.get<ApiService>(null, null)
        val internetConnectionService = scope.get<InternetConnectionService>(null, null)
        val settingsService = scope.get<SettingsService>(null, null)
        val fileUtil = scope.get<FileUtil>(null, null)

        return TransferUploader(
            context = context,
            repository = repository,
            executorProvider = executorProvider,
            apiService = apiService,
            internetConnectionService = internetConnectionService,
            settingsService = settingsService,
            fileUtil = fileUtil
        )
    }
}
