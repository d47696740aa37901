package no.valtenor.filemail.app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import no.valtenor.filemail.app.BR
import no.valtenor.filemail.app.viewmodels.view.BaseListItemViewModel

/**
 * The adapter used in of MutableList observable backed RecyclerViews using custom bindings
 *
 * The layout (ID) of the views to be render per row in the RecyclerView are provided by the
 * layoutProvider.
 *
 * The view type of each item can be provided via the viewTypeProvider. Clients should be sure to
 * inflate correctly based on the viewType parameter in onCreateViewHolder. These layouts should
 * all have a matching variable for the viewModel binding. The default viewType provided is 0.
 */
class BindingRecyclerAdapter<ViewModel: BaseListItemViewModel> (
    private val lifecycleOwner: LifecycleOwner,
    private val layoutProvider: (Int) -> Int,
    var items: ArrayList<ViewModel>,
    private val viewTypeProvider: (Int) -> Int = { 0 }
): androidx.recyclerview.widget.RecyclerView.Adapter<BindingRecyclerAdapter.BindingHolder> () {

    // Only the latest removal is kept, so undoRemoval can restore just one item.
    private var recentlyRemovedItem: ViewModel? = null
    private var recentlyRemovedPosition: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        // The layout comes from layoutProvider for this viewType; each such layout must declare a
        // viewModel variable.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), this.layoutProvider.invoke(viewType), parent, false);
        return BindingHolder(binding);
    }

    override fun getItemViewType(position: Int): Int {
        return viewTypeProvider.invoke(position)
    }

    /**
     * Clears references to enable proper GC of views
     */
    override fun onViewRecycled(holder: BindingHolder) {
        // Drops the lifecycle owner and view model so a recycled view keeps no reference to them.
        holder.binding.lifecycleOwner = null
        holder.binding.setVariable(BR.viewModel, null);
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        holder.binding.setVariable(BR.viewModel, items[position])
        holder.binding.lifecycleOwner = this.lifecycleOwner
    }

    override fun getItemId(position: Int): Long {
        // Stable ids come from hashCode, so view models with equal hash codes get the same id.
        return items[position].hashCode().toLong()
    }

    fun removeAt(position: Int) : ViewModel? {
        // A position at or past the end changes nothing and returns null.
        if(position >= items.size) return null
        recentlyRemovedPosition = position
        recentlyRemovedItem = items.removeAt(position)
        notifyItemRemoved(position)
        return recentlyRemovedItem
    }

    // Puts the last removed item back at its old index; does nothing if nothing has been removed
    // yet.
    fun undoRemoval() {
        val pos = recentlyRemovedPosition
        val item = recentlyRemovedItem

        if (item != null && pos != null) {
            items.add(pos, item)
            notifyItemInserted(pos)
        }
    }

    override fun getItemCount() = items.size

    class BindingHolder(val binding: ViewDataBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
    }
}
