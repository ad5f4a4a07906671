/*
 * Converts SessionStatus objects to and from JSON objects with Moshi, using the keys status,
 * description, resolved, timestamp and store_code. fromJson reads keys in any order and hands each
 * value to an adapter for its type. It then builds the object with the normal constructor, or,
 * when store_code was absent, with a constructor that applies defaults, which it finds by
 * reflection and caches in constructorRef. toJson writes the same five keys back in a fixed order.
 */
package com.valnevik.sdk.core.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SessionStatusJsonAdapter(moshi: Moshi) : JsonAdapter<SessionStatus>() {
    /**
     * The position of each name is the index selectName returns, so the when branches in fromJson
     * depend on this order; store_code is the JSON spelling of storeCode.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "description", "resolved",
            "timestamp", "store_code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "status")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "resolved")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "timestamp")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "storeCode")

    @Volatile
    private var constructorRef: Constructor<SessionStatus>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("SessionStatus").append(')')
    }

    override fun fromJson(reader: JsonReader): SessionStatus {
        var status: String? = null
        var description: String? = null
        var resolved: List<String>? = null
        var timestamp: Long? = null
        var storeCode: String? = null
        // Each set bit marks a parameter that takes its default value.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a required key fails here with unexpectedNull, while an absent
                // key is only caught after endObject; a repeated key simply overwrites the earlier
                // value.
                0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                1 -> description = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("description", "description", reader)
                2 -> resolved = listOfStringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("resolved", "resolved", reader)
                3 -> timestamp = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("timestamp", "timestamp", reader)
                // Unlike the other keys, store_code accepts an explicit null, and reaching this
                // branch clears bit 4 (1 shl 4 = 0x10, and -1 with that bit cleared is
                // 0xffffffef), so storeCode counts as supplied even when its value is null.
                4 -> {
                    storeCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Only storeCode can clear a bit, so mask0 is either 0xffffffef (store_code was read, so
        // the ordinary constructor is used) or still -1.
        if (mask0 == 0xffffffef.toInt()) {
            return SessionStatus(
                status = status ?: throw Util.missingProperty("status", "status", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                resolved = resolved ?: throw Util.missingProperty("resolved", "resolved", reader),
                timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                storeCode = storeCode
            )
        } else {
            // storeCode was absent: use the synthetic constructor so its default value applies.
            val localConstructor: Constructor<SessionStatus> = this.constructorRef
                    ?: SessionStatus::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    List::class.java, Long::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Arguments follow the lookup above: the five properties, then the mask with bit 4
            // still set so that the constructor uses storeCode's default instead of the null
            // passed, then a null marker.
            return localConstructor.newInstance(
                status ?: throw Util.missingProperty("status", "status", reader),
                description ?: throw Util.missingProperty("description", "description", reader),
                resolved ?: throw Util.missingProperty("resolved", "resolved", reader),
                timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                storeCode,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SessionStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("resolved")
        listOfStringAdapter.toJson(writer, value_.resolved)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        // When storeCode is null, whether this key appears in the output depends on the writer's
        // serializeNulls setting.
        writer.name("store_code")
        nullableStringAdapter.toJson(writer, value_.storeCode)
        writer.endObject()
    }
}
