/*
 * Registers AutoFillService as a Koin singleton, built directly with no injected dependencies.
 */
package no.valtenor.filemail.app.services.di.modules

import no.valtenor.filemail.app.services.autofill.AutoFillService
import org.koin.dsl.module

val systemServiceModule = module {
    single { AutoFillService() }
}
