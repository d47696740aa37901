/*
 * Builds a TransferService from twelve unqualified lookups in the Koin scope and passes them to
 * its constructor by name. Three of the lookups are TransferUploader, TransferDownloader and
 * TransferDetailsLoader, so resolving a TransferService also triggers their bindings, and any
 * dependency those bindings cannot find makes this call fail as well. The definitions in this
 * package for those three types also request Repository, ApiService, FileUtil and several other
 * types, and whether those requests share one instance depends on how each type is bound.
 */
package no.valtenor.filemail.app.services.di.modules

import android.content.Context

import no.valtenor.filemail.app.services.ModelConverter
import no.valtenor.filemail.app.services.SettingsService
import no.valtenor.filemail.app.services.TempFilesProvider
import no.valtenor.filemail.app.services.TransferDetailsLoader
import no.valtenor.filemail.app.services.api.ApiService
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.connectivity.InternetConnectionService
import no.valtenor.filemail.app.services.db.Repository
import no.valtenor.filemail.app.services.downloader.TransferDownloader
import no.valtenor.filemail.app.services.fileutil.FileUtil
import no.valtenor.filemail.app.services.transfer.TransferService
import no.valtenor.filemail.app.services.uploader.TransferUploader

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TransferServiceDefinition : DefinitionBodyFull<TransferService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TransferService {
        val context = scope.get<Context>(null, null)
        val repository = scope.get<Repository>(null, null)
        val apiService = scope.get<ApiService>(null, null)
        val sessionService = scope.get<SessionService>(null, null)
        val modelConverter = scope.get<ModelConverter>(null, null)
        val transferUploader = scope.get<TransferUploader>(null, null)
        val transferDownloader = scope.get<TransferDownloader>(null, null)
        val transferDetailsLoader = scope.get<TransferDetailsLoader>(null, null)
        val fileUtil = scope.get<FileUtil>(null, null)
        val tempFilesProvider = scope.get<TempFilesProvider>(null, null)
        val settingsService = scope.get<SettingsService>(null, null)
        val internetConnectionService = scope.get<InternetConnectionService>(null, null)

        // Arguments are matched by parameter name, so a constructor change that renames a
        // parameter or adds a required one fails compilation here instead of shifting values.
        return TransferService(
            context = context,
            repository = repository,
            apiService = apiService,
            sessionService = sessionService,
            modelConverter = modelConverter,
            transferUploader = transferUploader,
            transferDownloader = transferDownloader,
            transferDetailsLoader = transferDetailsLoader,
            fileUtil = fileUtil,
            tempFilesProvider = tempFilesProvider,
            settingsService = settingsService,
            internetConnectionService = internetConnectionService
        )
    }
}
