/*
 * Reads and writes RemoteStatisticsHeader as a JSON object with the keys dateFrom, dateTo and
 * drawCount. Two nested adapters split the work by type: the Long adapter handles both date keys
 * and the Int adapter handles drawCount. Unknown keys are skipped, and absent keys stay null in
 * the result.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteStatisticsHeaderJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteStatisticsHeader>() {
    private val options: JsonReader.Options = JsonReader.Options.of("dateFrom", "dateTo",
        "drawCount")

    /**
     * This adapter is created under the name dateFrom but is also used for dateTo, since both
     * fields are Long?.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "dateFrom")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "drawCount")

    /**
     * 44 = 21 prefix characters, 22 for RemoteStatisticsHeader and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("RemoteStatisticsHeader").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteStatisticsHeader {
        var localdateFrom: Long? = null
        var localdateTo: Long? = null
        var localdrawCount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> localdateFrom = nullableLongAdapter.fromJson(reader)
                1 -> localdateTo = nullableLongAdapter.fromJson(reader)
                // drawCount goes through the Int adapter, so its JSON value has to fit in an Int
                // rather than a Long.
                2 -> localdrawCount = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteStatisticsHeader(
            dateFrom = localdateFrom,
            dateTo = localdateTo,
            drawCount = localdrawCount
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteStatisticsHeader?) {
        if (value_ == null) {
            // A null header is rejected outright; wrap the adapter with nullSafe to write a null
            // value.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dateFrom")
        nullableLongAdapter.toJson(writer, value_.dateFrom)
        writer.name("dateTo")
        nullableLongAdapter.toJson(writer, value_.dateTo)
        writer.name("drawCount")
        nullableIntAdapter.toJson(writer, value_.drawCount)
        writer.endObject()
    }
}
