/*
 * Reads and writes VirtualStreams as a JSON object with three string keys, all handled by one
 * String adapter taken from the given Moshi. fromJson collects the keys in any order into local
 * variables and builds the object after the closing brace. toJson writes url, activeFrom and
 * activeTo in that order.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VirtualStreamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VirtualStreams>() {

    /**
     * Indexes 0 to 2 here are the numbers matched in fromJson, so reordering this list without
     * changing the branches would swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "url", "activeFrom", "activeTo")

    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): VirtualStreams = reader.run {
        beginObject()

        var url: String? = null

        var activeFrom: String? = null

        var activeTo: String? = null

        while (hasNext()) {
            when (selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader)
                1 -> activeFrom = stringAdapter.fromJson(reader)
                2 -> activeTo = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    // Unknown keys and their values are dropped, so the result keeps only the
                    // three known fields.
                    skipValue()
                }
            }
        }

        endObject()
        return VirtualStreams(
            url = url,
            activeFrom = activeFrom,
            activeTo = activeTo
        )
    }

    override fun toJson(writer: JsonWriter, value_: VirtualStreams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("activeFrom")
        stringAdapter.toJson(writer, value_.activeFrom)
        writer.name("activeTo")
        stringAdapter.toJson(writer, value_.activeTo)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("VirtualStreams")
        append(')')
    }
}
