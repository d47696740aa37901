/*
 * Every constructor installs the same long-click listener, which invokes longClickHandler when it
 * is set and reports the press as handled.
 */
package no.valtenor.filemail.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 *  Transparent view for initiating long click
 */
class TouchLayer : View {

    /**
     * Can be set or replaced at any time, because the listener reads it on each long press. When
     * it is null, the press is still consumed, so no click follows on release.
     */
    var longClickHandler: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
        setOnLongClickListener {
            longClickHandler?.invoke()
            return@setOnLongClickListener true
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setOnLongClickListener {
            longClickHandler?.invoke()
            return@setOnLongClickListener true
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setOnLongClickListener {
            longClickHandler?.invoke()
            return@setOnLongClickListener true
        }
    }

}
