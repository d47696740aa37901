package no.valtenor.filemail.app.services.di.modules

import android.content.Context

import no.valtenor.filemail.app.AppConfig
import no.valtenor.filemail.app.services.TempFilesProvider
import no.valtenor.filemail.app.services.fileutil.FileUtil

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TempFilesProviderDefinition : Function2<Scope, DefinitionParameters, TempFilesProvider> {
	override fun invoke(p1: Scope, p2: DefinitionParameters): TempFilesProvider {
		// Context, FileUtil and AppConfig all come from the scope. Resolution fails if any of them
		// lacks a definition.
		return no.valtenor.filemail.app.services.TempFilesProvider(
			p1.get<Context>(),
			p1.get<FileUtil>(),
			p1.get<AppConfig>()
		)
	}
}
