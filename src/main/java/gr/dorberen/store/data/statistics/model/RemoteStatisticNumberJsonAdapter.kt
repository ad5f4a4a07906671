/*
 * Converts RemoteStatisticNumber to and from a JSON object with four integer keys. A single
 * nullable Int adapter reads and writes every field. fromJson chooses its when branch from each
 * name's position in options, skips unknown keys and leaves missing ones null. toJson always
 * writes the four names in the same order.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteStatisticNumberJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteStatisticNumber>() {
    /**
     * Positions 0 to 3 in this list select the occurrences, delays, repeats and number branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("occurrences", "delays",
        "repeats", "number")

    /**
     * This adapter is created under the name occurrences but is shared by all four fields, because
     * each of them is Int?.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "occurrences")

    /**
     * 43 = 21 prefix characters + 21 for RemoteStatisticNumber + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("RemoteStatisticNumber").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteStatisticNumber {
        var localoccurrences: Int? = null
        var localdelays: Int? = null
        var localrepeats: Int? = null
        // For {"number":7,"extra":true}, the extra pair is skipped and the result has number 7
        // with the other three fields null.
        var localnumber: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> localoccurrences = nullableIntAdapter.fromJson(reader)
                1 -> localdelays = nullableIntAdapter.fromJson(reader)
                2 -> localrepeats = nullableIntAdapter.fromJson(reader)
                3 -> localnumber = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteStatisticNumber(
            occurrences = localoccurrences,
            delays = localdelays,
            repeats = localrepeats,
            number = localnumber
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteStatisticNumber?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("occurrences")
        nullableIntAdapter.toJson(writer, value_.occurrences)
        writer.name("delays")
        nullableIntAdapter.toJson(writer, value_.delays)
        writer.name("repeats")
        nullableIntAdapter.toJson(writer, value_.repeats)
        writer.name("number")
        nullableIntAdapter.toJson(writer, value_.number)
        writer.endObject()
    }
}
