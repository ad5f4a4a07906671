/*
 * Maps RemotePowerspinWinAmount to and from a JSON object whose only known key is amount. Other
 * keys are skipped on read, and writing a null value throws.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePowerspinWinAmountJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemotePowerspinWinAmount>() {
    private val options: JsonReader.Options = JsonReader.Options.of("amount")

    /**
     * The boxed Double type is requested, so a JSON null can come back as a null amount.
     */
    private val amountAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")

    public override fun fromJson(reader: JsonReader): RemotePowerspinWinAmount {
        var amount: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> amount = amountAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemotePowerspinWinAmount(amount = amount)
    }

    public override fun toJson(writer: JsonWriter, value: RemotePowerspinWinAmount?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        amountAdapter.toJson(writer, value.amount)
        writer.endObject()
    }

    /**
     * 46 is the exact result length: 21 for the prefix, 24 for the class name and 1 for the
     * parenthesis.
     */
    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("RemotePowerspinWinAmount").append(')')
    }
}
