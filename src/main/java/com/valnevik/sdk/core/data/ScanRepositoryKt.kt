/*
 * Converts records from the scanning library into BeaconInfo, and turns a BeaconFilter2 into
 * filter lists for the iBeacon and Eddystone filter factories. ScanRepository uses these to map
 * scan results and to set source filters. Each record conversion logs the raw record first.
 */
@file:JvmName("ScanRepositoryKt")

package com.valnevik.sdk.core.data

import com.valnevik.sdk.common.Logger
import com.valnevik.sdk.common.empty
import com.valnevik.sdk.core.data.bluetooth.EddystoneFilterFactory
import com.valnevik.sdk.core.data.bluetooth.IBeaconFilterFactory
import java.util.UUID
import com.valnevik.sdk.BeaconType
import com.kontakt.sdk.android.ble.manager.BeaconResult
import com.kontakt.sdk.android.ble.manager.EddystoneData
import unnamed.BeaconFilter2
import unnamed.BeaconInfo

/**
 * Always typed IBEACON, with the UUID kept as its string form.
 */
internal fun BeaconResult.transformTo(): BeaconInfo {
    Logger.d(this.toString())

    return BeaconInfo(
        type = BeaconType.IBEACON,
        uuid = this.uuid.toString(),
        major = this.major,
        minor = this.minor,
        isShuffled = this.isShuffled,
        kontaktID = this.kontaktId,
        rssi = this.rssi,
        distance = this.distance,
        batteryLvl = this.batteryPower,
        txPower = this.txPower
    )
}

internal fun EddystoneData.transformTo(): BeaconInfo {
    // A missing eid is stored as String.empty(), but the type check below reads the original
    // nullable value.
    val eid = this.eid ?: String.empty()

    Logger.d(this.toString())

    return BeaconInfo(
        type = if (this.eid == null) {
            BeaconType.EDDYSTONE
        } else {
            BeaconType.EID
        },
        namespace = this.namespace,
        instanceId = this.instanceId,
        isShuffled = this.isShuffled,
        eid = eid,
        kontaktID = this.kontaktId,
        rssi = this.rssi,
        distance = this.distance,
        batteryLvl = this.batteryPower,
        txPower = this.txPower
    )
}

/**
 * Always returns three entries in the order uuid, major, minor, with null for each unset field. A
 * malformed uuid string makes UUID.fromString throw IllegalArgumentException.
 */
internal fun transformToIBeaconFilters(filters: BeaconFilter2) =
    listOf(
        filters.uuid?.let { uuid -> IBeaconFilterFactory.uuidFilter(UUID.fromString(uuid)) },
        filters.major?.let { major -> IBeaconFilterFactory.majorFilter(major.toInt()) },
        filters.minor?.let { minor -> IBeaconFilterFactory.minorFilter(minor.toInt()) }
    )

/**
 * Always returns two entries, namespace then instanceId, with null kept for unset fields.
 */
internal fun transformToEddystoneFilters(filters: BeaconFilter2) =
    listOf(
        filters.namespace?.let { namespace ->
            EddystoneFilterFactory.namespaceFilter(namespace)
        },
        filters.instanceId?.let { instanceId ->
            EddystoneFilterFactory.instanceIdFilter(instanceId)
        }
    )
