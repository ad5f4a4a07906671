/*
 * Converts SubscriptionStream to and from a JSON object with provider, expirationDate and value
 * keys. Both text fields share one String adapter, and value goes through a nested
 * SubscriptionValue adapter. No parameter has a default, so reading just collects the three
 * values, leaving any absent one null, and calls the constructor. Unknown keys are skipped, and
 * writing always emits all three keys in declaration order.
 */
package gr.dorberen.network_service.model.sports

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubscriptionStreamJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionStream>() {
    private val options: JsonReader.Options = JsonReader.Options.of("provider", "expirationDate",
    "value")

    /**
     * Shared by provider and expirationDate, since both are nullable strings with no qualifier
     * annotations.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "provider")

    private val valueAdapter: JsonAdapter<SubscriptionValue?> = moshi.adapter<SubscriptionValue?>(
            SubscriptionValue::class.java, emptySet(), "value")

    public override fun fromJson(reader: JsonReader): SubscriptionStream {
        reader.beginObject()
        var provider: String? = null
        var expirationDate: String? = null
        var value: SubscriptionValue? = null
        while (reader.hasNext()) {
            // selectName returns the key's position in options, so 0, 1 and 2 follow the order
            // given there, and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> provider = stringAdapter.fromJson(reader)
                1 -> expirationDate = stringAdapter.fromJson(reader)
                2 -> value = valueAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SubscriptionStream(
            provider = provider,
            expirationDate = expirationDate,
            value = value
        )
    }

    public override fun toJson(writer: JsonWriter, value: SubscriptionStream?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("provider")
        stringAdapter.toJson(writer, value.provider)
        writer.name("expirationDate")
        stringAdapter.toJson(writer, value.expirationDate)
        writer.name("value")
        valueAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    public override fun toString(): String {
        // 40 is the exact result length: 21 + 18 + 1.
        val result: StringBuilder = java.lang.StringBuilder(40)
        result.append("GeneratedJsonAdapter(").append("SubscriptionStream").append(')')
        return result.toString()
    }
}
