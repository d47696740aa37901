/*
 * Data binding adapter that fills a GridLayout with one inflated item layout per cell. Each cell's
 * viewModel variable is bound to the list item in row-major order, capped at maxRows rows. All
 * children are removed and rebuilt on every binding.
 */
package no.valtenor.filemail.app.databinding

import android.view.LayoutInflater
import android.widget.GridLayout
import androidx.annotation.LayoutRes
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import no.valtenor.filemail.app.BR
import no.valtenor.filemail.app.viewmodels.view.BaseListItemViewModel
import kotlin.math.min

/**
 * Custom Binding Adapter for displaying a list of items in a GridLayout
 */
@BindingAdapter(
        value = ["items", "itemLayout", "maxRows", "numOfCols"]
)
fun <ViewModel: BaseListItemViewModel> setGridItems(view: GridLayout, items: List<ViewModel>?, @LayoutRes itemLayout: Int, maxRows: Int = 1, numOfCols: Int = 1) {
    if (items == null) return

    // The row count is the ceiling of items.size / numOfCols, capped at maxRows. For example, 7
    // items in 3 columns need 3 rows, but maxRows 2 gives 2. An empty list gives 0 rows.
    val rowCount = min(maxRows,if (items.size % numOfCols == 0) items.size/numOfCols else (items.size/numOfCols)+1)
    val totalCells = rowCount * numOfCols
    // With 2 rows of 3 there are 6 cells. Of 7 items, only the first 6 are shown. With 5 items,
    // itemBound is 5.
    val itemBound = min(totalCells,items.size)

    view.removeAllViews()
    view.columnCount = numOfCols
    view.rowCount = rowCount
    view.useDefaultMargins = true

    for(i in 0 until totalCells) {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(view.context),itemLayout, view, false)
        // Cells past itemBound are inflated but left unbound, padding the last row. With 5 items,
        // cell 5 stays empty.
        if(i < itemBound) binding.setVariable(BR.viewModel, items[i])
        // Row i / numOfCols, column i % numOfCols, weight 1f. A width of 0 lets the weights share
        // the width equally among columns.
        binding.root.layoutParams = GridLayout.LayoutParams(GridLayout.spec(i/numOfCols, 1f), GridLayout.spec(i%numOfCols, 1f))
        binding.root.layoutParams.width = 0;
        view.addView(binding.root)
    }
}
