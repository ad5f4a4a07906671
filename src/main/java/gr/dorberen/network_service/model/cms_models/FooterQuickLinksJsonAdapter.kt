/*
 * Converts FooterQuickLinks to and from a JSON object with four keys. fromJson sends external
 * through a Boolean adapter and the other three keys through one String adapter, then builds the
 * value from whatever it read. toJson writes the keys in the options order. When a key is added,
 * the options list, the case numbers and the constructor arguments must change together.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FooterQuickLinksJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FooterQuickLinks>() {
    private val options: JsonReader.Options = JsonReader.Options.of("external", "footerLinkCategories", "href",
            "title")

    /**
     * javaObjectType asks for the boxed Boolean, whose adapter accepts a JSON null. The primitive
     * type would not, and external is nullable.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
            emptySet(), "external")

    /**
     * This single instance decodes footerLinkCategories, href and title, so footerLinkCategories
     * must arrive as a JSON string rather than an array or object.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "footerLinkCategories")

    override fun toString(): String = "GeneratedJsonAdapter(" + "FooterQuickLinks" + ")"

    override fun fromJson(reader: JsonReader): FooterQuickLinks {
        var external: Boolean? = null
        var footerLinkCategories: String? = null
        var href: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"external":true,"href":"/a"} runs case 0 and then case 2. The result has
            // external = true and href = "/a", and the other two fields are null.
            when (reader.selectName(this.options)) {
                0 -> {
                    external = this.booleanAdapter.fromJson(reader)
                }
                1 -> {
                    footerLinkCategories = this.stringAdapter.fromJson(reader)
                }
                2 -> {
                    href = this.stringAdapter.fromJson(reader)
                }
                3 -> {
                    title = this.stringAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FooterQuickLinks(
            external = external,
            footerLinkCategories = footerLinkCategories,
            href = href,
            title = title,
        )
    }

    override fun toJson(writer: JsonWriter, value_: FooterQuickLinks?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("external")
        this.booleanAdapter.toJson(writer, value_.external)

        writer.name("footerLinkCategories")
        this.stringAdapter.toJson(writer, value_.footerLinkCategories)

        writer.name("href")
        this.stringAdapter.toJson(writer, value_.href)

        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)

        writer.endObject()
    }
}
