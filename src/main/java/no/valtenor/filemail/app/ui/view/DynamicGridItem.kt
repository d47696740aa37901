/*
 * FrameLayout that measures with its width spec in both directions.
 */
package no.valtenor.filemail.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Square cell of the thumbnail grids: its height follows the width the grid gives it, so the cells
 * stay square whatever the number of columns.
 */
class DynamicGridItem(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: a cell given exactly 270 px of width is measured 270 px high.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
