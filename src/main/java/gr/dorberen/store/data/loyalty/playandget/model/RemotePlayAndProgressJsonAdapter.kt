/*
 * Converts RemotePlayAndProgress to and from a JSON object with the keys "amount" and "date". It
 * uses boxed Double and Long adapters from the Moshi instance, so a missing key yields a null
 * property. fromJson fills local variables while walking the object and builds the data class at
 * the end, and toJson writes both keys in a fixed order.
 */
package gr.dorberen.store.data.loyalty.playandget.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePlayAndProgressJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemotePlayAndProgress>() {
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "date")

    /**
     * javaObjectType asks for java.lang.Double rather than a primitive double, which matches the
     * nullable property.
     */
    private val amountAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")

    /**
     * A boxed java.lang.Long is used for the same reason, keeping the Long? type.
     */
    private val dateAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "date")

    override fun fromJson(reader: JsonReader): RemotePlayAndProgress {
        var amount: Double? = null
        var date: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers follow the Options order: 0 is "amount" and 1 is "date".
            when (reader.selectName(options)) {
                0 -> amount = amountAdapter.fromJson(reader)
                1 -> date = dateAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must follow the loop so that the reader leaves this object fully consumed
        // before the enclosing map reads its next entry.
        reader.endObject()
        return RemotePlayAndProgress(
            amount = amount,
            date = date
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemotePlayAndProgress?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        amountAdapter.toJson(writer, value_.amount)
        writer.name("date")
        dateAdapter.toJson(writer, value_.date)
        writer.endObject()
    }

    override fun toString(): String {
        // 43 = 21 prefix characters + 21 for RemotePlayAndProgress + 1.
        return buildString(43) {
            append("GeneratedJsonAdapter(")
            append("RemotePlayAndProgress")
            append(')')
        }
    }
}
