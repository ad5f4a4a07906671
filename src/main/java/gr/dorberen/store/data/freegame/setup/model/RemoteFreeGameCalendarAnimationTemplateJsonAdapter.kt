/*
 * Converts RemoteFreeGameCalendarAnimationTemplate to and from a JSON object whose only known key,
 * imgs, is passed to the nested images adapter. Other keys are skipped on read and never written.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class RemoteFreeGameCalendarAnimationTemplateJsonAdapter(moshi: Moshi)
    : JsonAdapter<RemoteFreeGameCalendarAnimationTemplate>() {

    private val options: JsonReader.Options = JsonReader.Options.of("imgs")

    /**
     * Fetched once per adapter instance and reused on every read and write.
     */
    private val imgsAdapter: JsonAdapter<RemoteFreeGameCalendarAnimationImgsTemplate?> =
        moshi.adapter(RemoteFreeGameCalendarAnimationImgsTemplate::class.java, emptySet(), "imgs")

    override fun fromJson(reader: JsonReader): RemoteFreeGameCalendarAnimationTemplate {
        reader.beginObject()
        // Stays null if imgs is absent; a repeated imgs key keeps the last value read.
        var imgs: RemoteFreeGameCalendarAnimationImgsTemplate? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> imgs = imgsAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 without consuming the name, so skipName must come
                    // before skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteFreeGameCalendarAnimationTemplate(
            imgs = imgs,
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteFreeGameCalendarAnimationTemplate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The imgs key is written even when its value is null.
        writer.name("imgs")
        imgsAdapter.toJson(writer, value_.imgs)
        writer.endObject()
    }

    /**
     * 61 = 21-character prefix + 39-character class name + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("RemoteFreeGameCalendarAnimationTemplate").append(')')
    }
}
