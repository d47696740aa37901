/*
 * Backs the settings page by turning settings held in SettingsService into LiveData the UI can
 * bind both ways. Each editable field is a MutableLiveData seeded from the service, and its own
 * forever observer writes UI changes back to the service. A matching private observer registered
 * in init pushes service changes back into the field. Equality checks on both sides stop the two
 * directions from echoing each other forever. Display labels are mapped from the session user and
 * the service, picker clicks fire single events, and logout runs in viewModelScope behind the
 * progress dialog.
 */
package no.valtenor.filemail.app.viewmodels.page

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.arch.SingleLiveEvent
import no.valtenor.filemail.app.model.api.MembershipType
import no.valtenor.filemail.app.services.IntercomService
import no.valtenor.filemail.app.services.SettingsService
import no.valtenor.filemail.app.services.auth.AuthService
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.navigation.NavigationService
import no.valtenor.filemail.app.services.storage.SAFService
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.viewmodels.dialog.DialogConfirmationViewModel
import no.valtenor.filemail.app.viewmodels.dialog.DialogMediaDownloadDestinationViewModel
import no.valtenor.filemail.app.viewmodels.view.IntercomButtonViewModel

class SettingsViewModel(
    context: Context,
    private val safService: SAFService,
    private val authService: AuthService,
    private val sessionService: SessionService,
    private val settingsService: SettingsService,
    private val navigationService: NavigationService,
    private val intercomService: IntercomService
) : BasePageViewModel(context), IntercomButtonViewModel {

    /**
     * The badge shows only when the unread count is at least one, so 0 gives false and 3 gives
     * true.
     */
    override val badgeVisible = intercomService.unreadMessagesCount.map {
        it > 0
    }

    val logoutVisible = sessionService.user.map { !it.isAnonymous }
    /**
     * Anonymous users get an empty label, matching logoutVisible being false for them.
     */
    val loggedInUserText = sessionService.user.map {
        if (!it.isAnonymous) context.getString(R.string.settings_label_signedInAs, it.email) else ""
    }
    /**
     * Both conditions are required, so an admin without Company membership still sees no admin
     * section.
     */
    val adminSettingsSectionVisible = sessionService.user.map {
        it.isAdmin && it.membershipType is MembershipType.Company
    }

    // The UI values are zero-based while the settings are one-based
    val maxGridSize: MutableLiveData<Int> = MutableLiveData<Int>().apply {
        // For example, maxGridCols 5 gives a UI maximum of 4.
        value = settingsService.maxGridCols - 1
    }
    val gridSize: MutableLiveData<Int> = MutableLiveData<Int>().apply {
        // The service's gridSize must already hold a value when this view model is built, or the
        // !! throws.
        value = settingsService.gridSize.value!! - 1
        observeForever {
            it?.let { newValue ->
                if (newValue + 1 != settingsService.gridSize.value) {
                    // A UI value of 2 is stored as 3. The inequality check skips the write when
                    // the value arrived from gridSizeSettingObserver.
                    settingsService.setGridSize(newValue + 1)
                }
            }
        }
    }

    val filePreviewDisabled: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>().apply {
            // The field is the inverse of the setting, and only an explicit false counts as
            // disabled, so a null setting shows as not disabled.
            value = settingsService.filePreviewEnabled.value == false
            observeForever {
                it?.let { newValue ->
                    if (newValue == settingsService.filePreviewEnabled.value) {
                        settingsService.setFilePreviewEnabled(!newValue)
                    }
                }
            }
        }
    val mobileDataEnabled: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>().apply {
            // A null setting is shown as mobile data off.
            value = settingsService.mobileDataEnabled.value == true
            observeForever {
                it?.let { newValue ->
                    if (newValue != settingsService.mobileDataEnabled.value) {
                        settingsService.setMobileDataEnabled(newValue)
                    }
                }
            }
        }

    val showTransfersOfAllUsers: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>().apply {
            // Copied as is, so the field starts null if the service has no value yet.
            value = settingsService.showTransfersOfAllUsers.value
            observeForever {
                it?.let { newValue ->
                    if (newValue != settingsService.showTransfersOfAllUsers.value) {
                        settingsService.setShowTransfersOfAllUsers(newValue)
                    }
                }
            }
        }

    val fileDownloadDirectory: LiveData<String> =
        settingsService.fileDownloadDir.map {
            // No directory shows the "none selected" text, and a directory without a name falls
            // back to a provider name guessed from its URI authority. Otherwise the stored name is
            // shown.
            when {
                it == null -> {
                    context.getString(R.string.settings_option_noneSelected)
                }
                it.name == null -> {
                    settingsService.guessProviderNameByAuthority(it.uri)
                }
                else -> {
                    it.name!!
                }
            }
        }

    val imagesDownloadDirectory: LiveData<String> =
        settingsService.mediaDownloadDestination.map {
            // The else branch covers a null destination and yields an empty label.
            when (it) {
                SettingsService.MediaDownloadDestination.MediaStore -> {
                    context.getString(R.string.settings_option_mediaStore)
                }
                SettingsService.MediaDownloadDestination.Files -> {
                    context.getString(R.string.settings_option_files)
                }
                else -> {
                    ""
                }
            }
        }

    /**
     * These events carry no payload; observers react by opening the matching picker.
     */
    val openFileDownloadDirectoryPicker = SingleLiveEvent<Void>()
    val openMediaDownloadDestinationPicker = SingleLiveEvent<Void>()

    /**
     * This is the service-to-UI direction, converting one-based to zero-based, so a setting of 4
     * becomes 3. Skipping equal values ends the round trip started by the field's own observer.
     */
    private val gridSizeSettingObserver = Observer<Int?> {
        it?.let { newValue ->
            if (newValue - 1 != gridSize.value) {
                gridSize.value = newValue - 1
            }
        }
    }

    private val filePreviewEnabledObserver = Observer<Boolean?> {
        it?.let { newValue ->
            if (newValue == filePreviewDisabled.value) {
                filePreviewDisabled.value = !newValue
            }
        }
    }

    private val mobileDataEnabledObserver = Observer<Boolean?> {
        it?.let { newValue ->
            if (newValue != mobileDataEnabled.value) {
                mobileDataEnabled.value = newValue
            }
        }
    }

    private val showTransfersOfAllUsersObserver = Observer<Boolean?> {
        it?.let { newValue ->
            if (newValue != showTransfersOfAllUsers.value) {
                showTransfersOfAllUsers.value = newValue
            }
        }
    }

    init {
        // These run after all fields are initialised, because the observers read them. Any value
        // delivered right away already matches, so nothing is written back.
        settingsService.gridSize.observeForever(gridSizeSettingObserver)
        settingsService.filePreviewEnabled.observeForever(filePreviewEnabledObserver)
        settingsService.mobileDataEnabled.observeForever(mobileDataEnabledObserver)
        settingsService.showTransfersOfAllUsers.observeForever(showTransfersOfAllUsersObserver)
    }

    fun fileDownloadDirectoryClicked() {
        openFileDownloadDirectoryPicker.postValue(null)
    }

    fun imageDownloadDirectoryClicked() {
        openMediaDownloadDestinationPicker.postValue(null)
    }

    override fun intercomButtonClicked() {
        intercomService.displayMessenger()
    }

    fun logoutClicked() {
        // The dialog is shown before the coroutine starts and hidden only after logoutUser
        // returns. After that the app navigates to Login.
        _progressDialogVisible.value = true
        viewModelScope.launch {
            authService.logoutUser()
            _progressDialogVisible.value = false
            navigationService.navigateTo(NavigationService.MainPage.Login)
        }
    }

    override fun onCleared() {
        // Removes the four service observers registered in init, so the service stops calling into
        // this cleared view model.
        settingsService.gridSize.removeObserver(gridSizeSettingObserver)
        settingsService.filePreviewEnabled.removeObserver(filePreviewEnabledObserver)
        settingsService.mobileDataEnabled.removeObserver(mobileDataEnabledObserver)
        settingsService.showTransfersOfAllUsers.removeObserver(showTransfersOfAllUsersObserver)

        super.onCleared()
    }

    fun setMediaDownloadDestination(destination: DialogMediaDownloadDestinationViewModel.Destination) {
        // The dialog enum maps one-to-one onto the service enum.
        settingsService.setMediaDownloadDestination(
            when (destination) {
                DialogMediaDownloadDestinationViewModel.Destination.MediaStore -> SettingsService.MediaDownloadDestination.MediaStore
                DialogMediaDownloadDestinationViewModel.Destination.Files -> SettingsService.MediaDownloadDestination.Files
            }
        )
    }

    fun setFileDownloadDirectory(uri: Uri?) {
        // Only a Failure result shows the error dialog; any other result is silent.
        if (safService.setFileDownloadDirectory(uri) is Failure) {
            displaySafErrorDialog()
        }
    }

    private fun displaySafErrorDialog() {
        val title = appContext.getString(R.string.general_error)
        val message = appContext.getString(R.string.settings_errorMessage_invalidDownloadDir)

        val confirmationDialog = DialogConfirmationViewModel(title, message)
        // Closing the dialog posts null, which hides it.
        confirmationDialog.closeEvent.observeForever {
            confirmationDialogVisible.postValue(null)
        }

        confirmationDialogVisible.postValue(confirmationDialog)
    }
}
