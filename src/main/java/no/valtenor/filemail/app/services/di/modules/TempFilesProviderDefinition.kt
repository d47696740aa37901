/*
 * Builds the TempFilesProvider for Koin from three dependencies resolved from the scope.
 */
package no.valtenor.filemail.app.services.di.modules

import android.content.Context

import no.valtenor.filemail.app.AppConfig
import no.valtenor.filemail.app.services.TempFilesProvider
import no.valtenor.filemail.app.services.fileutil.FileUtil

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TempFilesProviderDefinition : Function2<Scope, DefinitionParameters, TempFilesProvider> {
	override fun invoke(scope: Scope, parameters: DefinitionParameters): TempFilesProvider {
		// Kotlin evaluates these arguments left to right, so a missing FileUtil or AppConfig
		// definition fails only after Context has been resolved.
		return no.valtenor.filemail.app.services.TempFilesProvider(
			scope.get<Context>(),
			scope.get<FileUtil>(),
			scope.get<AppConfig>()
		)
	}
}
