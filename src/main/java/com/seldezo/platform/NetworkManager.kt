package com.seldezo.platform

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

/**
 * The state of the device's network connection, read from the connectivity service by [update].
 * Type is a legacy ConnectivityManager type (-1 when there is no network); rank orders the
 * connection kinds: 0 none, 1 cellular or other, 2 Wi-Fi or Ethernet.
 */
class NetworkManager private constructor() {
    companion object {
        @JvmField
        val instance = NetworkManager()

        @JvmStatic
        fun getInstance(): NetworkManager = instance

        const val TYPE_NONE = -1
        const val RANK_NONE = 0
        const val RANK_CELLULAR = 1
        const val RANK_WIFI = 2
    }

    private var context: Context? = null

    @Volatile
    private var connected = false

    @Volatile
    private var type = TYPE_NONE

    @Volatile
    private var rank = RANK_NONE

    fun init(context: Context) {
        this.context = context.applicationContext
        update()
    }

    /** Reads the active network again. */
    @Suppress("DEPRECATION")
    fun update() {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val capabilities = manager?.activeNetwork?.let { manager.getNetworkCapabilities(it) }
        if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            connected = false
            type = TYPE_NONE
            rank = RANK_NONE
            return
        }
        connected = true
        when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                type = ConnectivityManager.TYPE_WIFI
                rank = RANK_WIFI
            }
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                type = ConnectivityManager.TYPE_ETHERNET
                rank = RANK_WIFI
            }
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                type = ConnectivityManager.TYPE_MOBILE
                rank = RANK_CELLULAR
            }
            else -> {
                type = ConnectivityManager.TYPE_VPN
                rank = RANK_CELLULAR
            }
        }
    }

    fun isConnected(): Boolean = connected

    fun isOnline(): Boolean = connected

    fun isOffline(): Boolean = !connected

    fun isWifi(): Boolean = type == ConnectivityManager.TYPE_WIFI

    fun getType(): Int = type

    fun getRank(): Int = rank

    /** Whether a phone call holds the line; some cellular networks carry no data meanwhile. */
    fun isCallActive(): Boolean {
        val telephony = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return false
        return try {
            @Suppress("DEPRECATION")
            telephony.callState != TelephonyManager.CALL_STATE_IDLE
        } catch (e: SecurityException) {
            false
        }
    }
}
