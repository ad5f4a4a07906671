/*
 * Reads and writes RemoteLoyaltyDrawModel as a JSON object with a single "id" key, skipping any
 * other key and leaving id null when it is missing.
 */
package gr.dorberen.store.data.loyalty.lobby.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for [RemoteLoyaltyDrawModel].
 */
internal class RemoteLoyaltyDrawModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteLoyaltyDrawModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id")

    /**
     * javaObjectType asks for the boxed Integer adapter, matching the nullable Int field.
     */
    private val idAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    override fun fromJson(reader: JsonReader): RemoteLoyaltyDrawModel {
        var id: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is "id". Any other key yields -1 and is skipped by name and value, so
                // the loop stays on key boundaries.
                0 -> id = idAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RemoteLoyaltyDrawModel(id = id)
    }

    override fun toJson(writer: JsonWriter, model: RemoteLoyaltyDrawModel?) {
        if (model == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id"); idAdapter.toJson(writer, model.id)
        writer.endObject()
    }

    /**
     * 44 is 21 prefix characters plus 22 for the class name plus the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("RemoteLoyaltyDrawModel").append(')')
    }
}
