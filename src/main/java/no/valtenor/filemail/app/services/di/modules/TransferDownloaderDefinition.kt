/*
 * Builds a TransferDownloader by resolving eleven dependencies from the Koin scope and passing
 * each to the constructor by parameter name. It shares seven of them with
 * TransferUploaderDefinition and also takes AppConfig, MediaStoreService, SAFService and
 * TempFilesProvider. TransferServiceDefinition resolves a TransferDownloader too, so when that
 * binding comes from this object, any dependency missing here makes TransferService resolution
 * fail as well.
 */
package no.valtenor.filemail.app.services.di.modules

import android.content.Context

import no.valtenor.filemail.app.AppConfig
import no.valtenor.filemail.app.services.ExecutorProvider
import no.valtenor.filemail.app.services.SettingsService
import no.valtenor.filemail.app.services.TempFilesProvider
import no.valtenor.filemail.app.services.api.ApiService
import no.valtenor.filemail.app.services.connectivity.InternetConnectionService
import no.valtenor.filemail.app.services.db.Repository
import no.valtenor.filemail.app.services.downloader.TransferDownloader
import no.valtenor.filemail.app.services.fileutil.FileUtil
import no.valtenor.filemail.app.services.storage.MediaStoreService
import no.valtenor.filemail.app.services.storage.SAFService

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TransferDownloaderDefinition : DefinitionBodyFull<TransferDownloader> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TransferDownloader {
        // Every lookup passes a null qualifier, so each type needs an unqualified binding, and a
        // Context or ApiService declared only under a qualifier would not be picked up here.
        val context = scope.get<Context>(null, null)
        val repository = scope.get<Repository>(null, null)
        val executorProvider = scope.get<ExecutorProvider>(null, null)
        val apiService = scope.get<ApiService>(null, null)
        val fileUtil = scope.get<FileUtil>(null, null)
        val appConfig = scope.get<AppConfig>(null, null)
        val mediaStoreService = scope.get<MediaStoreService>(null, null)
        val safService = scope.get<SAFService>(null, null)
        val tempFilesProvider = scope.get<TempFilesProvider>(null, null)
        val settingsService = scope.get<SettingsService>(null, null)
        val internetConnectionService = scope.get<InternetConnectionService>(null, null)

        // Because the arguments are named, their order here does not have to match the
        // constructor's parameter order.
        return TransferDownloader(
            context = context,
            repository = repository,
            executorProvider = executorProvider,
            apiService = apiService,
            fileUtil = fileUtil,
            appConfig = appConfig,
            mediaStoreService = mediaStoreService,
            safService = safService,
            tempFilesProvider = tempFilesProvider,
            settingsService = settingsService,
            internetConnectionService = internetConnectionService,
        )
    }
}
