/*
 * Data binding adapter that connects a list of view models to a RecyclerView. Each binding ensures
 * a layout manager and a spacing decoration, and removes the item animator unless animateChanges
 * is set. The first binding creates a BindingRecyclerAdapter over a copy of the list, plus
 * optional swipe-to-delete. Later bindings reuse that adapter and apply only DiffUtil's
 * differences.
 */
package no.valtenor.filemail.app.databinding

import androidx.databinding.BindingAdapter
import androidx.lifecycle.LifecycleOwner
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.ui.view.PreCachingLayoutManager
import no.valtenor.filemail.app.viewmodels.view.BaseListItemViewModel

/**
 * Custom Binding Adapter for display of a List of items in a RecyclerView
 */
@BindingAdapter(
        requireAll = false,
        value = ["items", "itemLayoutProvider", "viewTypeProvider", "layoutManager", "lifecycleOwner", "animateChanges", "swipeToDeleteListener"]
)
fun <ViewModel: BaseListItemViewModel> setRecyclerAdapter(
        view: androidx.recyclerview.widget.RecyclerView,
        items: List<ViewModel>?,
        itemLayoutProvider: ((Int) -> Int)?,
        viewTypeProvider: ((Int) -> Int)?,
        layoutManager: androidx.recyclerview.widget.RecyclerView.LayoutManager?,
        lifecycleOwner: LifecycleOwner,
        animateChanges: Boolean = false,
        swipeToDeleteListener: ((ViewModel,(Boolean) -> Unit) -> Unit)? = null
) {
    // Without items or a layout provider, nothing can be inflated, so the view is left untouched.
    if (items == null || itemLayoutProvider == null) return

    // A given layoutManager always replaces the current one. Otherwise a PreCachingLayoutManager
    // is created only when none exists.
    if(layoutManager != null) view.layoutManager = layoutManager
    else if(view.layoutManager == null) view.layoutManager = PreCachingLayoutManager(view.context, 1080)
    // The count check stops repeated bindings from stacking spacing decorations.
    if(view.itemDecorationCount == 0)
        view.addItemDecoration(VerticalSpacingDecoration(view.resources.getDimensionPixelSize(R.dimen.default_vertical_spacing)))
    if(!animateChanges) view.itemAnimator = null

    if(view.adapter == null) {
        // The adapter owns its own ArrayList copy, so removeAt never changes the caller's list.
        val adapter = BindingRecyclerAdapter(lifecycleOwner, itemLayoutProvider, ArrayList(items), viewTypeProvider ?: { 0 });
        // Stable IDs come from getItemId, which uses each view model's hashCode.
        adapter.setHasStableIds(true)

        // If swipe callback provided attach it here
        if(swipeToDeleteListener != null) {
            val swipeToDeleteCallback = object : SwipeToDeleteCallback<ViewModel>(view.context) {
                override fun onSwiped(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, direction: Int) {
                    // The item is taken when the swipe happens; its row is looked up again on
                    // completion, because the listener may report completion later.
                    val position = viewHolder.adapterPosition
                    val viewModel = adapter.items.getOrNull(position)
                    viewModel?.let {
                        // The listener gets the view model and a callback. True removes the row;
                        // false rebinds it, restoring the swiped row.
                        swipeToDeleteListener(it) { completed ->
                            val current = adapter.items.indexOfFirst { item -> item === it }
                            // If the item already left the list, for example after a diff update,
                            // the callback does nothing.
                            if(current >= 0) {
                                if(completed) adapter.removeAt(current)
                                else adapter.notifyItemChanged(current)
                            }
                        }
                    }
                }
            }
            val itemTouchHelper = androidx.recyclerview.widget.ItemTouchHelper(swipeToDeleteCallback)
            itemTouchHelper.attachToRecyclerView(view)
        }

        view.adapter = adapter
    } else {
        // This unchecked cast holds only while the adapter was created by this function.
        val adapter = view.adapter as BindingRecyclerAdapter<ViewModel>
        val oldItems = adapter.items
        // The diff is computed before swapping, against the adapter's current list.
        val diffResult = androidx.recyclerview.widget.DiffUtil.calculateDiff(GenericDiffUtil(oldItems, items))
        adapter.items = ArrayList(items)
        // Updates are dispatched after the swap, so the adapter reports the new list to every
        // notification.
        diffResult.dispatchUpdatesTo(adapter)
    }
}
