/*
 * Converts RemotePowerspinHighWinnerResponse to and from a JSON object with the keys amount,
 * location and date. One Moshi adapter per property type is resolved when this object is built.
 * fromJson fills local variables in whatever order the keys arrive and then builds the object in
 * one step. toJson always writes the three names in the order amount, location, date.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePowerspinHighWinnerResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemotePowerspinHighWinnerResponse>() {
    /**
     * Index 0 is amount, 1 is location and 2 is date. The branches in fromJson depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "amount",
        "location",
        "date"
    )

    private val amountAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")

    private val locationAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "location")

    private val dateAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "date")

    override fun toString(): String = "GeneratedJsonAdapter(${"RemotePowerspinHighWinnerResponse"})"

    override fun fromJson(reader: JsonReader): RemotePowerspinHighWinnerResponse {
        var amount: Double? = null
        var location: String? = null
        var date: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears more than once overwrites the earlier value. A key that never
            // appears leaves its variable null, so it is passed to the constructor as null.
            when (reader.selectName(options)) {
                0 -> amount = amountAdapter.fromJson(reader)

                1 -> location = locationAdapter.fromJson(reader)

                2 -> date = dateAdapter.fromJson(reader)

                -1 -> {
                    // An unmatched key is skipped together with its whole value, including any
                    // nested objects or arrays, so reading continues at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemotePowerspinHighWinnerResponse(
            amount = amount,
            location = location,
            date = date
        )
    }

    override fun toJson(writer: JsonWriter, value: RemotePowerspinHighWinnerResponse?) {
        // A null value is rejected before any output is produced, so the writer is never left with
        // a half-open object.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        amountAdapter.toJson(writer, value.amount)
        writer.name("location")
        locationAdapter.toJson(writer, value.location)
        writer.name("date")
        dateAdapter.toJson(writer, value.date)
        writer.endObject()
    }
}
