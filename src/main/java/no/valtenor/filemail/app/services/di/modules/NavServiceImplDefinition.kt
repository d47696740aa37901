/*
 * Produces a NavServiceImpl with no constructor arguments, so it draws nothing from the scope and
 * each invoke returns a fresh instance.
 */
package no.valtenor.filemail.app.services.di.modules

import no.valtenor.filemail.app.services.navigation.NavServiceImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NavServiceImplDefinition : (Scope, DefinitionParameters) -> NavServiceImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NavServiceImpl
    = NavServiceImpl()
}
