/*
 * Converts RemoteTipsterOpapNewsItem to and from a JSON object of twelve keys. Six adapters are
 * resolved from Moshi once, at construction, and shared across properties of the same type, so all
 * six strings use one adapter and both timestamps use another. fromJson reads keys in any order
 * into nullable locals, skips unknown ones, and builds the item after the object closes. toJson
 * writes all twelve keys in table order, and the JSON key yturl maps to the youtubeUrl property in
 * both directions.
 */
package gr.dorberen.store.data.tipster.model.setup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

class RemoteTipsterOpapNewsItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteTipsterOpapNewsItem>() {
    /**
     * Positions here are the indices matched in fromJson: 0 is id, 4 is mainMedia, 6 is title and
     * 11 is yturl. Inserting a key means renumbering every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "articleId",
            "shortTitle",
            "content",
            "mainMedia",
            "publishDateTimestamp",
            "title",
            "description",
            "images",
            "date",
            "locale",
            "yturl")

    /**
     * Shared by id, articleId, shortTitle, content, locale and yturl.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Used for the single mainMedia object; the images list gets its own list adapter below.
     */
    private val imageAdapter: JsonAdapter<RemoteTipsterOpapNewsItemImage?> =
        moshi.adapter(RemoteTipsterOpapNewsItemImage::class.java, emptySet(),
            "mainMedia")

    /**
     * Shared by publishDateTimestamp and date, and the boxed class suits their nullable Long
     * properties.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
            "publishDateTimestamp")

    /**
     * Because title is Any?, its value is read in whatever JSON shape arrives. Moshi's Object
     * adapter yields maps, lists, strings, doubles or booleans, so a numeric title becomes a
     * Double.
     */
    private val objectAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "title")

    private val localeStringAdapter: JsonAdapter<RemoteLocaleString?> =
        moshi.adapter(RemoteLocaleString::class.java, emptySet(),
            "description")

    /**
     * Types.newParameterizedType builds the List<RemoteTipsterOpapNewsItemImage> type, so each
     * element is read through the image type's adapter rather than as a raw map.
     */
    private val imagesAdapter: JsonAdapter<List<RemoteTipsterOpapNewsItemImage>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RemoteTipsterOpapNewsItemImage::class.java),
            emptySet(), "images")

    /**
     * 47 is the exact result length: 21 for the prefix, 25 for the class name and 1 for the
     * parenthesis.
     */
    public override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("RemoteTipsterOpapNewsItem").append(')')
        }

    public override fun fromJson(reader: JsonReader): RemoteTipsterOpapNewsItem {
        var id: String? = null
        var articleId: String? = null
        var shortTitle: String? = null
        var content: String? = null
        var mainMedia: RemoteTipsterOpapNewsItemImage? = null
        var publishDateTimestamp: Long? = null
        var title: Any? = null
        var description: RemoteLocaleString? = null
        var images: List<RemoteTipsterOpapNewsItemImage>? = null
        var date: Long? = null
        var locale: String? = null
        var yturl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> articleId = stringAdapter.fromJson(reader)
                2 -> shortTitle = stringAdapter.fromJson(reader)
                3 -> content = stringAdapter.fromJson(reader)
                4 -> mainMedia = imageAdapter.fromJson(reader)
                5 -> publishDateTimestamp = longAdapter.fromJson(reader)
                6 -> title = objectAdapter.fromJson(reader)
                7 -> description = localeStringAdapter.fromJson(reader)
                8 -> images = imagesAdapter.fromJson(reader)
                9 -> date = longAdapter.fromJson(reader)
                10 -> locale = stringAdapter.fromJson(reader)
                // The yturl key lands in a local of the same name and becomes youtubeUrl in the
                // constructor call below.
                11 -> yturl = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    // skipValue consumes nested objects and arrays whole, so unknown keys of any
                    // shape are passed over.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys missing from the JSON stay null, and a repeated key keeps the value read last.
        return RemoteTipsterOpapNewsItem(
            id = id,
            articleId = articleId,
            shortTitle = shortTitle,
            content = content,
            mainMedia = mainMedia,
            publishDateTimestamp = publishDateTimestamp,
            title = title,
            description = description,
            images = images,
            date = date,
            locale = locale,
            youtubeUrl = yturl
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RemoteTipsterOpapNewsItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("articleId")
        stringAdapter.toJson(writer, value_.articleId)
        writer.name("shortTitle")
        stringAdapter.toJson(writer, value_.shortTitle)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("mainMedia")
        imageAdapter.toJson(writer, value_.mainMedia)
        writer.name("publishDateTimestamp")
        longAdapter.toJson(writer, value_.publishDateTimestamp)
        writer.name("title")
        objectAdapter.toJson(writer, value_.title)
        writer.name("description")
        localeStringAdapter.toJson(writer, value_.description)
        writer.name("images")
        imagesAdapter.toJson(writer, value_.images)
        writer.name("date")
        longAdapter.toJson(writer, value_.date)
        writer.name("locale")
        stringAdapter.toJson(writer, value_.locale)
        // The value is written under yturl, not youtubeUrl, so the output reads back through
        // fromJson.
        writer.name("yturl")
        stringAdapter.toJson(writer, value_.youtubeUrl)
        writer.endObject()
    }
}
