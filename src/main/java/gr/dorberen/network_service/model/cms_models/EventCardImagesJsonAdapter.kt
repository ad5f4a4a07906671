/*
 * Reads and writes EventCardImages as a JSON object with keys en and gr. Both keys go through one
 * nullable string adapter, obtained from Moshi at construction. Reading skips unknown keys and
 * leaves absent ones null, and writing always emits en first and then gr.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EventCardImagesJsonAdapter(moshi: Moshi) : JsonAdapter<EventCardImages>() {

    /**
     * Index 0 ("en") fills imgEn and index 1 ("gr") fills imgGr.
     */
    private val options = JsonReader.Options.of("en",
            "gr")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "imgEn")

    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(").append("EventCardImages")
            .append(')') }

    /**
     * A repeated key keeps its last value. An object holding only unknown keys gives both fields
     * null.
     */
    override fun fromJson(reader: JsonReader): EventCardImages {
        reader.beginObject()
        var imgEn: String? = null
        var imgGr: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> imgEn = stringAdapter.fromJson(reader)
                1 -> imgGr = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return EventCardImages(
            imgEn = imgEn,
            imgGr = imgGr
        )
    }

    /**
     * A null top-level value is rejected here. To serialize a nullable EventCardImages, wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: EventCardImages?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("en")
        stringAdapter.toJson(writer, value_.imgEn)
        writer.name("gr")
        stringAdapter.toJson(writer, value_.imgGr)
        writer.endObject()
    }
}
