/*
 * Turns beacon hardware logging on or off through a BeaconLogManager, but only while the
 * "beacon_logs_enabled" flag is on. invoke passes the single Params subtype to
 * controlBeaconLogging. That method compares the requested state with the manager's enabled
 * property. Only when they differ does it call switchLogging, followed by enableUseCase or
 * disableUseCase with UseCase.None(). beaconLogsEnabled reads the same property.
 */
package com.valnevik.sdk.core.feature.beaconlog

import com.valnevik.sdk.common.Logger
import com.valnevik.sdk.common.UseCase
import com.valnevik.sdk.core.feature.Feature
import com.valnevik.sdk.core.state.GlobalStateManager
import unnamed.BeaconLogManager
import unnamed.FeatureFlags5

/**
 * Takes care of the beacon hardware logging capabilities.
 */
internal class BeaconLogFeature(
    private val beaconLogManager: BeaconLogManager,
    private val configHelper: FeatureFlags5,
    private val globalStateMachine: GlobalStateManager
) : Feature<Unit, BeaconLogFeature.Params>(globalStateMachine) {

    override fun invoke(params: Params) {
        return when(params) {
            is Params.ControlBeaconLogging -> controlBeaconLogging(params.enable)
        }
    }

    /**
     * Synchronized on this instance, so two concurrent calls through this feature cannot both pass
     * the enabled check and both switch logging.
     */
    @Synchronized
    private fun controlBeaconLogging(enable: Boolean) {
        if (configHelper.isFeatureEnabled("beacon_logs_enabled")) {
            // When the manager is already in the requested state, nothing changes and only a debug
            // line is logged.
            if (enable) {
                Logger.d("Enabling beacon hardware logs")
                if (beaconLogManager.enabled) {
                    Logger.d("Kontakt SDK logs already enabled")
                } else {
                    beaconLogManager.switchLogging(true)
                    beaconLogManager.enableUseCase(UseCase.None())
                }

            } else {
                Logger.d("Disabling beacon hardware logs")
                if (!beaconLogManager.enabled) {
                    Logger.d("Kontakt SDK logs already disabled")
                } else {
                    beaconLogManager.switchLogging(false)
                    beaconLogManager.disableUseCase(UseCase.None())
                }
            }
        } else {
            // With the flag off, requests in either direction are only logged and the manager is
            // never touched.
            Logger.w("Feature not available")
        }
    }

    fun beaconLogsEnabled(): Boolean = beaconLogManager.enabled

    sealed class Params {
        class ControlBeaconLogging(val enable: Boolean) : BeaconLogFeature.Params()

        companion object {
            fun forControlBeaconLogging(enable: Boolean): Params = ControlBeaconLogging(enable)
        }
    }
}
