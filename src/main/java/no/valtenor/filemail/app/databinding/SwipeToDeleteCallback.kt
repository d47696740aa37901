/*
 * ItemTouchHelper callback with dragging off and swiping only to the left, as the
 * SimpleCallback(0, LEFT) arguments set. getSwipeDirs asks the row's item whether it may be
 * swiped. onChildDraw paints the strip the row uncovers and then lets ItemTouchHelper shift the
 * row.
 */
package no.valtenor.filemail.app.databinding

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.viewmodels.view.SwipeToDeleteCapable

/**
 * Swipe-left-to-delete for lists shown through [BindingRecyclerAdapter]. Items whose view model is
 * [SwipeToDeleteCapable] can only be swiped when they allow it. While an item is swiped, a red
 * background with a delete icon shows behind it. Subclasses handle [onSwiped].
 */
abstract class SwipeToDeleteCallback<T>(context: Context) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * getDrawable may give null; then no icon is drawn.
     */
    private val deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_delete)
    private val background = ColorDrawable(ContextCompat.getColor(context, R.color.error))

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // This is null when the adapter is another type or when the position is outside items,
        // such as NO_POSITION (-1) during removal. A null item falls through to super, which
        // allows LEFT.
        val item = (recyclerView.adapter as? BindingRecyclerAdapter<*>)?.items?.getOrNull(viewHolder.adapterPosition)
        // 0 disables swiping for this row.
        if (item is SwipeToDeleteCapable && !item.allowSwipeToDelete) return 0
        return super.getSwipeDirs(recyclerView, viewHolder)
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val itemView = viewHolder.itemView
        // dX is negative while the item moves left; the uncovered strip on the right is painted.
        if (dX < 0) {
            background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
            background.draw(c)
            deleteIcon?.let { icon ->
                val margin = (itemView.height - icon.intrinsicHeight) / 2
                val top = itemView.top + margin
                val right = itemView.right - margin
                icon.setBounds(right - icon.intrinsicWidth, top, right, top + icon.intrinsicHeight)
                // The icon shows only once the strip is wide enough to hold it.
                if (itemView.right + dX.toInt() < right - icon.intrinsicWidth) icon.draw(c)
            }
        }
        // Runs last, so the default handling still shifts the row by dX after the painting.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
