/*
 * Tracks whether the current user may use the app. Signed-in, non-anonymous users are always
 * allowed, while anonymous users depend on a server check whose result and time are cached in
 * preferences for 24 hours. state is filled synchronously from the cache at construction, then
 * refreshed in the background whenever the user changes and when connectivity returns after being
 * lost. Failed checks other than an explicit block leave the cache untouched, so the next update
 * tries the server again.
 */
package no.valtenor.filemail.app.services

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import no.valtenor.filemail.app.services.api.ApiService
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.connectivity.InternetConnectionService

class RegionService(
    private val apiService: ApiService,
    private val sessionService: SessionService,
    private val preferencesService: SharedPreferencesService,
    internetConnectionService: InternetConnectionService
) {

    enum class State {
        Unknown,
        Allowed,
        Blocked
    }

    private companion object {
        private const val KEY_LAST_CHECK_TIMESTAMP = "no.valtenor.filemail.app.services.RegionService.KEY_LAST_CHECK_TIMESTAMP"
        private const val KEY_LAST_CHECK_RESULT = "no.valtenor.filemail.app.services.RegionService.KEY_LAST_CHECK_RESULT"
    }


    /**
     * readCurrentState only reads the cache, so state has a value before any network call.
     */
    val state = MutableLiveData<State>().apply {
        value = readCurrentState()
    }
    /**
     * Seeded with the current connection so the value observeForever delivers on registration does
     * not look like a reconnection.
     */
    private var lastCheckedConnectionState: InternetConnectionService.ConnectionType? = internetConnectionService.connectionType.value


    init {
        // LiveData delivers its current value on registration, so this also runs an initial check
        // whenever a user value is already set.
        sessionService.user.observeForever {
            updateState()
        }

        // Re-check the state when the connection comes back
        internetConnectionService.connectionType.observeForever {
            // Only a change from None to any connection type triggers a check; switching between
            // connected types does not.
            if (lastCheckedConnectionState == InternetConnectionService.ConnectionType.None && it != InternetConnectionService.ConnectionType.None) {
                updateState()
            }

            lastCheckedConnectionState = it
        }
    }


    private fun readCurrentState(): State {
        // Logged in users are allowed to use the application
        if (sessionService.user.value?.isAnonymous == false) {
            return State.Allowed
        }

        val timestamp = preferencesService.getLong(KEY_LAST_CHECK_TIMESTAMP)

        // If check was not run, we don't know the state
        if (timestamp == null) {
            return State.Unknown
        }

        // Return cached value
        return if (preferencesService.getBoolean(KEY_LAST_CHECK_RESULT, true)) State.Allowed else State.Blocked
    }

    fun updateState()  {
        // The coroutine runs off the main thread, which is why the result goes through postValue
        // rather than setting value.
        GlobalScope.launch {
            state.postValue(resolveState())
        }
    }


    private suspend fun resolveState(): State {
        // Logged in users are allowed to use the application
        if (sessionService.user.value?.isAnonymous == false) {
            return State.Allowed
        }

        // Cached check
        val timestamp = preferencesService.getLong(KEY_LAST_CHECK_TIMESTAMP)
        // The true default only matters when a timestamp exists, since a missing timestamp already
        // yields Unknown below.
        val resultCache = preferencesService.getBoolean(KEY_LAST_CHECK_RESULT, true)

        // Initial state
        var state = when {
            timestamp == null -> State.Unknown
            resultCache -> State.Allowed
            else -> State.Blocked
        }

        // Check only once every 24h
        if (timestamp != null && System.currentTimeMillis() - timestamp <= 24 * 60 * 60_000) {
            return state
        }

        // Request check
        val result = apiService.authorizeUploader()

        if (result.isSuccessful) {
            preferencesService.put(KEY_LAST_CHECK_RESULT, true)
            preferencesService.put(KEY_LAST_CHECK_TIMESTAMP, System.currentTimeMillis())
            state = State.Allowed
        }
        else if (result.responseStatus?.lowercase() == "blocked") {
            preferencesService.put(KEY_LAST_CHECK_RESULT, false)
            preferencesService.put(KEY_LAST_CHECK_TIMESTAMP, System.currentTimeMillis())
            state = State.Blocked
        }

        return state
    }
}
