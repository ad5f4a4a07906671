/*
 * Converts RemoteFreeGameCalendarAnimationImgsTemplate to and from a JSON object with start, mid
 * and end keys. Each value goes through one RemoteFreeGameCalendarImgTemplate adapter, obtained
 * from Moshi at construction and reused for every call. Reading fills three locals and builds the
 * result after endObject. Writing emits all three keys in a fixed order.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class RemoteFreeGameCalendarAnimationImgsTemplateJsonAdapter(moshi: Moshi)
    : JsonAdapter<RemoteFreeGameCalendarAnimationImgsTemplate>() {

    /**
     * Positions 0, 1 and 2 must match the when branches below; reordering one without the other
     * would swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("start", "mid", "end")

    /**
     * One adapter serves all three keys; start is only the label used in its error messages.
     */
    private val imgTemplateAdapter: JsonAdapter<RemoteFreeGameCalendarImgTemplate?> =
        moshi.adapter(RemoteFreeGameCalendarImgTemplate::class.java, emptySet(), "start")

    override fun fromJson(reader: JsonReader): RemoteFreeGameCalendarAnimationImgsTemplate {
        reader.beginObject()
        // Null defaults mean {"mid":{}} yields start and end as null.
        var start: RemoteFreeGameCalendarImgTemplate? = null
        var mid: RemoteFreeGameCalendarImgTemplate? = null
        var end: RemoteFreeGameCalendarImgTemplate? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> start = imgTemplateAdapter.fromJson(reader)
                1 -> mid = imgTemplateAdapter.fromJson(reader)
                2 -> end = imgTemplateAdapter.fromJson(reader)
                -1 -> {
                    // For an unmatched key the name has to be skipped before its value, because
                    // selectName does not consume the name on -1.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteFreeGameCalendarAnimationImgsTemplate(
            start = start,
            mid = mid,
            end = end,
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteFreeGameCalendarAnimationImgsTemplate?) {
        // A null value throws here; wrap the adapter with nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start")
        imgTemplateAdapter.toJson(writer, value_.start)
        writer.name("mid")
        imgTemplateAdapter.toJson(writer, value_.mid)
        writer.name("end")
        imgTemplateAdapter.toJson(writer, value_.end)
        writer.endObject()
    }

    /**
     * 65 is the exact text length: a 21-character prefix, the 43-character class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(65) {
        append("GeneratedJsonAdapter(").append("RemoteFreeGameCalendarAnimationImgsTemplate").append(')')
    }
}
