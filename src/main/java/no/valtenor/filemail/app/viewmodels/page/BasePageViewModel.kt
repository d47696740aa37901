package no.valtenor.filemail.app.viewmodels.page

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import no.valtenor.filemail.app.arch.SingleLiveEvent
import no.valtenor.filemail.app.viewmodels.dialog.DialogConfirmationViewModel

/**
 * A base class for all view models.
 *
 * Currently, this class doesnt do a lot, but make it clear that objects
 * extending this class are in fact view models.
 *
 * @param appContext The global application context.
 *
 * @property progressDialogVisible Indicates if spinner or progress dialog should be displayed. Extended classes are responsible for setting the value.
 * @property confirmationDialogVisible Indicates if a dialog should be displayed which asks the user to accept or cancel an action. Extended classes are responsible for setting the value.
 * @property finishEvent Indicates that we should go back to the previous fragment or activity.
 */
abstract class BasePageViewModel(protected val appContext: Context) : ViewModel() {
    /**
     * Mutable only to subclasses; views observe the read-only progressDialogVisible exposed below.
     */
    protected val _progressDialogVisible = MutableLiveData<Boolean>()
    val progressDialogVisible: LiveData<Boolean>
        get() = _progressDialogVisible

    /**
     * Public and mutable, unlike the other properties. The value is nullable, so observers must
     * handle null.
     */
    val confirmationDialogVisible = MutableLiveData<DialogConfirmationViewModel?>()

    /**
     * Only subclasses can post toast text; views observe it through the read-only toast.
     */
    protected val _toast = SingleLiveEvent<String>()
    val toast: LiveData<String>
        get() = _toast

    /**
     * Carries no payload, so observers react only to the event itself.
     */
    val finishEvent = SingleLiveEvent<Void?>()
}
