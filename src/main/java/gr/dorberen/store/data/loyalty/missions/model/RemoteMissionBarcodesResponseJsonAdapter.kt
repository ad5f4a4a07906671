/*
 * Reads and writes a mission barcodes response as a JSON object whose only known key is barcodes.
 * fromJson walks the object once, hands the barcodes value to a list adapter obtained from Moshi,
 * skips every other key, and builds the response from what it found. toJson writes the same single
 * key back. The adapter keeps no state between calls apart from the options and the list adapter
 * built in the constructor.
 */
package gr.dorberen.store.data.loyalty.missions.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * [JsonAdapter] for [RemoteMissionBarcodesResponse].
 */
class RemoteMissionBarcodesResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteMissionBarcodesResponse>() {
    /**
     * selectName returns the position of a matched name in this list, so index 0 in fromJson means
     * barcodes; adding a name means adding a matching branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("barcodes")

    /**
     * The element type is passed through a parameterized List type, because List::class.java on
     * its own would lose RemoteMissionBarcode and give Moshi no element adapter to use.
     */
    private val barcodesAdapter: JsonAdapter<List<RemoteMissionBarcode>?> =
        moshi.adapter<List<RemoteMissionBarcode>>(
            Types.newParameterizedType(
                List::class.java,
                RemoteMissionBarcode::class.java,
            ),
            emptySet(),
            "barcodes",
        )

    override fun fromJson(reader: JsonReader): RemoteMissionBarcodesResponse {
        // Stays null when the key is absent, so a response without barcodes still builds instead
        // of failing.
        var barcodes: List<RemoteMissionBarcode>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If barcodes appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> barcodes = barcodesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the whole value, including any nested object or array, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        // This consumes the closing brace matched by beginObject, leaving the reader positioned
        // after this object for any enclosing adapter.
        reader.endObject()
        return RemoteMissionBarcodesResponse(
            barcodes = barcodes,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RemoteMissionBarcodesResponse?,
    ) {
        // A null response is refused here, so a caller that may write null has to wrap this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // The name is written for every value, so a null list is handed on to barcodesAdapter
        // rather than skipped here.
        writer.name("barcodes")
        barcodesAdapter.toJson(writer, value_.barcodes)
        writer.endObject()
    }

    /**
     * The capacity 51 equals the built length: 21 for the prefix with its opening parenthesis, 29
     * for RemoteMissionBarcodesResponse and 1 for the closing parenthesis.
     */
    override fun toString(): kotlin.String =
        buildString(51) {
            append("GeneratedJsonAdapter(").append("RemoteMissionBarcodesResponse").append(')')
        }
}
