/*
 * Reads a JSON object into a FeedMeta and writes one back, covering the keys id, feedStartTime,
 * feedEndTime, streamStartTime and streamEndTime. One nullable String adapter serves all five
 * fields. Keys may arrive in any order and unknown keys are skipped. A missing key leaves its
 * field null, because FeedMeta is always built with its full constructor.
 */
package gr.dorberen.network_service.model.performfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class FeedMetaJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FeedMeta>() {
    /**
     * The position of each name is the index selectName returns, and the branches in fromJson
     * depend on it, so reordering one means reordering the other.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "feedStartTime", "feedEndTime", "streamStartTime", "streamEndTime")
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "id")

    override fun toString(): String {
        // The capacity of 30 is the length of GeneratedJsonAdapter(FeedMeta): 21 + 8 + 1.
        val localStringBuilder = StringBuilder(30)
        localStringBuilder.append("GeneratedJsonAdapter(").append("FeedMeta").append(')')
        return localStringBuilder.toString()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): FeedMeta {
        reader.beginObject()
        var id: String? = null
        var feedStartTime: String? = null
        var feedEndTime: String? = null
        var streamStartTime: String? = null
        var streamEndTime: String? = null
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> feedStartTime = stringAdapter.fromJson(reader)
                2 -> feedEndTime = stringAdapter.fromJson(reader)
                3 -> streamStartTime = stringAdapter.fromJson(reader)
                4 -> streamEndTime = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FeedMeta(id, feedStartTime, feedEndTime, streamStartTime, streamEndTime)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: FeedMeta?) {
        // Null is refused rather than written as JSON null; callers that need null output wrap
        // this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("feedStartTime")
        stringAdapter.toJson(writer, value.feedStartTime)
        writer.name("feedEndTime")
        stringAdapter.toJson(writer, value.feedEndTime)
        writer.name("streamStartTime")
        stringAdapter.toJson(writer, value.streamStartTime)
        writer.name("streamEndTime")
        stringAdapter.toJson(writer, value.streamEndTime)
        writer.endObject()
    }
}
