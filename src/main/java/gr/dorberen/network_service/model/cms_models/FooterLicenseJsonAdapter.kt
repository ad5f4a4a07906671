/*
 * Reads and writes FooterLicense as a JSON object keyed content, src and title. fromJson consumes
 * exactly one object, matching each name against the options table and passing its value through
 * the shared String adapter. Keys that never appear stay null. toJson writes the same three names
 * in the same order.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FooterLicenseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FooterLicense>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content", "src", "title")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "content")

    override fun toString(): String = "GeneratedJsonAdapter(" + "FooterLicense" + ")"

    override fun fromJson(reader: JsonReader): FooterLicense {
        var content: String? = null
        var src: String? = null
        var title: String? = null
        // This throws if the next token is not an object, so a JSON null or array here fails
        // instead of producing an empty license.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    content = this.stringAdapter.fromJson(reader)
                }
                1 -> {
                    src = this.stringAdapter.fromJson(reader)
                }
                2 -> {
                    title = this.stringAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FooterLicense(
            content = content,
            src = src,
            title = title,
        )
    }

    override fun toJson(writer: JsonWriter, value_: FooterLicense?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        this.stringAdapter.toJson(writer, value_.content)

        writer.name("src")
        this.stringAdapter.toJson(writer, value_.src)

        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)

        writer.endObject()
    }
}
