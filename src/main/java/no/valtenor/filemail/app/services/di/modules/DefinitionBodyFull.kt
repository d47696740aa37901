package no.valtenor.filemail.app.services.di.modules

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A Koin definition body as a plain two-argument function, so a Definition object can implement it
 * and be called as `XxxDefinition.invoke(this, it)` inside `single {}` or `factory {}`.
 */
typealias DefinitionBodyFull<T> = (Scope, DefinitionParameters) -> T
