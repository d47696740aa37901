/*
 * Builds a PermissionService whose only dependency is the scope's unqualified Context, passed
 * under the parameter name appContext.
 */
package no.valtenor.filemail.app.services.di.modules

import android.content.Context

import no.valtenor.filemail.app.services.permissions.PermissionService

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PermissionServiceDefinition : DefinitionBodyFull<PermissionService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PermissionService {
        // A null qualifier selects the unqualified Context binding.
        val context = scope.get<Context>(null, null)
        return PermissionService(appContext = context)
    }
}
