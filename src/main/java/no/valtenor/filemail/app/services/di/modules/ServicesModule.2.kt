package no.valtenor.filemail.app.services.di.modules

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Each single is built lazily on first request and then shared; declaration order does not matter
 * because dependencies resolve at that moment, not here.
 */
val servicesModule: Module = module {
    single { GsonDefinition.invoke(this, it) }
    single { ModelConverterDefinition.invoke(this, it) }
    single { SharedPreferencesServiceDefinition.invoke(this, it) }
    single { InternetConnectionServiceDefinition.invoke(this, it) }
    single { SharingServiceDefinition.invoke(this, it) }
    single { FileUtilDefinition.invoke(this, it) }
    single { NotificationServiceDefinition.invoke(this, it) }
    single { NotifierServiceDefinition.invoke(this, it) }
    single { ContactProviderDefinition.invoke(this, it) }
    single { NavServiceImplDefinition.invoke(this, it) }
    single { SessionServiceDefinition.invoke(this, it) }
    single { SafServiceDefinition.invoke(this, it) }
    single { SettingsServiceDefinition.invoke(this, it) }
}
