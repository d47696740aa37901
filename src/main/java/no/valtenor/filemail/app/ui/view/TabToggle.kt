/*
 * Builds a horizontal row of equal-width tabs from a list of Tab entries and tracks which one is
 * active as a two-way binding attribute. setup inflates one bound layout per tab, each backed by a
 * TabViewModel whose click handler writes activeTabId and then notifies the binding listener.
 * Changing activeTabId recolors the tabs through updateView, which pushes accent or subtitle
 * colors into each view model's LiveData. The LifecycleOwner given to setup lets the inflated
 * layouts observe those color changes.
 */
package no.valtenor.filemail.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.DataBindingUtil
import androidx.databinding.InverseBindingListener
import androidx.databinding.InverseBindingMethod
import androidx.databinding.InverseBindingMethods
import androidx.lifecycle.LifecycleOwner
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.databinding.ViewItemTabBinding

@BindingMethods(
    BindingMethod(
        type = TabToggle::class,
        attribute = "activeTabIdAttrChanged",
        method = "setActiveTabChangeListener"
    )
)
@InverseBindingMethods(
    InverseBindingMethod(
        type = TabToggle::class,
        attribute = "activeTabId",
        method = "getActiveTabId"
    )
)
class TabToggle : LinearLayout {

    private val tabs = SparseArray<TabViewModel>()

    var activeTabChangeListener: InverseBindingListener? = null

    /**
     * -1 means no tab is active. The setter skips equal values, so selecting the current tab again
     * does not recolor anything.
     */
    var activeTabId: Int = -1
        set(value) {
            if (field == value) return
            field = value
            updateView()
        }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }

    private fun init() {
        orientation = LinearLayout.HORIZONTAL
    }

    fun setup(
        lifecycleOwner: LifecycleOwner,
        tabSetup: List<Tab>
    ) {
        // Removes the old views and models and resets the active id, so a second setup replaces
        // the tabs instead of appending to them. activeTabId stays at -1 until something sets it.
        clear()

        tabSetup.forEach {
            val tabViewModel = TabViewModel(
                id = it.id,
                icon = context.getDrawable(it.icon)!!,
                label = it.label,
                color = ResourcesCompat.getColor(resources, R.color.subtitle, null),
                clickHandler = {
                    activeTabId = it
                    activeTabChangeListener?.onChange()
                }
            )

            // Keyed by tab id. A repeated id replaces the earlier model here, while both layouts
            // stay inflated.
            tabs.append(it.id, tabViewModel)

            val v = DataBindingUtil.inflate<ViewItemTabBinding>(
                LayoutInflater.from(context),
                R.layout.view_item_tab,
                this,
                true
            )

            v.viewModel = tabViewModel
            v.lifecycleOwner = lifecycleOwner

            // Zero width with weight 1 splits the row equally among all tabs.
            val layoutParams = LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)

            (v.root as LinearLayout).layoutParams = layoutParams
        }

        updateView()
    }

    private fun clear() {
        removeAllViews()
        tabs.clear()
        activeTabId = -1
    }

    private fun updateView() {
        // Example: with ids 1, 2 and 3 and activeTabId 2, tab 2 gets accent and tabs 1 and 3 get
        // subtitle. With no tabs or no active id, nothing changes.
        if (tabs.size() == 0 || activeTabId == -1) return

        (0 until tabs.size()).forEach {
            val tabId = tabs.keyAt(it)
            tabs.valueAt(it).color.value = ResourcesCompat.getColor(
                resources,
                if (tabId == activeTabId) {
                    R.color.accent
                } else {
                    R.color.subtitle
                },
                null
            )
        }
    }

    data class Tab(val id: Int, val label: String, @DrawableRes val icon: Int)

}
