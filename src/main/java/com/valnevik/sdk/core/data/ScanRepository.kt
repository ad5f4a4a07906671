/*
 * Connects to one of three beacon scanning sources and streams its readings as BeaconInfo lists,
 * wrapping each outcome in Either. connect must run first: it picks the source by beacon type,
 * applies the filters and opens the connection. filters, startScan, stopScan and disconnect all
 * work on the source that connect last stored. disconnect and stopScan first check that a source
 * was stored, so calling them before connect succeeds and does nothing.
 */
package com.valnevik.sdk.core.data

import android.content.res.Resources
import com.valnevik.sdk.common.Either
import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.core.data.bluetooth.BeaconDataSource
import com.valnevik.sdk.core.data.bluetooth.EidEddystoneDataSource
import com.valnevik.sdk.core.data.bluetooth.IBeaconDataSource
import com.valnevik.sdk.core.data.bluetooth.UidEddystoneDataSource
import com.valnevik.sdk.core.data.bluetooth.request
import com.valnevik.sdk.core.data.bluetooth.suspendableRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import com.valnevik.sdk.BeaconType
import com.kontakt.sdk.android.ble.manager.BeaconDevice
import com.kontakt.sdk.android.ble.manager.BeaconResult
import com.kontakt.sdk.android.ble.manager.EddystoneData
import unnamed.BeaconFilter2
import unnamed.BeaconInfo

internal class ScanRepository(
    private val iBeaconDataSource: IBeaconDataSource,
    private val eidEddystoneDataSource: EidEddystoneDataSource,
    private val uidEddystoneDataSource: UidEddystoneDataSource,
) : ScanDataRepository {

    /**
     * Set only in connect and replaced on every call that names a supported type. Until then,
     * reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var dataSource: BeaconDataSource

    // The whole list is mapped according to the type of its first reading
    internal fun transformListToReadings(readings: List<BeaconDevice>): List<BeaconInfo> {
        // An empty list makes first() throw NoSuchElementException. Every other element is cast to
        // the first one's class, so a list whose first element is an EddystoneData must hold only
        // EddystoneData.
        return when {
            readings.first() is BeaconResult -> readings.map { reading ->
                (reading as BeaconResult).transformTo()
            }
            readings.first() is EddystoneData -> readings.map { reading ->
                (reading as EddystoneData).transformTo()
            }
            else -> listOf()
        }
    }

    override suspend fun connect(
        type: BeaconType,
        scanInterval: Long,
        filter: BeaconFilter2,
    ): Either<Failure, Unit> {
        // EDDYSTONE maps to the UID source, not the EID one.
        dataSource = when (type) {
            BeaconType.IBEACON -> iBeaconDataSource
            BeaconType.EDDYSTONE -> uidEddystoneDataSource
            BeaconType.EID -> eidEddystoneDataSource
            // The return happens before the assignment, so an UNKNOWN request leaves any
            // previously chosen source in place.
            BeaconType.UNKNOWN -> return Either.Left(Failure.UnknownError("$type is not supported"))
        }
        // An already connected source returns success at once, so the new filter and scanInterval
        // are not applied.
        if (dataSource.isConnected()) {
            return Either.Right(Unit)
        }
        // Filters are pushed to the source before it connects.
        filters(filters = filter)
        // The connect result is discarded: transform returns Unit, and suspendableRequest turns
        // the outcome into an Either.
        return suspendableRequest(
            codeBlock = {
                dataSource.connect(scanInterval)
            },
            transform = {
            },
            default = Unit
        )
    }

    override fun disconnect(): Either<Failure, Unit> =
        if (::dataSource.isInitialized && dataSource.isConnected()) {
            request(
                codeBlock = {
                    dataSource.disconnect()
                },
                transform = { },
                default = Unit
            )
        } else {
            Either.Right(Unit)
        }

    // Only iBeacon and UID Eddystone sources take filters
    fun filters(filters: BeaconFilter2) =
        when (dataSource) {
            is IBeaconDataSource -> (dataSource as IBeaconDataSource).filters(
                transformToIBeaconFilters(filters)
            )
            is UidEddystoneDataSource -> (dataSource as UidEddystoneDataSource).filters(
                transformToEddystoneFilters(
                    filters
                )
            )
            else -> Unit
        }

    /**
     * Only exceptions thrown while calling start() and building the mapped flow are caught here.
     * Errors raised later while the flow is collected, such as an empty reading list, reach the
     * collector instead. Calling this before connect ends up as UnknownError.
     */
    override fun startScan(): Either<Failure, Flow<List<BeaconInfo>>> = try {
        val readingsFlow = dataSource.start()
        val beaconInfoFlow = readingsFlow.map { readings ->
            transformListToReadings(readings)
        }
        Either.Right(beaconInfoFlow)
    } catch (e: Throwable) {
        // Socket, DNS, TLS and connect failures, plus Resources.NotFoundException, become
        // NetworkConnection. Anything else becomes UnknownError with the exception message, or "No
        // message" when it has none.
        when (e) {
            is SocketTimeoutException,
            is UnknownHostException,
            is SSLHandshakeException,
            is ConnectException,
            is Resources.NotFoundException -> Either.Left(Failure.NetworkConnection)
            else ->
                Either.Left(Failure.UnknownError(e.message ?: "No message"))
        }
    }

    /**
     * Unlike disconnect, this checks only that a source was chosen, not that it is connected.
     */
    override fun stopScan(): Either<Failure, Unit> =
        if (::dataSource.isInitialized) {
            request(
                codeBlock = {
                    dataSource.stop()
                },
                transform = { },
                default = Unit
            )
        } else {
            Either.Right(Unit)
        }
}
