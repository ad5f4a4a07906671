/*
 * Reads and writes RemoteOpapPlayJackpotSummaryTotal as a JSON object with winners and amount,
 * both decoded by one shared nullable Long adapter. Unknown keys are skipped and absent ones stay
 * null, so an empty object decodes to both fields null.
 */
package gr.dorberen.store.data.opapplay.jackpot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteOpapPlayJackpotSummaryTotalJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteOpapPlayJackpotSummaryTotal>() {
    /**
     * Capacity 55: 21 prefix characters, 33 for the class name, one parenthesis.
     */
    public override fun toString(): String =
        buildString(55) {
            append("GeneratedJsonAdapter(").append("RemoteOpapPlayJackpotSummaryTotal").append(')')
        }

    /**
     * Index 0 is winners and 1 is amount, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("winners", "amount")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "winners")

    public override fun fromJson(reader: JsonReader): RemoteOpapPlayJackpotSummaryTotal {
        var winners: Long? = null
        var amount: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> winners = this.nullableLongAdapter.fromJson(reader)
                1 -> amount = this.nullableLongAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteOpapPlayJackpotSummaryTotal(
            winners = winners,
            amount = amount,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RemoteOpapPlayJackpotSummaryTotal?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // With winners 3 and a null amount, the output holds winners 3, and amount appears as null
        // only if the writer serializes nulls.
        writer.beginObject()
        writer.name("winners")
        this.nullableLongAdapter.toJson(writer, value_.winners)
        writer.name("amount")
        this.nullableLongAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }
}
