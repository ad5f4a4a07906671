/*
 * Converts EventCardLinks to and from a two-key JSON object, en and gr, with one string adapter
 * obtained from Moshi and shared by both keys. Reading tolerates extra keys by skipping them and
 * tolerates missing keys by leaving them null. Writing always outputs both keys, in the same order
 * as the options table.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EventCardLinksJsonAdapter(moshi: Moshi) : JsonAdapter<EventCardLinks>() {

    /**
     * selectName returns 0 for "en", which sets linkEn, and 1 for "gr", which sets linkGr.
     */
    private val options = JsonReader.Options.of("en",
            "gr")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "linkEn")

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(").append("EventCardLinks")
            .append(')') }

    /**
     * For example, {"gr":"x","other":1} gives linkEn null and linkGr "x", because the unknown key
     * is skipped.
     */
    override fun fromJson(reader: JsonReader): EventCardLinks {
        reader.beginObject()
        var linkEn: String? = null
        var linkGr: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> linkEn = stringAdapter.fromJson(reader)
                1 -> linkGr = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return EventCardLinks(
            linkEn = linkEn,
            linkGr = linkGr
        )
    }

    /**
     * A null top-level value is rejected here, so a nullable EventCardLinks needs a nullSafe()
     * wrapper around this adapter.
     */
    override fun toJson(writer: JsonWriter, value_: EventCardLinks?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("en")
        stringAdapter.toJson(writer, value_.linkEn)
        writer.name("gr")
        stringAdapter.toJson(writer, value_.linkGr)
        writer.endObject()
    }
}
