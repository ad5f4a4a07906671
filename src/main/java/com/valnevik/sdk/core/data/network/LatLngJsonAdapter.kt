/*
 * Converts a LatLng to and from a JSON object with "latitude" and "longitude" number fields,
 * passing each number to a Double adapter taken from the given Moshi. fromJson accepts the two
 * fields in any order, skips unknown names, and throws if either field is null or absent; toJson
 * always writes both fields, latitude first, and rejects a null value.
 */
package com.valnevik.sdk.core.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LatLngJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LatLng>() {
    /**
     * The indexes 0 and 1 here must match the when branches in fromJson, and selectName returns -1
     * for any name not in this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(
            Double::class.java,
            emptySet(),
            "latitude",
        )

    override fun fromJson(reader: JsonReader): LatLng {
        var latitude: Double? = null
        var longitude: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws at once instead of leaving the field unset, and a repeated
                // key overwrites the earlier value.
                0 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude", "latitude", reader)
                1 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude", "longitude", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields are checked only after the whole object has been read, so {"latitude":1.0} throws
        // missingProperty for longitude.
        return LatLng(
            latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: LatLng?) {
        // Null is never written as JSON null; a nullable LatLng needs the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"LatLng"})"
}
