/*
 * Converts StoreResponse objects to and from JSON with Moshi. fromJson matches each key against
 * the options table, hands the value to a string or double adapter and skips unknown keys. After
 * the object closes it requires address, name and uuid, while latitude, longitude and code fall
 * back to null. No property has a default value, so one constructor call is enough. toJson writes
 * all six keys in a fixed order.
 */
package com.valnevik.sdk.core.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class StoreResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StoreResponse>() {
    /**
     * The index of each name here is what selectName returns and must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("address", "latitude", "longitude",
            "name", "code", "uuid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "address")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.java,
            emptySet(), "latitude")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "code")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("StoreResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): StoreResponse {
        var address: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var name: String? = null
        var code: String? = null
        var uuid: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed as well, or the next hasNext and selectName would
                    // start at this value instead of the next name.
                    reader.skipValue()
                }
                0 -> address = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("address", "address", reader)
                // A JSON null and a missing key give the same result: latitude stays null.
                1 -> latitude = nullableDoubleAdapter.fromJson(reader)
                2 -> longitude = nullableDoubleAdapter.fromJson(reader)
                3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                4 -> code = nullableStringAdapter.fromJson(reader)
                5 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid",
                        "uuid", reader)
            }
        }
        reader.endObject()
        // Required keys are only checked here, so a missing uuid fails only after the whole object
        // has been read, with uuid named in the error.
        return StoreResponse(
            address = address ?: throw Util.missingProperty("address", "address", reader),
            latitude = latitude,
            longitude = longitude,
            name = name ?: throw Util.missingProperty("name", "name", reader),
            code = code,
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: StoreResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("latitude")
        // A null latitude is passed to the writer as null; whether the key is kept depends on the
        // writer's serializeNulls setting.
        nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.endObject()
    }
}
