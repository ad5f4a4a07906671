/*
 * Reads and writes the en/gr background object as JSON with Moshi, handing each variant to one
 * shared background adapter. fromJson walks the object's names, fills two local variables and
 * builds the locale object at the end. toJson writes both keys, en before gr.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFreeGameParticipationsBackgroundLocaleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteFreeGameParticipationsBackgroundLocale>() {
    /**
     * Order matters: selectName returns 0 for "en" and 1 for "gr", which the when branches rely
     * on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("en",
            "gr")
    private val backgroundLocaleAdapter: JsonAdapter<RemoteFreeGameParticipationsBackground?> =
            moshi.adapter<RemoteFreeGameParticipationsBackground?>(RemoteFreeGameParticipationsBackground::class.java,
            emptySet(), "en")

    override fun fromJson(reader: JsonReader): RemoteFreeGameParticipationsBackgroundLocale {
        var en: RemoteFreeGameParticipationsBackground? = null
        var gr: RemoteFreeGameParticipationsBackground? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value; a missing key leaves its variant
                // null.
                0 -> en = backgroundLocaleAdapter.fromJson(reader)
                1 -> gr = backgroundLocaleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown entries are consumed whole so the reader stays aligned on the next
                    // name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteFreeGameParticipationsBackgroundLocale(
            en = en,
            gr = gr,
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteFreeGameParticipationsBackgroundLocale?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("en")
        // A null variant is still passed to the adapter after its name is written.
        backgroundLocaleAdapter.toJson(writer, value.en)
        writer.name("gr")
        backgroundLocaleAdapter.toJson(writer, value.gr)
        writer.endObject()
    }

    override fun toString(): String = buildString(66) {
            append("GeneratedJsonAdapter(").append("RemoteFreeGameParticipationsBackgroundLocale").append(')')
        }
}
