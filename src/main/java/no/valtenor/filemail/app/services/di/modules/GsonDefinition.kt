/*
 * Supplies a Gson with default configuration, and each invoke call creates a new one without
 * touching the scope.
 */
package no.valtenor.filemail.app.services.di.modules

import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GsonDefinition : (Scope, DefinitionParameters) -> Gson {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Gson
    = Gson()
}
