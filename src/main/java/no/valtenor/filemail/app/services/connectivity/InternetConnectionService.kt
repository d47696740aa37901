/*
 * Tracks Wi-Fi and cellular availability through two ConnectivityManager callbacks and folds them
 * into a ConnectionType LiveData that prefers Wi-Fi. checkDataTransferCapabilities() combines that
 * type with the mobile-data setting to decide whether transfers may run. Each posted non-None type
 * starts a background fetch of the public IP address, which is cached with its fetch time;
 * getWanAddress() serves the cache for up to six hours.
 */
package no.valtenor.filemail.app.services.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import no.valtenor.filemail.app.services.SettingsService
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.joda.time.DateTime

class InternetConnectionService(
    context: Context,
    private val settingsService: SettingsService,
    private val httpClient: OkHttpClient
) {
    enum class ConnectionType {
        None,
        Mobile,
        WiFi,
    }

    enum class DataTransferState {
        Operational,
        NoInternetConnection,
        MobileDataDisabled
    }

    val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Each holds the last network reported available for its transport and is cleared on onLost;
     * notifyConnectivityChange derives the type from these two.
     */
    private var wifiConnection: Network? = null
    private var cellularConnection: Network? = null
    /**
     * Last fetched public address and its fetch time; both change together, and only after a
     * successful response.
     */
    private var lastCheckedWanAddress: String? = null
    private var lastWanAddressCheckTime: DateTime? = null
    private val _connectionType: MutableLiveData<ConnectionType> = MutableLiveData()
    val connectionType: LiveData<ConnectionType>
        get() = _connectionType

    init {
        // Observers start at None until a callback reports a network.
        _connectionType.postValue(ConnectionType.None)
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(),
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    wifiConnection = network
                    notifyConnectivityChange()
                }

                override fun onLost(network: Network) {
                    wifiConnection = null
                    notifyConnectivityChange()
                }
            })
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build(), object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    cellularConnection = network
                    notifyConnectivityChange()
                }

                override fun onLost(network: Network) {
                    cellularConnection = null
                    notifyConnectivityChange()
                }
            })
        // Each posted Wi-Fi or Mobile value, even a repeat, triggers a fresh address fetch that
        // bypasses the six-hour cache.
        _connectionType.observeForever {
            if (it != ConnectionType.None) {
                GlobalScope.launch { checkWanAddressInternal().await() }
            }
        }
    }

    /**
     * A null type, seen before the first posted value reaches the main thread, matches no branch
     * and yields Operational; likewise a null mobileDataEnabled counts as enabled.
     */
    fun checkDataTransferCapabilities(): DataTransferState {
        return if (connectionType.value == ConnectionType.None) {
            DataTransferState.NoInternetConnection
        } else if (connectionType.value == ConnectionType.Mobile && settingsService.mobileDataEnabled.value == false) {
            DataTransferState.MobileDataDisabled
        } else {
            DataTransferState.Operational
        }
    }

    private fun notifyConnectivityChange() {
        _connectionType.postValue(
            when {
                wifiConnection != null -> {
                    ConnectionType.WiFi
                }
                cellularConnection != null -> {
                    ConnectionType.Mobile
                }
                else -> {
                    ConnectionType.None
                }
            }
        )
    }

    suspend fun getWanAddress(): Deferred<String?> {
        return GlobalScope.async(Dispatchers.IO) {
            // Example: an address fetched five hours ago is returned as is; one fetched seven
            // hours ago, or none at all, leads to a new request.
            if (lastCheckedWanAddress != null && lastWanAddressCheckTime != null && lastWanAddressCheckTime?.isAfter(
                    DateTime.now().minusHours(6)
                ) == true
            ) {
                return@async lastCheckedWanAddress
            } else {
                return@async checkWanAddressInternal().await()
            }
        }
    }

    private suspend fun checkWanAddressInternal(): Deferred<String?> {
        return GlobalScope.async(Dispatchers.IO) {
            // Asks the public ipify service, which replies with the caller's public IP as plain
            // text; a network exception is printed and treated as no response.
            val response: Response? = httpClient.newCall(
                Request.Builder().url("https://api.ipify.org/").build()
            ).let {
                try {
                    it.execute()
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            if (response?.isSuccessful == true) {
                lastCheckedWanAddress = response.body?.string()
                lastWanAddressCheckTime = DateTime.now()
            }

            // Returns the cached value, so a failed request yields the previous address, or null
            // if none was ever fetched.
            lastCheckedWanAddress
        }
    }
}
