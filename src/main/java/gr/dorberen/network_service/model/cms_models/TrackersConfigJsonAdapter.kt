/*
 * Reads and writes TrackersConfig by handing each nested object to the TrackerList and TrackerPage
 * adapters obtained from Moshi. A failure inside "list" or "page" therefore comes from those
 * adapters, with its own path. This adapter only walks the outer object, rejects a null or missing
 * value for either key, and skips any other key. toJson writes "list" and then "page", in that
 * fixed order.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TrackersConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrackersConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list", "page")

    private val trackerListAdapter: JsonAdapter<TrackerList> = moshi.adapter(TrackerList::class.java, emptySet(), "list")

    private val trackerPageAdapter: JsonAdapter<TrackerPage> = moshi.adapter(TrackerPage::class.java, emptySet(), "page")

    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("TrackersConfig").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): TrackersConfig {
        var list: TrackerList? = null
        var page: TrackerPage? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for "list" makes the nested adapter return null, which fails here
                // rather than inside TrackerListJsonAdapter.
                0 -> list = trackerListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
                1 -> page = trackerPageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TrackersConfig(
            list = list ?: throw Util.missingProperty("list", "list", reader),
            page = page ?: throw Util.missingProperty("page", "page", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TrackersConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        trackerListAdapter.toJson(writer, value_.list)
        writer.name("page")
        trackerPageAdapter.toJson(writer, value_.page)
        writer.endObject()
    }
}
