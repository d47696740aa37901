/*
 * Builds a ContactProvider whose four constructor arguments are each resolved from the Koin scope
 * by parameter type.
 */
package no.valtenor.filemail.app.services.di.modules

import no.valtenor.filemail.app.services.ContactProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Implementing the function type lets this object stand in for a Koin definition lambda.
 */
internal object ContactProviderDefinition : (Scope, DefinitionParameters) -> ContactProvider {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ContactProvider
    = ContactProvider(scope.get(), scope.get(), scope.get(), scope.get())
}
