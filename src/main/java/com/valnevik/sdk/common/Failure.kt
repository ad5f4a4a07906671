/*
 * Gives the SDK's failure kinds as singletons under one abstract base, plus sealed groups for
 * status, store and session failures. Each prints as its class's simple name unless it is a data
 * class.
 */
package com.valnevik.sdk.common

import androidx.annotation.Keep

/**
 * Why an SDK call failed. Features and repositories add their own kinds by extending
 * [FeatureFailure] or this class.
 */
@Keep
abstract class Failure {
    object NotInitialized : Failure()
    object NetworkConnection : Failure()
    object ServerError : Failure()
    object BluetoothDisabled : Failure()
    object BluetoothPermissionDenied : Failure()
    object LocationPermissionDenied : Failure()
    object LocationServicesDisabled : Failure()
    object FeaturePermissionDenied : Failure()
    object DeviceNotSupported : Failure()
    object NoLocationOrReadingsData : Failure()
    data class UnknownError(val message: String) : Failure()
    data class UnknownApiError(val errorCode: String?) : Failure()

    /**
     * Open, so features can add failures outside the sealed groups below.
     */
    abstract class FeatureFailure : Failure()

    /**
     * Prints, for example, NotInitialized for NotInitialized. UnknownError and UnknownApiError use
     * their generated data-class toString instead, which includes their fields.
     */
    override fun toString(): String = javaClass.simpleName
}

/**
 * Sealed, so a when over StatusFailure needs only these four cases.
 */
@Keep
sealed class StatusFailure : Failure() {
    object IndoorDataModelNotFound : StatusFailure()
    object InOutUnavailable : StatusFailure()
    object NoStoreReadings : StatusFailure()
    object NoStatusCached : StatusFailure()
}

@Keep
sealed class StoreFailure : Failure() {
    object NoStoreNearby : StoreFailure()
    object NoStoreFound : StoreFailure()
    object StoreUnderMaintenance : StoreFailure()
    object MultipleStoreNearby : StoreFailure()
}

@Keep
sealed class SessionFailure : Failure() {
    object SessionNotFound : SessionFailure()
    object SessionEndFailure : SessionFailure()
}
