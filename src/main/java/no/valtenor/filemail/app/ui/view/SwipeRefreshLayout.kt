/*
 * Sets the refresh spinner's end target once, at construction, from a fixed dp value converted to
 * pixels.
 */
package no.valtenor.filemail.app.ui.view

import android.content.Context
import android.util.AttributeSet

/**
 * Pull-to-refresh wrapper whose progress indicator ends further down than the default.
 */
class SwipeRefreshLayout : androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    private val DEFAULT_CIRCLE_TARGET: Int = 64

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        // The target is 64 dp in pixels plus another 64 px, so density 2 gives 128 + 64 = 192 px.
        // Passing false keeps the spinner from scaling in.
        setProgressViewEndTarget(false, (DEFAULT_CIRCLE_TARGET * resources.displayMetrics.density).toInt() + DEFAULT_CIRCLE_TARGET)
    }

}
