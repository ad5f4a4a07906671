/*
 * Reads and writes TranslationsApiResponse, handing the objects under "en" and "el" to one shared
 * Translation adapter from Moshi. Both properties are optional: a missing or null key leaves that
 * side null, and unknown keys are skipped. An empty object therefore gives a response with both
 * translations null. toJson writes "en" before "el".
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TranslationsApiResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TranslationsApiResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("en", "el")

    /**
     * One adapter decodes both keys, and each call reads a full Translation object, including its
     * own "translation" map.
     */
    private val nullableTranslationAdapter: JsonAdapter<Translation?> =
        moshi.adapter(Translation::class.java, emptySet(), "en")

    /**
     * Capacity 45 is the exact length of the result: 21 + 23 + 1 characters.
     */
    override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(").append("TranslationsApiResponse").append(')') }

    override fun fromJson(reader: JsonReader): TranslationsApiResponse {
        var en: Translation? = null
        var el: Translation? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> en = nullableTranslationAdapter.fromJson(reader)
                1 -> el = nullableTranslationAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TranslationsApiResponse(
            en = en,
            el = el
        )
    }

    override fun toJson(writer: JsonWriter, value_: TranslationsApiResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("en")
        nullableTranslationAdapter.toJson(writer, value_.en)
        writer.name("el")
        nullableTranslationAdapter.toJson(writer, value_.el)
        writer.endObject()
    }
}
