/*
 * Maps FooterPaymentLink to and from a JSON object with two keys, image and title. Parsing accepts
 * the names in any order, keeps the last value of a repeated key and ignores unknown keys. Writing
 * always puts image before title.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FooterPaymentLinkJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FooterPaymentLink>() {
    private val options: JsonReader.Options = JsonReader.Options.of("image", "title")

    /**
     * Moshi's built-in String adapter returns null for a JSON null, so either field can come back
     * null even when its key is present.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "image")

    override fun toString(): String = "GeneratedJsonAdapter(" + "FooterPaymentLink" + ")"

    override fun fromJson(reader: JsonReader): FooterPaymentLink {
        var image: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    image = this.stringAdapter.fromJson(reader)
                }
                1 -> {
                    title = this.stringAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FooterPaymentLink(
            image = image,
            title = title,
        )
    }

    /**
     * A null value is rejected here. Callers that hold a nullable FooterPaymentLink need
     * nullSafe() on this adapter.
     */
    override fun toJson(writer: JsonWriter, value_: FooterPaymentLink?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image")
        this.stringAdapter.toJson(writer, value_.image)

        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)

        writer.endObject()
    }
}
