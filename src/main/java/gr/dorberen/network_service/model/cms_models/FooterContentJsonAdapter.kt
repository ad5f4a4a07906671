/*
 * Converts FooterContent to and from a JSON object with the keys href, src and title. fromJson
 * walks the object once, fills one local per known key, skips all other keys and then builds the
 * value. toJson writes the three keys in a fixed order. Both paths share one String adapter and
 * the options table, whose key order must match the case numbers in fromJson.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FooterContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FooterContent>() {
    /**
     * The position of each key here is the number selectName returns, so "title" leads to case 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("href", "src", "title")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "href")

    override fun toString(): String = "GeneratedJsonAdapter(" + "FooterContent" + ")"

    override fun fromJson(reader: JsonReader): FooterContent {
        var href: String? = null
        var src: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"title":"A","x":1} sets title to "A" through case 2, skips x through -1,
            // and leaves href and src null. If a key appears twice, its last value is kept.
            when (reader.selectName(this.options)) {
                0 -> {
                    href = this.stringAdapter.fromJson(reader)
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
        return FooterContent(
            href = href,
            src = src,
            title = title,
        )
    }

    override fun toJson(writer: JsonWriter, value_: FooterContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("href")
        this.stringAdapter.toJson(writer, value_.href)

        writer.name("src")
        this.stringAdapter.toJson(writer, value_.src)

        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)

        writer.endObject()
    }
}
