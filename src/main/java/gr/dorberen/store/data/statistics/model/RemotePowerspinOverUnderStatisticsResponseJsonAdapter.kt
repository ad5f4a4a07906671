/*
 * Reads and writes RemotePowerspinOverUnderStatisticsResponse as a JSON object with the keys
 * "over", "under" and "none". Each value is decoded by one shared adapter for
 * RemotePowerspinSidebetsUnderOver. Parsing collects the three values in locals until endObject,
 * and only then builds the instance. Writing always emits all three keys in that order.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePowerspinOverUnderStatisticsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemotePowerspinOverUnderStatisticsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("over", "under", "none")
    private val nullableSidebetAdapter: JsonAdapter<RemotePowerspinSidebetsUnderOver?> =
        moshi.adapter(RemotePowerspinSidebetsUnderOver::class.java, emptySet(), "over")

    override fun fromJson(reader: JsonReader): RemotePowerspinOverUnderStatisticsResponse {
        // beginObject throws when the input is not an object, a JSON null included, so callers
        // that need null input must wrap this adapter with nullSafe.
        reader.beginObject()
        var over: RemotePowerspinSidebetsUnderOver? = null
        var under: RemotePowerspinSidebetsUnderOver? = null
        var none: RemotePowerspinSidebetsUnderOver? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    over = nullableSidebetAdapter.fromJson(reader)
                }
                1 -> {
                    under = nullableSidebetAdapter.fromJson(reader)
                }
                2 -> {
                    none = nullableSidebetAdapter.fromJson(reader)
                }
                -1 -> {
                    // Names outside the options list (index -1) are dropped together with their
                    // values, so extra fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemotePowerspinOverUnderStatisticsResponse(
            over,
            under,
            none,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RemotePowerspinOverUnderStatisticsResponse?,
    ) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("over")
        nullableSidebetAdapter.toJson(writer, value_.over)
        writer.name("under")
        nullableSidebetAdapter.toJson(writer, value_.under)
        writer.name("none")
        nullableSidebetAdapter.toJson(writer, value_.none)
        writer.endObject()
    }

    /**
     * 64 = 21 + 42 + 1, the exact length of the result.
     */
    override fun toString(): String = buildString(64) {
        append("GeneratedJsonAdapter(")
        append("RemotePowerspinOverUnderStatisticsResponse")
        append(')')
    }
}
