/*
 * Keeps the signed-in user's display and download preferences, reloading them from the repository
 * whenever the session user changes and exposing each one as LiveData. When the user changes, the
 * observer waits for that user's Settings row to be read, creates it from the defaults if it is
 * missing, and then sets every LiveData in place. Each setter posts its value at once, then writes
 * it into currentSettings on a background coroutine and saves the whole row. A separate timestamp
 * for the keep-in-foreground notification is kept in shared preferences rather than the database.
 */
package no.valtenor.filemail.app.services

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.model.db.Settings
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.db.Repository

class SettingsService(
        val appContext: Context,
        private val sessionService: SessionService,
        val repository: Repository,
        private val prefs: SharedPreferencesService) {

    /**
     * The key is prefixed with the runtime class name so that it stays apart from other keys in
     * the same preferences store.
     */
    private val KEY_LAST_NOTIFICATION_KEEP_IN_FOREGROUND = this::class.java.name + ".KEY_LAST_NOTIFICATION_KEEP_IN_FOREGROUND"

    val defaultGridSize = 4
    val defaultFilePreviewEnabled = true
    val defaultMobileDataEnabled = true

    companion object
    {
        // 1000L*60*60*24*30 = 2,592,000,000 ms. The Long literal keeps the product from
        // overflowing Int, whose maximum is about 2.147 billion.
        const val DefaultKeepForegroundNotificationIntervalMillis = 1000L*60*60*24*30 // 30 days
    }

    /**
     * This stays null until the first user is emitted, and until then every setter skips its save.
     * The setters change this same object before they save it.
     */
    var currentSettings: Settings? = null

    /**
     * Used as the default when a row is created, and as the fallback when a row holds null for
     * this flag.
     */
    var defaultShowTransfersOfAllUsers = false

    val maxGridCols = 8

    val _gridSize = MutableLiveData<Int>()
    val _filePreviewEnabled = MutableLiveData<Boolean>()
    val _mobileDataEnabled = MutableLiveData<Boolean>()
    val _showTransfersOfAllUsers = MutableLiveData<Boolean>()
    val _fileDownloadDir = MutableLiveData<DocumentFile?>()
    val _mediaDownloadDestination = MutableLiveData<MediaDownloadDestination>()

    val gridSize: LiveData<Int> get() { return _gridSize }
    val filePreviewEnabled: LiveData<Boolean> get() { return _filePreviewEnabled }
    val mobileDataEnabled: LiveData<Boolean> get() { return _mobileDataEnabled }
    val showTransfersOfAllUsers: LiveData<Boolean> get() { return _showTransfersOfAllUsers }
    val fileDownloadDir: LiveData<DocumentFile?> get() { return _fileDownloadDir }
    val mediaDownloadDestination: LiveData<MediaDownloadDestination> get() { return _mediaDownloadDestination }

    /**
     * The key is the string stored in the Settings row. It is read back with valueOf, which
     * matches constant names, so each key must equal its constant's name.
     */
    enum class MediaDownloadDestination(val key: String) {
        MediaStore("MediaStore"),
        Files("Files")
    }

    init {
        sessionService.user.observeForever {
            // runBlocking lets this observer callback wait on the repository's calls, so all the
            // LiveData values are set with .value before the callback returns.
            runBlocking {
                var settings = repository.getSettings(it.id)

                if (settings == null) {
                    settings = Settings(
                            id = null,
                            userId = it.id,
                            gridSize = defaultGridSize,
                            filePreviewEnabled = defaultFilePreviewEnabled,
                            mobileDataEnabled = defaultMobileDataEnabled,
                            fileDownloadDir = null,
                            mediaDownloadDestination = MediaDownloadDestination.Files.key,
                            showTransfersForAllUsers = defaultShowTransfersOfAllUsers
                    )

                    repository.createOrUpdate(settings)
                }

                currentSettings = settings

                _gridSize.value = settings.gridSize
                _filePreviewEnabled.value = settings.filePreviewEnabled
                _mobileDataEnabled.value = settings.mobileDataEnabled
                // The directory is stored as a URI string and turned back into a tree DocumentFile
                // here. The result is null when no directory was saved.
                _fileDownloadDir.value = settings.fileDownloadDir?.let {
                    DocumentFile.fromTreeUri(appContext, Uri.parse(it))
                }
                _mediaDownloadDestination.value = MediaDownloadDestination.valueOf(settings.mediaDownloadDestination)
                // The column is nullable, and a null value falls back to the default.
                _showTransfersOfAllUsers.value = settings.showTransfersForAllUsers ?: defaultShowTransfersOfAllUsers
            }
        }
    }

    fun setGridSize(size: Int) {
        // postValue lets this run from any thread. Observers see the new value even when
        // currentSettings is null and nothing gets saved.
        _gridSize.postValue(size)

        GlobalScope.launch {
            currentSettings?.let {
                it.gridSize = size
                repository.createOrUpdate(it)
            }
        }
    }

    fun setFilePreviewEnabled(enabled: Boolean) {
        _filePreviewEnabled.postValue(enabled)

        GlobalScope.launch {
            currentSettings?.let {
                it.filePreviewEnabled = enabled
                repository.createOrUpdate(it)
            }
        }
    }

    fun setMobileDataEnabled(enabled: Boolean) {
        _mobileDataEnabled.postValue(enabled)

        GlobalScope.launch {
            currentSettings?.let {
                it.mobileDataEnabled = enabled
                repository.createOrUpdate(it)
            }
        }
    }

    fun setShowTransfersOfAllUsers(enabled: Boolean) {
        _showTransfersOfAllUsers.postValue(enabled)

        GlobalScope.launch {
            currentSettings?.let {
                it.showTransfersForAllUsers = enabled
                repository.createOrUpdate(it)
            }
        }
    }

    fun setFilesDownloadDirectory(directory: Uri?) {
        // A null URI clears the directory, both in the LiveData and in the stored row.
        _fileDownloadDir.postValue(directory?.let { DocumentFile.fromTreeUri(appContext, it) })
        GlobalScope.launch {
            currentSettings?.let {
                it.fileDownloadDir = directory?.toString()
                repository.createOrUpdate(it)
            }
        }
    }

    fun setMediaDownloadDestination(destination: MediaDownloadDestination)
    {
        _mediaDownloadDestination.postValue(destination)

        GlobalScope.launch {
            currentSettings?.let {
                it.mediaDownloadDestination = destination.key
                repository.createOrUpdate(it)
            }
        }
    }

    /**
     * Any authority that starts with the downloads provider prefix, such as
     * "com.android.providers.downloads.documents", maps to the downloads label. Every other
     * authority, and a null one, maps to unknown.
     */
    fun guessProviderNameByAuthority(uri: Uri): String
    {
        return appContext.getString(
                when (uri.authority)
                {
                    null -> R.string.provider_name_unknown
                    else -> when
                    {
                        uri.authority!!.startsWith("com.android.providers.downloads") -> R.string.provider_name_downloads
                        else -> R.string.provider_name_unknown
                    }
                }
        )
    }

    /**
     * Returns null or a stored value, whichever prefs gives back for a key that has never been
     * set.
     */
    fun getLastKeepInForegroundNotification(): Long? = prefs.getLong(KEY_LAST_NOTIFICATION_KEEP_IN_FOREGROUND)

    fun setLastKeepInForegroundNotification(value: Long) {prefs.put(KEY_LAST_NOTIFICATION_KEEP_IN_FOREGROUND, value)}

}
