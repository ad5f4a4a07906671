/*
 * Turns a logging request, picked by a sealed Params value, into changes to the Logger.Delegates
 * set. Local and remote logging each check a configHelper flag first and only log a warning when
 * the flag is off. Remote logging builds a RemoteLoggingDelegate from the app label, the device
 * maker and model, and a host and port parsed from a string resource. All three handlers are
 * @Synchronized on the feature instance, so adding and removing delegates never interleave.
 */
package com.valnevik.sdk.core.feature.logging

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import com.valnevik.sdk.common.Logger
import com.valnevik.sdk.core.feature.Feature
import com.valnevik.sdk.core.state.GlobalStateManager
import unnamed.FeatureFlags5
import unnamed.LogNames
import unnamed.R
import unnamed.RemoteLoggingDelegate

internal class LoggingFeature(
    private val configHelper: FeatureFlags5,
    private val globalStateMachine: GlobalStateManager
) : Feature<Unit, LoggingFeature.Params>(globalStateMachine) {
    /**
     * Each subclass selects one branch of invoke; because the class is sealed, that when is
     * exhaustive and a new subclass needs its own branch.
     */
    sealed class Params {

        companion object {
            fun forSetLogsEnabled(enabled: Boolean): Params {
                return SetLogsEnabled(enabled)
            }

            fun forRemoteLogging(context: Context): Params {
                return RemoteLogging(context)
            }

            fun forLocalLogging(): Params {
                return LocalLogging
            }
        }

        class SetLogsEnabled(val enabled: Boolean) : Params()
        class RemoteLogging(val context: Context) : Params()
        object LocalLogging : Params()
    }

    override fun invoke(params: Params) = when (params) {
        is Params.SetLogsEnabled -> setLogsEnabled(params.enabled)
        is Params.RemoteLogging -> remoteLogging(params.context)
        is Params.LocalLogging -> localLogging()
    }

    @Synchronized
    private fun localLogging() {
        // This path only ever adds the production delegate; turning logs off goes through
        // SetLogsEnabled(false).
        if (configHelper.isFeatureEnabled("logs_enabled")) {
            setLogsEnabled(true)
        } else {
            Logger.Delegates.w("Feature not available")
        }
    }

    @Synchronized
    private fun remoteLogging(context: Context) {
        if (configHelper.isFeatureEnabled("remote_logs_enabled")) {
            val urlAddress = Uri.parse(context.getString(R.string.log_address))

            // accessing AppName
            var applicationName: CharSequence = "NA"
            // If the package lookup fails, the name stays "NA" and the remote delegate is still
            // registered.
            try {
                val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                val aInfo = pInfo.applicationInfo
                applicationName = aInfo.loadLabel(context.packageManager)  // Application Name
            } catch (e: PackageManager.NameNotFoundException) {
                // Do nothing
            }

            // Maker and model each go through LogNames.format and are joined by a hyphen into one
            // program tag.
            val program = "${LogNames.format(Build.MANUFACTURER)}-${LogNames.format(Build.MODEL)}"
            val system = "SDK-${LogNames.format(applicationName.toString())}"
            val version = "0.5.6"
            // The !! throws NullPointerException when the parsed address has no host.
            val host = urlAddress.host!!
            // Uri.getPort returns -1 when no explicit port is given, so such an address fails here
            // before any delegate is added.
            val port = urlAddress.port
            if (port <= 0) {
                throw IllegalArgumentException("port is required")
            }
            // Nothing checks for an existing remote delegate, so each successful call appends
            // another one.
            Logger.Delegates.add(RemoteLoggingDelegate(system, program, version, host, port, 4))
        } else {
            Logger.Delegates.w("Feature not available")
        }
    }

    @Synchronized
    private fun setLogsEnabled(enabled: Boolean) {
        if (enabled) {
            Logger.Delegates.add(Logger.ProductionDelegate())
            Logger.Delegates.i("Valnevik SDK logs are enabled. Make sure to disable in production builds.")
        } else {
            // Removes every delegate, including remote ones added by remoteLogging, not just the
            // production delegate.
            Logger.Delegates.removeAll()
        }
    }
}
