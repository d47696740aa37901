/*
 * Exposes Picasso's global instance through Koin.
 */
package no.valtenor.filemail.app.services.di.modules

import com.squareup.picasso.Picasso

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PicassoDefinition : Function2<Scope, DefinitionParameters, Picasso> {
	override fun invoke(scope: Scope, parameters: DefinitionParameters): Picasso {
		// Picasso.get() returns the library's process-wide singleton, so every resolution yields
		// the same object whatever the Koin registration.
		return com.squareup.picasso.Picasso.get()
	}
}
