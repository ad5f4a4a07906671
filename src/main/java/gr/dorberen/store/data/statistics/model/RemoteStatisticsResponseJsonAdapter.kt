/*
 * Reads and writes RemoteStatisticsResponse as a JSON object with Moshi's streaming reader and
 * writer. The constructor looks up one adapter for the header and one for lists of
 * RemoteStatisticNumber. fromJson matches each key against a fixed option table and hands the
 * value to the right adapter. toJson writes the same three keys in the same order.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteStatisticsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteStatisticsResponse>() {

    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * numbered branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("header", "numbers", "numbersPanel2")

    private val headerAdapter: JsonAdapter<RemoteStatisticsHeader> = moshi.adapter(
        RemoteStatisticsHeader::class.java, emptySet(), "header"
    )

    private val normalNumbersAdapter: JsonAdapter<List<RemoteStatisticNumber>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            RemoteStatisticNumber::class.java
        ), emptySet(), "normalNumbers"
    )

    override fun fromJson(
        reader: JsonReader
    ): RemoteStatisticsResponse {
        reader.beginObject()
        var header: RemoteStatisticsHeader? = null
        var normalNumbers: List<RemoteStatisticNumber>? = null
        var specialNumbers: List<RemoteStatisticNumber>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> header = headerAdapter.fromJson(reader)
                1 -> normalNumbers = normalNumbersAdapter.fromJson(reader)
                // The "numbersPanel2" list has the same element type, so it reuses the list
                // adapter.
                2 -> specialNumbers = normalNumbersAdapter.fromJson(reader)
                -1 -> {
                    // selectName gave -1 for a key not in the table; consuming both the name and
                    // its value keeps the reader in step, so unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RemoteStatisticsResponse(
            header, normalNumbers, specialNumbers
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RemoteStatisticsResponse?
    ) {
        // A null root value is rejected here; callers that need nulls must wrap the adapter with
        // nullSafe, as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("header")
        headerAdapter.toJson(writer, value.header)
        writer.name("numbers")
        normalNumbersAdapter.toJson(writer, value.normalNumbers)
        writer.name("numbersPanel2")
        normalNumbersAdapter.toJson(writer, value.specialNumbers)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(".plus("RemoteStatisticsResponse").plus(")")
    }
}
