/*
 * Reads and writes FreeGameWinningsRequest, which has no properties, as a JSON object. Every input
 * key is discarded, and the output is always {}.
 */
package gr.dorberen.store.data.freegame.winnings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Adapter for [FreeGameWinningsRequest].
 */
class FreeGameWinningsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<FreeGameWinningsRequest>() {

    /**
     * With no names registered, selectName returns -1 for every key, so each key takes the skip
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun fromJson(reader: JsonReader): FreeGameWinningsRequest? {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both calls are needed: the name is still pending after selectName, and
                    // skipping only the name would leave its value to be read as the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FreeGameWinningsRequest()
    }

    override fun toJson(writer: JsonWriter, value_: FreeGameWinningsRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(45).apply {
            append("GeneratedJsonAdapter(")
            append("FreeGameWinningsRequest")
            append(')')
        }.toString()
    }
}
