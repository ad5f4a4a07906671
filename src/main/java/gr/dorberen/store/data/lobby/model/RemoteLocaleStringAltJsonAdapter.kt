/*
 * Moshi adapter for RemoteLocaleStringAlt that handles only the en and el keys. fromJson decodes
 * both with one shared string adapter and ignores any other key. toJson writes en and then el.
 */
package gr.dorberen.store.data.lobby.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteLocaleStringAltJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteLocaleStringAlt>() {

    override fun toString() = "GeneratedJsonAdapter(RemoteLocaleStringAlt)"

    /**
     * selectName returns 0 for en and 1 for el, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "en",
        "el",
    )

    /**
     * One String adapter serves both keys; "en" only labels it in error messages.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        setOf(),
        "en",
    )

    override fun fromJson(reader: JsonReader): RemoteLocaleStringAlt {
        reader.beginObject()

        var en: String? = null
        var el: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> en = stringAdapter.fromJson(reader)

                // A repeated key overwrites the earlier value; a missing key leaves the field
                // null.
                1 -> el = stringAdapter.fromJson(reader)

            }
        }

        reader.endObject()
        return RemoteLocaleStringAlt(
            en, el,
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteLocaleStringAlt?) {
        // The adapter rejects a null model unless it is wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("en")
        stringAdapter.toJson(writer, value.en)

        writer.name("el")
        stringAdapter.toJson(writer, value.el)

        writer.endObject()
    }

}
