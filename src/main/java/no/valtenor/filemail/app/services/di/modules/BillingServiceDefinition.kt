/*
 * Builds a BillingService from a Context, a Gson instance, the ApiService, a NotificationService
 * and a SharedPreferencesService, all resolved as unqualified bindings from the given Koin scope.
 */
package no.valtenor.filemail.app.services.di.modules

import android.content.Context

import com.google.gson.Gson

import no.valtenor.filemail.app.services.NotificationService
import no.valtenor.filemail.app.services.SharedPreferencesService
import no.valtenor.filemail.app.services.api.ApiService
import no.valtenor.filemail.app.services.billing.BillingService

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BillingServiceDefinition : DefinitionBodyFull<BillingService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BillingService {
        val context = scope.get<Context>(null, null)
        val gson = scope.get<Gson>(null, null)
        val apiService = scope.get<ApiService>(null, null)
        val notificationService = scope.get<NotificationService>(null, null)
        val sharedPreferencesService = scope.get<SharedPreferencesService>(null, null)

        // The preferences dependency is resolved as SharedPreferencesService but handed over as
        // preferencesService, the constructor's name for it. The Context goes in as context, not
        // as appContext as in some sibling definitions.
        return BillingService(
            context = context,
            gson = gson,
            apiService = apiService,
            notificationService = notificationService,
            preferencesService =  sharedPreferencesService,
        )
    }
}
