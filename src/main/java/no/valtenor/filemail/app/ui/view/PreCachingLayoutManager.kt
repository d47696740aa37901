package no.valtenor.filemail.app.ui.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A [LinearLayoutManager] that lays out extra space beyond the visible area,
 * so items are created before they scroll into view.
 */
class PreCachingLayoutManager : LinearLayoutManager {

    /**
     * Any value of 0 or less, including this initial -1, falls back to the default.
     */
    private var extraLayoutSpace = -1
    private var context: Context? = null

    constructor(context: Context, extraLayoutSpace: Int) : super(context) {
        this.context = context
        this.extraLayoutSpace = extraLayoutSpace
    }

    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        return when {
            // For example, 0 or -1 yields 600.
            extraLayoutSpace > 0 -> extraLayoutSpace
            else -> DEFAULT_EXTRA_LAYOUT_SPACE
        }
    }

    /**
     * Returning false turns off predictive item animations, so no pre-layout pass is done for
     * them.
     */
    override fun supportsPredictiveItemAnimations(): Boolean = false

    companion object {
        private const val DEFAULT_EXTRA_LAYOUT_SPACE = 600
    }
}
