/*
 * RecyclerView decoration that adds a fixed bottom offset between rows.
 */
package no.valtenor.filemail.app.databinding

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [spacing] pixels below every item of a vertical list except the last one.
 */
class VerticalSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // NO_POSITION (a row being removed) gets no offset. With 5 items, positions 0 to 3 get
        // spacing and position 4 does not.
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.bottom = spacing
        }
    }
}
