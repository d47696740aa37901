/*
 * Registers the app's service bindings in one Koin module, each handing construction to a matching
 * Definition object with the resolving scope and any parameters given at the injection site. Every
 * entry except BillingService is a single, so Koin builds each at most once and hands the same
 * instance to every later request. The module must be loaded into Koin before any of these types
 * are asked for.
 */
package no.valtenor.filemail.app.services.di.modules

import no.valtenor.filemail.app.services.navigation.NavigationService
import org.koin.dsl.bind
import org.koin.dsl.module

val servicesModule = module {

    // Factory
    // Factory scope gives each injection point its own BillingService, so no state is shared
    // between callers.
    factory { BillingServiceDefinition.invoke(this, it) }

    // Singleton
    single { GsonDefinition.invoke(this, it) }
    // Koin creates a single on its first request, not in line order, so a definition that needs
    // another service resolves it through the scope passed as this.
    single { FileUtilDefinition.invoke(this, it) }
    single { AppConfigDefinition.invoke(this, it) }
    single { TempFilesProviderDefinition.invoke(this, it) }
    single { AnalyticsServiceDefinition.invoke(this, it) }
    single { ExecutorProviderDefinition.invoke(this, it) }
    single { PicassoDefinition.invoke(this, it) }
    single { MediaStoreServiceDefinition.invoke(this, it) }
    single { SafServiceDefinition.invoke(this, it) }
    single { SharedPreferencesServiceDefinition.invoke(this, it) }
    single { ModelConverterDefinition.invoke(this, it) }
    single { InternetConnectionServiceDefinition.invoke(this, it) }
    single { SharingServiceDefinition.invoke(this, it) }
    single { NotificationServiceDefinition.invoke(this, it) }
    single { NotifierServiceDefinition.invoke(this, it) }
    single { ContactProviderDefinition.invoke(this, it) }
    // bind adds NavigationService as a second lookup type for this same instance, so asking for
    // the interface returns the one object NavServiceImplDefinition built.
    single { NavServiceImplDefinition.invoke(this, it) } bind NavigationService::class
    single { SessionServiceDefinition.invoke(this, it) }
    single { SettingsServiceDefinition.invoke(this, it) }
    single { AuthServiceDefinition.invoke(this, it) }

    single { PermissionServiceDefinition.invoke(this, it) }

    single { AttachmentServiceDefinition.invoke(this, it) }

    // Transfer
    single { TransferDetailsLoaderDefinition.invoke(this, it) }
    single { TransferServiceDefinition.invoke(this, it) }
    single { TransferUploaderDefinition.invoke(this, it) }
    single { TransferDownloaderDefinition.invoke(this, it) }

    // Intercom
    single { IntercomServiceDefinition.invoke(this, it) }

    // Rating
    single { RatingServiceDefinition.invoke(this, it) }

    // Region
    single { RegionServiceDefinition.invoke(this, it) }

    // Other
    single { InputValidatorDefinition.invoke(this, it) }
}
