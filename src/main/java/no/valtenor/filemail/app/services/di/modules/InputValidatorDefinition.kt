/*
 * Supplies Koin with an InputValidator built around the Context held in the scope.
 */
package no.valtenor.filemail.app.services.di.modules

import android.content.Context

import no.valtenor.filemail.app.services.InputValidator

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InputValidatorDefinition : Function2<Scope, DefinitionParameters, InputValidator> {
	override fun invoke(scope: Scope, parameters: DefinitionParameters): InputValidator {
		return no.valtenor.filemail.app.services.InputValidator(
			scope.get<Context>(),
		)
	}
}
