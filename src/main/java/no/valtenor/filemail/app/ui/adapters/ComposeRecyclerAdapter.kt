/*
 * Shows a list of file view models in a RecyclerView where position 0 becomes the compose header
 * and every later position an attachment row, each getting its item through data binding. The
 * header binding is published in a LiveData while its holder exists.
 */
package no.valtenor.filemail.app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import no.valtenor.filemail.app.BR
import no.valtenor.filemail.app.databinding.BindingRecyclerAdapter
import no.valtenor.filemail.app.databinding.FragmentComposeHeaderBinding
import no.valtenor.filemail.app.databinding.ItemAttachmentComposeBinding
import no.valtenor.filemail.app.viewmodels.view.TransferDetailsFileViewModel

class ComposeRecyclerAdapter(
    var items: List<TransferDetailsFileViewModel>
) : RecyclerView.Adapter<BindingRecyclerAdapter.BindingHolder>() {

    /**
     * Must be set before binding happens, otherwise bound rows get a null lifecycle owner and
     * their LiveData-backed fields do not update.
     */
    var viewLifecycleOwner: LifecycleOwner? = null
    val headerBinding = MutableLiveData<FragmentComposeHeaderBinding>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingRecyclerAdapter.BindingHolder {
        val binding = if (viewType == 0) {
            ItemAttachmentComposeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        } else {
            FragmentComposeHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                headerBinding.value = this
            }
        }

        return BindingRecyclerAdapter.BindingHolder(binding)
    }

    override fun getItemViewType(position: Int): Int {
        // With three items, position 0 returns -1, which onCreateViewHolder treats as the header
        // because only 0 means attachment, and positions 1 and 2 return 0.
        return if (position == 0) -1 else 0
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onViewRecycled(holder: BindingRecyclerAdapter.BindingHolder) {
        // 9 is the binding variable id of the bound model
        holder.binding.setVariable(BR.viewModel, null)
        holder.binding.lifecycleOwner = null

        // The LiveData is cleared only when the recycled holder is the published header, so other
        // rows leave it untouched.
        if (holder.binding == headerBinding.value) headerBinding.value = null

        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(holder: BindingRecyclerAdapter.BindingHolder, position: Int) {
        // The count has no header offset, so the header row is bound to items[0].
        val item = items[position]
        holder.binding.setVariable(BR.viewModel, item)
        holder.binding.lifecycleOwner = viewLifecycleOwner
    }
}
