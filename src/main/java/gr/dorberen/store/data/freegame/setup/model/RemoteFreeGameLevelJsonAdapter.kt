/*
 * Reads and writes RemoteFreeGameLevel as a JSON object with the string members reward and type,
 * sharing one string adapter for both. fromJson collects the two values in locals before building
 * the object, and toJson emits both keys in the same order.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFreeGameLevelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteFreeGameLevel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reward", "type")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "reward")

    override fun fromJson(reader: JsonReader): RemoteFreeGameLevel {
        var reward: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is reward and 1 is type, following options. A member missing from the input
            // leaves its argument null, and unknown members are stepped over.
            when (reader.selectName(options)) {
                0 -> reward = stringAdapter.fromJson(reader)
                1 -> type = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteFreeGameLevel(
            reward,
            type
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteFreeGameLevel?) {
        if (value == null) {
            // A null instance is refused outright; only a nullSafe() wrapper lets this adapter
            // accept one.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reward")
        stringAdapter.toJson(writer, value.reward)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RemoteFreeGameLevel").append(')')
    }
}
