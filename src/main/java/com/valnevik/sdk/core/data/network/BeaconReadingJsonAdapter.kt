/*
 * Reads and writes BeaconReading for Moshi. fromJson walks the object once and stores each
 * recognised key in a nullable local. After the closing brace it checks that all five were
 * present, then calls the constructor. toJson emits the same five keys in a fixed order. No field
 * has a default, so no mask or constructor lookup is needed.
 */
package com.valnevik.sdk.core.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BeaconReadingJsonAdapter(moshi: Moshi) : JsonAdapter<BeaconReading>() {
    /**
     * These positions are the indices selectName returns, so the names and the when branches must
     * stay in the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "eid", "rssi", "distance", "tx_power", "profile"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "eid"
    )

    /**
     * Shared by rssi and txPower; floatAdapter serves only distance.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "rssi"
    )

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.java, emptySet(), "distance"
    )

    override fun fromJson(reader: JsonReader): BeaconReading {
        var eid: String? = null
        var rssi: Int? = null
        var distance: Float? = null
        var txPower: Int? = null
        var profile: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the key is not in options, and skipping both name and value leaves the
            // reader at the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A key repeated in the input overwrites the earlier value, and a literal null
                // throws immediately.
                0 -> eid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "eid", "eid", reader
                )
                1 -> rssi = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "rssi", "rssi", reader
                )
                2 -> distance = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "distance", "distance", reader
                )
                3 -> txPower = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "txPower", "tx_power", reader
                )
                4 -> profile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "profile", "profile", reader
                )
            }
        }
        reader.endObject()
        // Any key missing from the input leaves its local null, so missingProperty throws with
        // both names, for example txPower and tx_power.
        return BeaconReading(
            eid = eid ?: throw Util.missingProperty("eid", "eid", reader),
            rssi = rssi ?: throw Util.missingProperty("rssi", "rssi", reader),
            distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
            txPower = txPower ?: throw Util.missingProperty("txPower", "tx_power", reader),
            profile = profile ?: throw Util.missingProperty("profile", "profile", reader)
        )
    }

    /**
     * A null value is rejected here, because nulls are handled only when the adapter is wrapped
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: BeaconReading?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eid")
        stringAdapter.toJson(writer, value_.eid)
        writer.name("rssi")
        intAdapter.toJson(writer, value_.rssi)
        writer.name("distance")
        floatAdapter.toJson(writer, value_.distance)
        writer.name("tx_power")
        intAdapter.toJson(writer, value_.txPower)
        writer.name("profile")
        stringAdapter.toJson(writer, value_.profile)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("BeaconReading").append(')')
    }
}
