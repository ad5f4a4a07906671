/*
 * Reads and writes PribeLixEvent as a JSON object with two keys, handing each string value to an
 * adapter obtained from Moshi. Reading matches each name against a fixed options table and skips
 * unknown keys. It fails if playerId is missing or null, while storeId may be absent or null.
 * Writing emits both keys, playerId first.
 */
package gr.dorberen.store.domain.analytics.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class PribeLixEventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PribeLixEvent>() {
    /**
     * The order here sets the indices selectName returns: 0 for playerId and 1 for storeId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "playerId",
        "storeId",
    )

    private val playerIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "playerId")

    private val storeIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "storeId")

    override fun fromJson(reader: JsonReader): PribeLixEvent {
        reader.beginObject()

        var playerId: String? = null
        var storeId: String? = null

        while (reader.hasNext()) {
            // Any name not in options gives -1; for example, an extra "source" key is skipped with
            // its value.
            val i = reader.selectName(options)

            when (i) {
                0 -> {
                    // An explicit JSON null for playerId throws at once instead of being stored.
                    playerId = playerIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playerId", "playerId", reader)
                }
                1 -> storeId = storeIdAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A missing playerId throws only here, after the whole object has been consumed.
        return PribeLixEvent(
            playerId = playerId ?: throw Util.missingProperty("playerId", "playerId", reader),
            storeId = storeId,
        )
    }

    override fun toJson(writer: JsonWriter, value: PribeLixEvent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("playerId")
        playerIdAdapter.toJson(writer, value.playerId)

        writer.name("storeId")
        storeIdAdapter.toJson(writer, value.storeId)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PribeLixEvent)"
    }
}
