/*
 * Converts Localization to and from a JSON object keyed name and unavailableLiveStreamTitle.
 * fromJson loops until the object ends, stores matched values in locals, discards all other keys
 * and only then calls the constructor. toJson writes two fixed name and value pairs in the same
 * order.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LocalizationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Localization>() {
    /**
     * Names must match exactly, including case, so a key such as "Name" falls to the -1 branch and
     * is dropped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "unavailableLiveStreamTitle")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "name")

    override fun toString(): String = "GeneratedJsonAdapter(" + "Localization" + ")"

    override fun fromJson(reader: JsonReader): Localization {
        var name: String? = null
        var unavailableLiveStreamTitle: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    name = this.stringAdapter.fromJson(reader)
                }
                1 -> {
                    unavailableLiveStreamTitle = this.stringAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object leaves the reader just past it, so a caller parsing an enclosing
        // array or object can continue from there.
        reader.endObject()
        return Localization(
            name = name,
            unavailableLiveStreamTitle = unavailableLiveStreamTitle,
        )
    }

    override fun toJson(writer: JsonWriter, value_: Localization?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)

        writer.name("unavailableLiveStreamTitle")
        this.stringAdapter.toJson(writer, value_.unavailableLiveStreamTitle)

        writer.endObject()
    }
}
