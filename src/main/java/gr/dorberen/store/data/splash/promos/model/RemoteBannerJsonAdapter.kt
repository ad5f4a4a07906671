/*
 * Converts banner objects between JSON and RemoteBanner for Moshi. Reading matches the keys id,
 * img and url by index and leaves any missing one null. Writing emits the three keys back in that
 * order. img and url share one RemoteLocaleString adapter obtained from Moshi, so their nested
 * format is whatever that adapter handles.
 */
package gr.dorberen.store.data.splash.promos.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import gr.dorberen.store.data.lobby.model.RemoteLocaleString

class RemoteBannerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteBanner>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "img", "url")

    private val idAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * Serves both img and url, which have the same type RemoteLocaleString.
     */
    private val localeStringAdapter: JsonAdapter<RemoteLocaleString?> =
        moshi.adapter(RemoteLocaleString::class.java, emptySet(), "img")

    override fun fromJson(reader: JsonReader): RemoteBanner {
        var id: String? = null
        var img: RemoteLocaleString? = null
        var url: RemoteLocaleString? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = idAdapter.fromJson(reader)
                1 -> img = localeStringAdapter.fromJson(reader)
                2 -> url = localeStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteBanner(
            id = id,
            img = img,
            url = url
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteBanner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was" +
                    " null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("img")
        localeStringAdapter.toJson(writer, value_.img)
        writer.name("url")
        localeStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    /**
     * 34 is exactly 21 + 12 + 1 characters.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("RemoteBanner").append(')')
    }
}
