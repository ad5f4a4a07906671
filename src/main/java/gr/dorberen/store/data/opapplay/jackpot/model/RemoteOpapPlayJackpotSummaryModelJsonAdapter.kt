/*
 * Reads and writes RemoteOpapPlayJackpotSummaryModel as a JSON object keyed perJackpot and total,
 * delegating the list and the total object to child adapters that Moshi supplies at construction.
 * Unknown keys are skipped, absent keys stay null, and toJson writes perJackpot before total.
 */
package gr.dorberen.store.data.opapplay.jackpot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteOpapPlayJackpotSummaryModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteOpapPlayJackpotSummaryModel>() {
    /**
     * Capacity 55 is exactly 21 prefix characters, 33 for the class name and one parenthesis.
     */
    public override fun toString(): String =
        buildString(55) {
            append("GeneratedJsonAdapter(").append("RemoteOpapPlayJackpotSummaryModel").append(')')
        }

    private val options: JsonReader.Options = JsonReader.Options.of("perJackpot", "total")

    /**
     * Asking for the parameterized List type, not the raw class, lets Moshi pick a list adapter
     * that decodes each element as RemoteOpapPlayJackpotSummaryPer.
     */
    private val nullableListOfNullableRemoteOpapPlayJackpotSummaryPerAdapter: JsonAdapter<List<RemoteOpapPlayJackpotSummaryPer>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RemoteOpapPlayJackpotSummaryPer::class.java),
            emptySet(),
            "perJackpot",
        )

    private val nullableRemoteOpapPlayJackpotSummaryTotalAdapter: JsonAdapter<RemoteOpapPlayJackpotSummaryTotal?> =
        moshi.adapter(RemoteOpapPlayJackpotSummaryTotal::class.java, emptySet(), "total")

    public override fun fromJson(reader: JsonReader): RemoteOpapPlayJackpotSummaryModel {
        var perJackpot: List<RemoteOpapPlayJackpotSummaryPer>? = null
        var total: RemoteOpapPlayJackpotSummaryTotal? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> perJackpot = this.nullableListOfNullableRemoteOpapPlayJackpotSummaryPerAdapter.fromJson(reader)
                1 -> total = this.nullableRemoteOpapPlayJackpotSummaryTotalAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, leaving the reader positioned for the parent's
        // next token.
        reader.endObject()
        return RemoteOpapPlayJackpotSummaryModel(
            perJackpot = perJackpot,
            total = total,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RemoteOpapPlayJackpotSummaryModel?) {
        // Null input throws instead of writing JSON null; wrapping with nullSafe() adds that case.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // For a null value, whether this key reaches the output depends on the writer's
        // serializeNulls setting.
        writer.name("perJackpot")
        this.nullableListOfNullableRemoteOpapPlayJackpotSummaryPerAdapter.toJson(writer, value_.perJackpot)
        writer.name("total")
        this.nullableRemoteOpapPlayJackpotSummaryTotalAdapter.toJson(writer, value_.total)
        writer.endObject()
    }
}
