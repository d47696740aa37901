/*
 * Builds a FileUtil by pairing one dependency resolved from the Koin scope with the process-wide
 * MimeTypeMap singleton.
 */
package no.valtenor.filemail.app.services.di.modules

import android.webkit.MimeTypeMap
import no.valtenor.filemail.app.services.fileutil.FileUtil
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FileUtilDefinition : (Scope, DefinitionParameters) -> FileUtil {
    /**
     * MimeTypeMap comes from its static accessor rather than from the scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FileUtil
    = FileUtil(scope.get(), MimeTypeMap.getSingleton())
}
