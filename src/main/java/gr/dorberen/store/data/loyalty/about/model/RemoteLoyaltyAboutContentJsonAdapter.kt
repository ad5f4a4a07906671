/*
 * Converts RemoteLoyaltyAboutContent to and from JSON. The three localized fields share one
 * adapter. pages goes through a list adapter that Moshi builds from the parameterized List type,
 * and it decodes each element as a RemoteAboutLoyaltyPage. fromJson collects values by the index
 * selectName returns and skips unknown keys. toJson writes the four keys back in a fixed order,
 * using "img" for image.
 */
package gr.dorberen.store.data.loyalty.about.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import gr.dorberen.store.data.lobby.model.RemoteLocaleString

public class RemoteLoyaltyAboutContentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteLoyaltyAboutContent>() {
    /**
     * Order matters: index 0 is "img", which fromJson stores into image, and index 3 is "pages".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("img", "title", "text", "pages")

    private val nullableRemoteLocaleStringAdapter: JsonAdapter<RemoteLocaleString?> =
        moshi.adapter(RemoteLocaleString::class.java, emptySet(), "image")

    /**
     * newParameterizedType keeps the element type, so the list adapter can decode each element as
     * a page; a raw List class would lose it.
     */
    private val nullableListOfRemoteAboutLoyaltyPageAdapter:
        JsonAdapter<List<RemoteAboutLoyaltyPage>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
                RemoteAboutLoyaltyPage::class.java), emptySet(), "pages")

    public override fun fromJson(reader: JsonReader): RemoteLoyaltyAboutContent {
        var image: RemoteLocaleString? = null
        var title: RemoteLocaleString? = null
        var text: RemoteLocaleString? = null
        var pages: List<RemoteAboutLoyaltyPage>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> image = nullableRemoteLocaleStringAdapter.fromJson(reader)
                1 -> title = nullableRemoteLocaleStringAdapter.fromJson(reader)
                2 -> text = nullableRemoteLocaleStringAdapter.fromJson(reader)
                // An empty JSON array gives an empty list, while a missing key or JSON null leaves
                // pages null, so callers must handle both.
                3 -> pages = nullableListOfRemoteAboutLoyaltyPageAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteLoyaltyAboutContent(
            image = image,
            title = title,
            text = text,
            pages = pages,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyAboutContent?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("img")
        nullableRemoteLocaleStringAdapter.toJson(writer, value_.image)
        writer.name("title")
        nullableRemoteLocaleStringAdapter.toJson(writer, value_.title)
        writer.name("text")
        nullableRemoteLocaleStringAdapter.toJson(writer, value_.text)
        writer.name("pages")
        nullableListOfRemoteAboutLoyaltyPageAdapter.toJson(writer, value_.pages)
        writer.endObject()
    }

    /**
     * 47 is the length of "GeneratedJsonAdapter(RemoteLoyaltyAboutContent)", that is 21 + 25 + 1.
     */
    public override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("RemoteLoyaltyAboutContent").append(')')
    }
}
