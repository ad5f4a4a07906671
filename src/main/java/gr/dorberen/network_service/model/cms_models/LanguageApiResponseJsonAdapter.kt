/*
 * Reads and writes LanguageApiResponse as a JSON object with the keys en and gr, using one shared
 * String adapter. Reading accepts missing, null, repeated and unknown keys. Writing puts en before
 * gr and refuses a null value.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LanguageApiResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LanguageApiResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("en", "gr")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "en")

    override fun toString(): String = "GeneratedJsonAdapter(" + "LanguageApiResponse" + ")"

    override fun fromJson(reader: JsonReader): LanguageApiResponse {
        var en: String? = null
        var gr: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"gr":"x","en":"y","gr":"z"} gives en = "y" and gr = "z", because the later
            // duplicate overwrites the earlier local.
            when (reader.selectName(this.options)) {
                0 -> {
                    en = this.stringAdapter.fromJson(reader)
                }
                1 -> {
                    gr = this.stringAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LanguageApiResponse(
            en = en,
            gr = gr,
        )
    }

    /**
     * Null properties are passed on as JSON null. Whether the name is kept in the output depends
     * on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: LanguageApiResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("en")
        this.stringAdapter.toJson(writer, value_.en)

        writer.name("gr")
        this.stringAdapter.toJson(writer, value_.gr)

        writer.endObject()
    }
}
