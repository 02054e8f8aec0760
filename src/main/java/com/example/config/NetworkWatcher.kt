/*
 * Turns default-network availability events into RxBus posts tagged "NETWORK_CHANGE", through the
 * one shared instance. register and unregister share the callback field, which holds the callback
 * currently registered with ConnectivityManager, and a register after unregister registers afresh.
 */
package com.example.config

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import app.constants.NetworkState
import com.hwangjr.rxbus.RxBus

/**
 * Watches the network while the home screen lives and posts its state on RxBus under
 * "NETWORK_CHANGE": NetworkState.getConnected() when a network comes up, "disconnected" when it
 * goes.
 */
class NetworkWatcher private constructor() {
    private var callback: ConnectivityManager.NetworkCallback? = null

    fun register(context: Context) {
        // A second register while a callback is held does nothing, so events are not posted twice.
        if (callback != null) return
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                RxBus.get().post("NETWORK_CHANGE", NetworkState.getConnected())
            }

            override fun onLost(network: Network) {
                RxBus.get().post("NETWORK_CHANGE", DISCONNECTED)
            }
        }
        try {
            manager.registerDefaultNetworkCallback(networkCallback)
            // Stored only after registration succeeded, so a failed attempt leaves the field null
            // and a later register can retry.
            callback = networkCallback
        } catch (e: Exception) {
            DebugLog.warn(TAG, "network callback: ${e.message}")
        }
    }

    fun unregister(context: Context) {
        val networkCallback = callback ?: return
        // Cleared before the system call, so the watcher counts as unregistered even if
        // unregistering throws.
        callback = null
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        try {
            manager.unregisterNetworkCallback(networkCallback)
        } catch (e: Exception) {
            DebugLog.warn(TAG, "network callback: ${e.message}")
        }
    }

    companion object {
        private const val TAG = "NetworkWatcher"
        private const val DISCONNECTED = "disconnected"

        @JvmField
        val instance = NetworkWatcher()
    }
}
