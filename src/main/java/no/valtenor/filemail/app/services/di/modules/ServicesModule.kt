package no.valtenor.filemail.app.services.di.modules

import com.google.gson.Gson
import com.squareup.picasso.Picasso
import no.valtenor.filemail.app.AppConfig
import no.valtenor.filemail.app.services.ContactProvider
import no.valtenor.filemail.app.services.ExecutorProvider
import no.valtenor.filemail.app.services.InputValidator
import no.valtenor.filemail.app.services.IntercomService
import no.valtenor.filemail.app.services.ModelConverter
import no.valtenor.filemail.app.services.NotificationService
import no.valtenor.filemail.app.services.NotifierService
import no.valtenor.filemail.app.services.RatingService
import no.valtenor.filemail.app.services.RegionService
import no.valtenor.filemail.app.services.SettingsService
import no.valtenor.filemail.app.services.SharedPreferencesService
import no.valtenor.filemail.app.services.SharingService
import no.valtenor.filemail.app.services.TempFilesProvider
import no.valtenor.filemail.app.services.TransferDetailsLoader
import no.valtenor.filemail.app.services.analytics.AnalyticsService
import no.valtenor.filemail.app.services.attachment.AttachmentService
import no.valtenor.filemail.app.services.auth.AuthService
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.billing.BillingService
import no.valtenor.filemail.app.services.connectivity.InternetConnectionService
import no.valtenor.filemail.app.services.downloader.TransferDownloader
import no.valtenor.filemail.app.services.fileutil.FileUtil
import no.valtenor.filemail.app.services.navigation.NavServiceImpl
import no.valtenor.filemail.app.services.navigation.NavigationService
import no.valtenor.filemail.app.services.permissions.PermissionService
import no.valtenor.filemail.app.services.storage.MediaStoreService
import no.valtenor.filemail.app.services.storage.SAFService
import no.valtenor.filemail.app.services.transfer.TransferService
import no.valtenor.filemail.app.services.uploader.TransferUploader
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Declaration order does not set creation order: each single is built on its first request, and
 * factories are built on every request.
 */
val servicesModule = module {

    // Factory
    factory { Gson() }
    factory { FileUtil() }
    // Factory scope gives each injection point its own BillingService, so no state is shared
    // between callers.
    factory { BillingService() }

    // Singleton
    single { AppConfig() }
    single { TempFilesProvider() }
    single { AnalyticsService() }
    single { ExecutorProvider() }
    // Picasso.get() already returns the library's shared instance; this only makes that instance
    // injectable.
    single { Picasso.get() }
    single { MediaStoreService() }
    single { SAFService() }
    single { SharedPreferencesService() }
    single { ModelConverter() }
    single { InternetConnectionService() }
    single { SharingService() }
    single { NotificationService() }
    single { NotifierService() }
    single { ContactProvider() }
    // The bind lets callers ask for NavigationService and receive this same single NavServiceImpl
    // instance.
    single { NavServiceImpl() } bind NavigationService::class
    single { SessionService() }
    single { SettingsService() }
    single { AuthService() }

    single { PermissionService() }

    single { AttachmentService() }

    // Transfer
    single { TransferDetailsLoader() }
    single { TransferService() }
    single { TransferUploader() }
    single { TransferDownloader() }

    // Intercom
    single { IntercomService() }

    // Rating
    single { RatingService() }

    // Region
    single { RegionService() }

    // Other
    single { InputValidator() }
}
