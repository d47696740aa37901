/*
 * Base for transfer-detail list items: holds check, download and enabled state as LiveData and
 * sends clicks and long presses as one-shot events carrying the item.
 */
package no.valtenor.filemail.app.viewmodels.view

import androidx.lifecycle.MutableLiveData
import no.valtenor.filemail.app.arch.SingleLiveEvent

sealed class TransferDetailsFileViewModel : BaseListItemViewModel {

    val longPressObservable: SingleLiveEvent<TransferDetailsFileViewModel> = SingleLiveEvent()
    val clickObservable: SingleLiveEvent<TransferDetailsFileViewModel> = SingleLiveEvent()
    val isChecked = MutableLiveData<Boolean>()
    open val isDownloaded = MutableLiveData<Boolean>()
    val checkEnabled = MutableLiveData<Boolean>()
    val enabled = MutableLiveData<Boolean>()

    init {
        // This is posted, not set, so enabled stays null until the main thread applies it.
        this.enabled.postValue(true)
    }

    enum class Type {
        Header,
        Image,
        File,
        Attachment
    }

    abstract val type: Type

    fun itemClicked() {
        this.clickObservable.postValue(this)
    }

    fun itemLongPressed() {
        this.longPressObservable.postValue(this)
    }
}
