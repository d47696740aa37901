/*
 * Backs a progress display with a cancel button. Progress starts at 0 of 100, and progressText
 * follows progress as a percentage string. A cancel click fires a one-shot event, while the cancel
 * button and indefinite-progress flags get no initial value here.
 */
package no.valtenor.filemail.app.viewmodels.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import no.valtenor.filemail.app.arch.SingleLiveEvent

class CancellableProgressViewModel(
        cancelButtonLabel: String,
        showPerformanceNotification: Boolean = false
) {
    val progress = MutableLiveData<Int>()
    /**
     * For example, progress 42 becomes "42%".
     */
    val progressText: LiveData<String> = Transformations.map(progress) { "$it%" }
    val maxProgress = MutableLiveData<Int>()
    val cancelButtonLabel = MutableLiveData<String>()
    val cancelButtonVisible = MutableLiveData<Boolean>()
    val performanceNotificationVisible = MutableLiveData<Boolean>()
    val indefiniteProgressVisible = MutableLiveData<Boolean>()
    val cancelRequested = SingleLiveEvent<Void>()

    init {
        progress.value = 0
        maxProgress.value = 100
        this.cancelButtonLabel.value = cancelButtonLabel
        performanceNotificationVisible.value = showPerformanceNotification

    }

    fun onCancelClicked() {
        // Fires with no payload, since the event type is Void.
        cancelRequested.call()
    }
}
