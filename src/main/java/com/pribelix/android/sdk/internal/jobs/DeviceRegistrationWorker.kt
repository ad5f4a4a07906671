/*
 * Runs the device's daily re-registration as a WorkManager job. createPeriodicWorkRequest builds
 * the request that the caller enqueues. Each run injects the service from the SDK's component and
 * then asks it to sync.
 */
package com.pribelix.android.sdk.internal.jobs

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import unnamed.PribeLixSdk
import unnamed.PushManager
import unnamed.RemoteNotificationService

/** Registers the device with the push backend again, once a day while there is a network. */
class DeviceRegistrationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    /**
     * Set by the component's inject at the start of doWork; reading it before then throws.
     */
    lateinit var remoteNotificationService: RemoteNotificationService

    override fun doWork(): Result {
        (PushManager.instance as PribeLixSdk).appComponent.inject(this)
        remoteNotificationService.sync(null)
        return Result.success()
    }

    companion object {
        /**
         * Repeats every day, and each run waits until the device has a connected network.
         */
        @JvmStatic
        fun createPeriodicWorkRequest(): PeriodicWorkRequest =
            PeriodicWorkRequest.Builder(DeviceRegistrationWorker::class.java, 1, TimeUnit.DAYS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
    }
}
