/*
 * Maps RemoteTipsterNewsItem to and from JSON. The nested item goes through Moshi's adapter for
 * RemoteTipsterOpapNewsItem, and the count goes through a boxed Long adapter. Absent keys leave
 * properties null, and unknown keys are skipped.
 */
package gr.dorberen.store.data.tipster.model.setup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteTipsterNewsItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteTipsterNewsItem>() {
    /**
     * selectName returns 0 for item and 1 for likes, and the when branches in fromJson depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("item", "likes")

    private val opapNewsItemAdapter: JsonAdapter<RemoteTipsterOpapNewsItem?> =
        moshi.adapter(RemoteTipsterOpapNewsItem::class.java, emptySet(),
            "item")

    /**
     * javaObjectType gives the boxed java.lang.Long, which matches the nullable likes property
     * rather than primitive long.
     */
    private val likesAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "likes")

    /**
     * 43 is the exact string length: 21 for the prefix, 21 for the class name and 1 for the
     * parenthesis.
     */
    public override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("RemoteTipsterNewsItem").append(')')
        }

    public override fun fromJson(reader: JsonReader): RemoteTipsterNewsItem {
        var item: RemoteTipsterOpapNewsItem? = null
        var likes: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> item = opapNewsItemAdapter.fromJson(reader)
                1 -> likes = likesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteTipsterNewsItem(
            item = item,
            likes = likes
        )
    }

    /**
     * Both keys are always written, item before likes, whatever their values.
     */
    public override fun toJson(writer: JsonWriter, value_: RemoteTipsterNewsItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("item")
        opapNewsItemAdapter.toJson(writer, value_.item)
        writer.name("likes")
        likesAdapter.toJson(writer, value_.likes)
        writer.endObject()
    }
}
