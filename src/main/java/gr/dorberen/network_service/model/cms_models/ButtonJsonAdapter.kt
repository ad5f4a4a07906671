/*
 * Reads and writes a Button as a JSON object with keys text and sbLinks. The String and
 * PopularsApiItem adapters behind them are fetched from Moshi once and reused. Reading skips
 * unknown keys and leaves absent ones null, while writing always emits both keys.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ButtonJsonAdapter(moshi: Moshi) : JsonAdapter<Button>() {

    /**
     * Index 0 ("text") and index 1 ("sbLinks") select the matching branches in fromJson.
     */
    private val options = JsonReader.Options.of("text",
            "sbLinks")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "text")

    private val popularsApiItemAdapter: JsonAdapter<PopularsApiItem?> =
        moshi.adapter(PopularsApiItem::class.java, emptySet(), "quickLinksObject")

    override fun toString(): String = buildString(28) { append("GeneratedJsonAdapter(").append("Button")
            .append(')') }

    override fun fromJson(reader: JsonReader): Button {
        reader.beginObject()
        var text: String? = null
        var quickLinksObject: PopularsApiItem? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    text = stringAdapter.fromJson(reader)
                }
                // The JSON key sbLinks fills the property quickLinksObject. Because the two names
                // differ, toJson must write "sbLinks" back, not the property name.
                1 -> quickLinksObject = popularsApiItemAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Button(
            text = text,
            quickLinksObject = quickLinksObject
        )
    }

    override fun toJson(writer: JsonWriter, value_: Button?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("sbLinks")
        popularsApiItemAdapter.toJson(writer, value_.quickLinksObject)
        writer.endObject()
    }
}
