/*
 * Reads and writes RemoteAboutLoyaltyPage with Moshi, sharing one adapter across the two plain
 * string fields and another across the four localized fields. fromJson walks the object key by key
 * and matches each name against options. A key that appears more than once keeps its last value,
 * unlisted keys are skipped, and missing keys leave their field null. toJson writes every field
 * back under the same JSON names, so "img" round-trips to image.
 */
package gr.dorberen.store.data.loyalty.about.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import gr.dorberen.store.data.lobby.model.RemoteLocaleString

public class RemoteAboutLoyaltyPageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteAboutLoyaltyPage>() {
    /**
     * The position of each name here is the index selectName returns, so this list must stay in
     * step with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "subtitle",
        "text", "img", "icon")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val nullableRemoteLocaleStringAdapter: JsonAdapter<RemoteLocaleString?> =
        moshi.adapter(RemoteLocaleString::class.java, emptySet(), "title")

    public override fun fromJson(reader: JsonReader): RemoteAboutLoyaltyPage {
        var id: String? = null
        var title: RemoteLocaleString? = null
        var subtitle: RemoteLocaleString? = null
        var text: RemoteLocaleString? = null
        var image: RemoteLocaleString? = null
        var icon: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is simply assigned again, so {"id":"a","id":"b"} ends with id "b".
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableRemoteLocaleStringAdapter.fromJson(reader)
                2 -> subtitle = nullableRemoteLocaleStringAdapter.fromJson(reader)
                3 -> text = nullableRemoteLocaleStringAdapter.fromJson(reader)
                4 -> image = nullableRemoteLocaleStringAdapter.fromJson(reader)
                5 -> icon = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so both skipName and skipValue
                    // are needed to move the reader to the next pair.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteAboutLoyaltyPage(
            id = id,
            title = title,
            subtitle = subtitle,
            text = text,
            image = image,
            icon = icon,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RemoteAboutLoyaltyPage?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableRemoteLocaleStringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        nullableRemoteLocaleStringAdapter.toJson(writer, value_.subtitle)
        writer.name("text")
        nullableRemoteLocaleStringAdapter.toJson(writer, value_.text)
        writer.name("img")
        nullableRemoteLocaleStringAdapter.toJson(writer, value_.image)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }

    /**
     * The capacity 44 is the exact length of "GeneratedJsonAdapter(RemoteAboutLoyaltyPage)", that
     * is 21 + 22 + 1.
     */
    public override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("RemoteAboutLoyaltyPage").append(')')
    }
}
