/*
 * Maps a count to badge visibility: true only above zero.
 */
package no.valtenor.filemail.app.viewmodels.page

import androidx.arch.core.util.Function

object BadgeVisibleMapper : Function<Int?, Boolean> {
    override fun apply(integer: Int?): Boolean {
        return integer!! > 0
    }
}
