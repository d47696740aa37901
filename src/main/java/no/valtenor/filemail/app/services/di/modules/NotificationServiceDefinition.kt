/*
 * Builds a NotificationService from one dependency resolved out of the Koin scope, and creation
 * fails if no definition provides that type.
 */
package no.valtenor.filemail.app.services.di.modules

import no.valtenor.filemail.app.services.NotificationService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NotificationServiceDefinition : (Scope, DefinitionParameters) -> NotificationService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NotificationService
    = NotificationService(scope.get())
}
