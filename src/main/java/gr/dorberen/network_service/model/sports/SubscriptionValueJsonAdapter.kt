/*
 * Converts SubscriptionValue to and from a JSON object with channel and token keys, both routed
 * through a single String adapter. Reading fills each value from its key and skips any other name
 * along with its value. It then builds the object directly, because neither parameter has a
 * default. Writing requires a non-null value and emits both keys.
 */
package gr.dorberen.network_service.model.sports

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubscriptionValueJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionValue>() {
    private val options: JsonReader.Options = JsonReader.Options.of("channel", "token")

    /**
     * One adapter serves both channel and token.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
    emptySet(), "channel")

    public override fun fromJson(reader: JsonReader): SubscriptionValue {
        reader.beginObject()
        var channel: String? = null
        var token: String? = null
        // An empty object ends the loop at once and yields both fields null, and a repeated key
        // keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> channel = stringAdapter.fromJson(reader)
                1 -> token = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SubscriptionValue(
            channel = channel,
            token = token
        )
    }

    public override fun toJson(writer: JsonWriter, value: SubscriptionValue?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channel")
        stringAdapter.toJson(writer, value.channel)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }

    public override fun toString(): String {
        // 39 is the exact result length: 21 + 17 + 1.
        val result: StringBuilder = java.lang.StringBuilder(39)
        result.append("GeneratedJsonAdapter(").append("SubscriptionValue").append(')')
        return result.toString()
    }
}
