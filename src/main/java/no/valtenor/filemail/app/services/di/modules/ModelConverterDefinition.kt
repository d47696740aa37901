/*
 * Creates a ModelConverter whose two constructor arguments Koin resolves from the scope, matching
 * each one by its declared parameter type.
 */
package no.valtenor.filemail.app.services.di.modules

import no.valtenor.filemail.app.services.ModelConverter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModelConverterDefinition : (Scope, DefinitionParameters) -> ModelConverter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ModelConverter
    = ModelConverter(scope.get(), scope.get())
}
