/*
 * Reads and writes RemoteOpapPlayJackpotSummaryPer as a flat JSON object with five keys. One
 * nullable String adapter serves name and type, and one nullable Long adapter serves order,
 * winners and amount, so fromJson routes each matched key to the right one and collects results in
 * locals until the closing brace.
 */
package gr.dorberen.store.data.opapplay.jackpot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteOpapPlayJackpotSummaryPerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteOpapPlayJackpotSummaryPer>() {
    /**
     * Capacity 53: 21 prefix characters, 31 for the class name, one parenthesis.
     */
    public override fun toString(): String =
        buildString(53) {
            append("GeneratedJsonAdapter(").append("RemoteOpapPlayJackpotSummaryPer").append(')')
        }

    /**
     * Index 2 is order, 3 winners and 4 amount; these positions must stay in step with the when
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "type", "order", "winners", "amount")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * javaObjectType requests boxed java.lang.Long rather than primitive long, so the fields can
     * hold null; the same instance also reads winners and amount.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "order")

    public override fun fromJson(reader: JsonReader): RemoteOpapPlayJackpotSummaryPer {
        var name: String? = null
        var type: String? = null
        var order: Long? = null
        var winners: Long? = null
        var amount: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> name = this.nullableStringAdapter.fromJson(reader)
                1 -> type = this.nullableStringAdapter.fromJson(reader)
                // A number that is fractional or outside the Long range makes the adapter throw
                // rather than round or wrap.
                2 -> order = this.nullableLongAdapter.fromJson(reader)
                3 -> winners = this.nullableLongAdapter.fromJson(reader)
                4 -> amount = this.nullableLongAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteOpapPlayJackpotSummaryPer(
            name = name,
            type = type,
            order = order,
            winners = winners,
            amount = amount,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RemoteOpapPlayJackpotSummaryPer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.name("type")
        this.nullableStringAdapter.toJson(writer, value_.type)
        writer.name("order")
        this.nullableLongAdapter.toJson(writer, value_.order)
        writer.name("winners")
        this.nullableLongAdapter.toJson(writer, value_.winners)
        writer.name("amount")
        this.nullableLongAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }
}
