/*
 * Holds the observable state of a transfer details header: transfer fields as LiveData strings,
 * visibility flags for the optional fields, an expand toggle, a thumbnail/list layout toggle and
 * file sorting. A chosen sorting menu id arrives through selectedSortingOption and is mapped to an
 * OrderBy. It is then posted as a new SortingOrder, whose observer stores it as the remembered
 * order and syncs sortingAscending, while sortingText maps it to a label. Both sorting observers
 * are attached with observeForever while the object is constructed.
 */
package no.valtenor.filemail.app.viewmodels.view

import android.content.res.Resources
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.arch.SingleLiveEvent
import no.valtenor.filemail.app.model.db.Transfer

class TransferDetailsHeaderViewModel(
    val resources: Resources,
    val transferType: Transfer.Type,
    emails: String,
    subject: String,
    message: String,
    downloadLink: String,
    numberOfFiles: Int,
    numberOfDownloads: Int?,
    expiryDate: String?,
    sentDate: String?,
    transferSize: String?
) : HeaderViewModel() {

    enum class OrderBy {
        Name,
        Size,
        Type
    }
    data class SortingOrder(
        val orderBy: OrderBy,
        val orderAscending: Boolean
    )

    // Transfer details information
    val emails: MutableLiveData<String> = MutableLiveData(emails)
    val downloadLink: MutableLiveData<String> = MutableLiveData(downloadLink)
    val subject: MutableLiveData<String> = MutableLiveData(subject)
    val message: MutableLiveData<String> = MutableLiveData(message)
    val numberOfFiles: MutableLiveData<String> = MutableLiveData(numberOfFiles.toString())
    /**
     * Each optional argument shows its row only when it was non-null; a null argument becomes an
     * empty string in the matching value below.
     */
    val numberOfDownloadsVisible: MutableLiveData<Boolean> = MutableLiveData(numberOfDownloads != null)
    val expiryDateVisible: MutableLiveData<Boolean> = MutableLiveData(expiryDate != null)
    val sentDateVisible: MutableLiveData<Boolean> = MutableLiveData(sentDate != null)
    val transferSizeVisible: MutableLiveData<Boolean> = MutableLiveData(transferSize != null)
    val numberOfDownloads: MutableLiveData<String> = MutableLiveData(numberOfDownloads?.toString() ?: "")
    val expiryDate: MutableLiveData<String> = MutableLiveData(expiryDate ?: "")
    val sentDate: MutableLiveData<String> = MutableLiveData(sentDate ?: "")
    val transferSize: MutableLiveData<String> = MutableLiveData(transferSize ?: "")

    val expanded: MutableLiveData<Boolean> = MutableLiveData(false)

    // Controls for disabling/enabling layout type switch
    val thumbnailModeEnabled: MutableLiveData<Boolean> = MutableLiveData(true)
    val filterControlsVisible: MutableLiveData<Boolean> = MutableLiveData(true)
    val thumbnailSwitchVisible: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * Menu resource whose item ids are turned into an OrderBy by mapMenuOptionToOrderBy.
     */
    val sortingOptions: Int = R.menu.transfer_details_sorting
    val sortingAscending: MutableLiveData<Boolean> = MutableLiveData(true)
    val selectedSortingOption: SingleLiveEvent<Int> = SingleLiveEvent<Int>().apply {
        observeForever {
            val orderBy = mapMenuOptionToOrderBy(it)

            // Choosing the current ordering again flips the direction
            if(lastRememberedSortingOrder.orderBy == orderBy) {
                // For example, with Name ascending remembered, picking Name again posts Name
                // descending, while picking Size posts Size ascending and keeps the current
                // direction.
                sortingOrder.postValue(SortingOrder(lastRememberedSortingOrder.orderBy, !lastRememberedSortingOrder.orderAscending))
            } else {
                sortingOrder.postValue(SortingOrder(orderBy, lastRememberedSortingOrder.orderAscending))
            }
        }
    }
    /**
     * Must be declared before sortingOrder, because sortingOrder's initial value reads it; the
     * default is Name ascending.
     */
    private var lastRememberedSortingOrder: SortingOrder = SortingOrder(OrderBy.Name, true)
    val sortingOrder: MutableLiveData<SortingOrder> = MutableLiveData<SortingOrder>(lastRememberedSortingOrder).apply {
        // observeForever delivers the initial value right away, so this runs during construction.
        // It stores the same default and sees no direction change, which relies on
        // sortingAscending already being initialised above.
        observeForever {
            if(sortingAscending.value != it.orderAscending) { // Only update boolean value if it has changed
                // postValue applies asynchronously, so sortingAscending catches up with the new
                // order a little later.
                sortingAscending.postValue(it.orderAscending)
            }

            // The remembered order is what the next menu choice compares against to decide whether
            // to flip direction.
            lastRememberedSortingOrder = it // Store the ordering method
        }
    }

    /**
     * The label depends only on orderBy, so changing just the direction yields the same text.
     */
    val sortingText: LiveData<String> = Transformations.map(sortingOrder, Function { orderMethod: SortingOrder ->
        return@Function when(orderMethod.orderBy) {
            OrderBy.Name -> resources.getString(R.string.transferDetails_orderingName_name)
            OrderBy.Size -> resources.getString(R.string.transferDetails_orderingName_size)
            OrderBy.Type -> resources.getString(R.string.transferDetails_orderingName_type)
        }
    })

    // ================================
    // ===== COMMAND BINDINGS =========
    // ================================
    fun expandClicked() { expanded.value = !expanded.value!! }
    fun thumbnailModeClicked() { thumbnailModeEnabled.value = true }
    fun listModeClicked() { thumbnailModeEnabled.value = false }

    // ================================
    // ===== HELPER FUNCTIONS =========
    // ================================

    private fun mapMenuOptionToOrderBy(menuOption: Int): OrderBy {
        // An unknown id throws, and because this is called from the selectedSortingOption
        // observer, the exception is raised while that event is being dispatched.
        return when(menuOption) {
            R.id.action_sortByName -> OrderBy.Name
            R.id.action_sortBySize -> OrderBy.Size
            R.id.action_sortByType -> OrderBy.Type
            else -> throw IllegalArgumentException("Unknown menu option: $menuOption")
        }
    }

}
