package com.valnevik.sdk

import android.content.Context
import android.location.Location

import androidx.annotation.Keep

import unnamed.BeaconSdkBridge

/**
 *  Valnevik provides a basic interface to the Valnevik Sdk
 *  and forwards calls to the DefaultSdkInterface class
 */
@Keep
object Valnevik : BeaconSdkBridge {
    /**
     * Every call is forwarded to this one instance. The casts below rely on it always being a
     * DefaultSdkInterface.
     */
    private val defaultSdkInterface: BeaconSdkBridge = DefaultSdkInterface()

    /**
     * Gets the state of Logging of Beacons
     * @return Boolean true if logging is on
     */
    fun beaconLogsEnabled(): Boolean {
        // beaconLogsEnabled and controlBeaconLogging are not overrides of BeaconSdkBridge, so they
        // are reached through a cast instead of the interface.
        return (defaultSdkInterface as DefaultSdkInterface).beaconLogsEnabled()
    }

    /**
     * Turns the logging of Beacons on or off
     * @param enable whether to set logging on or off
     */
    fun controlBeaconLogging(enable: Boolean) {
        (defaultSdkInterface as DefaultSdkInterface).controlBeaconLogging(enable)
    }

    /**
     * Overrides only delegate. The not-initialised checks and callback errors all happen in
     * DefaultSdkInterface.
     */
    override fun getStore(id: String, result: StoreCallback) {
        defaultSdkInterface.getStore(id, result)
    }

    override fun getStores(result: StoresCallback) {
        defaultSdkInterface.getStores(result)
    }

    override fun init(
        context: Context,
        applicationId: String,
        applicationSecret: String,
        config: Any?,
    ) {
        defaultSdkInterface.init(context, applicationId, applicationSecret, config)
    }

    override fun lastStatus(result: StatusObserver) {
        defaultSdkInterface.lastStatus(result)
    }

    override fun scanForBeacons(filter: BeaconFilter, callback: ScanObserver, config: Map<ScanningConfigKey, String>?) {
        defaultSdkInterface.scanForBeacons(filter, callback, config)
    }

    override fun setAltUserID(id: String) {
        defaultSdkInterface.setAltUserID(id)
    }

    override fun setLogsEnabled(enabled: Boolean) {
        defaultSdkInterface.setLogsEnabled(enabled)
    }

    override fun setUserID(id: String) {
        defaultSdkInterface.setUserID(id)
    }

    override fun stopScanForBeacons() {
        defaultSdkInterface.stopScanForBeacons()
    }

    override fun subscribe(
        observer: StatusObserver,
        location: Location?,
        sessionConfig: Map<SessionConfigKey, String>?,
    ) {
        defaultSdkInterface.subscribe(observer, location, sessionConfig)
    }

    override fun unsubscribe() {
        defaultSdkInterface.unsubscribe()
    }
}
