/*
 * Keeps the current user as LiveData, loaded synchronously from the repository at construction,
 * and merges later user updates into it. A different or anonymous user replaces the session
 * through postValue, which applies later on the main thread. A matching signed-in user only has
 * selected fields copied into the existing object, which emits no new LiveData value.
 */
package no.valtenor.filemail.app.services.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.runBlocking

import no.valtenor.filemail.app.model.dto.UserDto
import no.valtenor.filemail.app.services.ModelConverter
import no.valtenor.filemail.app.services.db.Repository

import timber.log.Timber

class SessionService(
    private val repository: Repository,
    private val modelConverter: ModelConverter
) {
    private val _user: MutableLiveData<UserDto> = MutableLiveData()
    val user: LiveData<UserDto>
        get() = _user

    init {
        // runBlocking holds the constructing thread until the repository read finishes, and
        // assigning value directly also requires the main thread.
        runBlocking {
            _user.value = modelConverter.convert(repository.getActiveUser())
            Timber.d("User token present: ${!_user.value?.apiToken.isNullOrEmpty()}")
        }
    }

    fun updateSessionInfo(user: UserDto) {
        if (_user.value?.isAnonymous != false ||
            user.isAnonymous || _user.value?.email != user.email
        ) {
            // Without a signed-in session, for an anonymous user, or if the email has changed, replace the current session.
            _user.postValue(user)
        } else {
            // Only update IntercomHash and remoteId.
            _user.value?.intercomHash = user.intercomHash
            _user.value?.remoteId = user.remoteId
        }
    }

    fun updateUserConfigData(user: UserDto) {
        // The !! throws if no user has been loaded; an id mismatch returns without copying
        // anything.
        if (user.id != _user.value!!.id) {
            // Session user has changed, ignore configuration data.
            return
        }

        _user.value?.notify = user.notify
        _user.value?.confirmation = user.confirmation
        _user.value?.maxDays = user.maxDays
        _user.value?.maxTransferSize = user.maxTransferSize
        _user.value?.defaultDays = user.defaultDays
    }
}
