/*
 * Reads and writes a two-key JSON object holding "en" and "el" strings as
 * TournamentConfigApiResponse.Title. The constructor builds the key table and looks up one Moshi
 * string adapter, and every fromJson and toJson call reuses both. Either key may be absent or
 * null, so an empty object yields a Title with both fields null.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TournamentConfigApiResponse_TitleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TournamentConfigApiResponse.Title>() {
    /**
     * Index order matters: selectName returns 0 for "en" and 1 for "el", which matches the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("en", "el")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "en")

    override fun toString(): String {
        // Capacity 55 is the exact length of the result: 21 + 33 + 1 characters.
        return buildString(55) {
            append("GeneratedJsonAdapter(").append("TournamentConfigApiResponse.Title").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): TournamentConfigApiResponse.Title {
        var en: String? = null
        var el: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> en = stringAdapter.fromJson(reader)
                1 -> el = stringAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TournamentConfigApiResponse.Title(
            en = en,
            el = el
        )
    }

    override fun toJson(writer: JsonWriter, value_: TournamentConfigApiResponse.Title?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("en")
        stringAdapter.toJson(writer, value_.en)
        writer.name("el")
        stringAdapter.toJson(writer, value_.el)
        writer.endObject()
    }
}
