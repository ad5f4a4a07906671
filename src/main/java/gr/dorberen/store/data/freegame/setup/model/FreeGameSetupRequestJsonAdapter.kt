/*
 * Converts FreeGameSetupRequest to and from JSON with no known keys. Reading accepts any object
 * and discards everything in it. Writing always produces {}.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class FreeGameSetupRequestJsonAdapter(moshi: Moshi) : JsonAdapter<FreeGameSetupRequest>() {

    /**
     * Empty option list, so selectName never finds a match and every key reaches the skip branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun fromJson(reader: JsonReader): FreeGameSetupRequest {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                else -> {
                    // On -1 the name is still unread, so it must be skipped before its value;
                    // {"a":{"b":1}} is dropped whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FreeGameSetupRequest()
    }

    override fun toJson(writer: JsonWriter, value_: FreeGameSetupRequest?) {
        // A null value is rejected, so callers needing null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("FreeGameSetupRequest").append(')')
    }
}
