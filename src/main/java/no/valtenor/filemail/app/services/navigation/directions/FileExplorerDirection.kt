/*
 * Packs a directory Uri, as its string form, and an optional relative directory name into a
 * Bundle, using the FileExplorer sub-page's ordinal as the action id.
 */
package no.valtenor.filemail.app.services.navigation.directions

import android.net.Uri
import android.os.Bundle

import androidx.navigation.NavDirections

import no.valtenor.filemail.app.services.navigation.NavigationService

class FileExplorerDirection(
        private val uri: Uri,
        private val relativeDirName: String? = null
): NavDirections {
    override fun getArguments(): Bundle {
        val bundle = Bundle()

        bundle.putString("EXTRA_INITIAL_DIR", uri.toString())
        bundle.putString("EXTRA_RELATIVE_DIR_NAME", relativeDirName)

        return bundle
    }

    /**
     * The id is the enum position, so reordering SubPage changes it.
     */
    override fun getActionId(): Int =
            NavigationService.SubPage.FileExplorer.ordinal
}
