/*
 * Maps a JSON object with one optional "translation" key to Translation and back. A Moshi adapter
 * for Map<String, String> reads and writes the map, and the result is stored unchanged. A missing
 * key and an explicit null both give a null translations map, and any other key is skipped.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TranslationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Translation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("translation")

    /**
     * The JSON key is "translation" but the property is translations; only the options table and
     * the name written in toJson use the JSON spelling.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "translations")

    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(").append("Translation").append(')') }

    override fun fromJson(reader: JsonReader): Translation {
        var translations: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "translation" key replaces the whole earlier map instead of merging
                // with it.
                0 -> translations = nullableMapOfStringStringAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Translation(
            translations = translations
        )
    }

    override fun toJson(writer: JsonWriter, value_: Translation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("translation")
        nullableMapOfStringStringAdapter.toJson(writer, value_.translations)
        writer.endObject()
    }
}
