/*
 * Reads and writes VirtualBannerItemApiResponse as a JSON object by streaming through Moshi's
 * JsonReader and JsonWriter. The constructor takes one delegate adapter per value type from the
 * given Moshi. fromJson and toJson send each of the 21 keys through the matching delegate.
 * fromJson fills local variables as keys arrive in any order and builds the object only after the
 * closing brace. toJson writes all 21 keys in a fixed order, and the writer's serializeNulls
 * setting decides whether null values appear.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VirtualBannerItemApiResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VirtualBannerItemApiResponse>() {

    /**
     * Positions in this list are the indexes that selectName returns, so the order must match the
     * when branches in fromJson; for example "active" sits at 4 and is read into active. A new key
     * must be appended here and given a branch with the next number.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id", "img", "link", "priority", "active", "publish", "index", "unpublish", "images", "links", 
            "type", "sportRefRecordId", "sportId", "sportName", "tournamentId", "tournamentRefRecordId",
             "categoryRefRecordId", "categoryName", "name", "tournamentName", "categoryId")

    /**
     * One shared String adapter serves all 17 string keys.
     */
    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * javaObjectType asks for the boxed Boolean, so a JSON null reads as null instead of being
     * refused as a primitive.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")

    /**
     * The boxed Long likewise accepts null, but a value that is not a whole number within Long
     * range makes the read fail.
     */
    private val longAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "index")

    /**
     * Shared by images and links, which both hold a LanguageApiResponse.
     */
    private val languageApiResponseAdapter: JsonAdapter<LanguageApiResponse?> =
            moshi.adapter(LanguageApiResponse::class.java, emptySet(), "images")

    /**
     * A key that appears twice keeps its last value, and a key that never appears stays null.
     */
    override fun fromJson(reader: JsonReader): VirtualBannerItemApiResponse = reader.run {
        beginObject()

        var id: String? = null

        var img: String? = null

        var link: String? = null

        var priority: String? = null

        var active: Boolean? = null

        var publish: String? = null

        var index: Long? = null

        var unpublish: String? = null

        var images: LanguageApiResponse? = null

        var links: LanguageApiResponse? = null

        var type: String? = null

        var sportRefRecordId: String? = null

        var sportId: String? = null

        var sportName: String? = null

        var tournamentId: String? = null

        var tournamentRefRecordId: String? = null

        var categoryRefRecordId: String? = null

        var categoryName: String? = null

        var name: String? = null

        var tournamentName: String? = null

        var categoryId: String? = null

        // Each pass consumes one name and its value, until the reader reaches the object's closing
        // brace.
        while (hasNext()) {
            // selectName matches the next key against options and returns its index, or -1 when
            // the key is not in the table.
            when (selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> img = stringAdapter.fromJson(reader)
                2 -> link = stringAdapter.fromJson(reader)
                3 -> priority = stringAdapter.fromJson(reader)
                4 -> active = booleanAdapter.fromJson(reader)
                5 -> publish = stringAdapter.fromJson(reader)
                6 -> index = longAdapter.fromJson(reader)
                7 -> unpublish = stringAdapter.fromJson(reader)
                8 -> images = languageApiResponseAdapter.fromJson(reader)
                9 -> links = languageApiResponseAdapter.fromJson(reader)
                10 -> type = stringAdapter.fromJson(reader)
                11 -> sportRefRecordId = stringAdapter.fromJson(reader)
                12 -> sportId = stringAdapter.fromJson(reader)
                13 -> sportName = stringAdapter.fromJson(reader)
                14 -> tournamentId = stringAdapter.fromJson(reader)
                15 -> tournamentRefRecordId = stringAdapter.fromJson(reader)
                16 -> categoryRefRecordId = stringAdapter.fromJson(reader)
                17 -> categoryName = stringAdapter.fromJson(reader)
                18 -> name = stringAdapter.fromJson(reader)
                19 -> tournamentName = stringAdapter.fromJson(reader)
                20 -> categoryId = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    // skipValue discards the whole value, including nested objects and arrays, so
                    // extra fields in the payload do not break parsing.
                    skipValue()
                }
            }
        }

        // This must run before returning, so the reader is left just past this object for the
        // enclosing structure.
        endObject()
        // Every argument may be null, so a partial object such as {"id":"7"} yields an item whose
        // other twenty properties are null.
        return VirtualBannerItemApiResponse(
            id = id,
            img = img,
            link = link,
            priority = priority,
            active = active,
            publish = publish,
            index = index,
            unpublish = unpublish,
            images = images,
            links = links,
            type = type,
            sportRefRecordId = sportRefRecordId,
            sportId = sportId,
            sportName = sportName,
            tournamentId = tournamentId,
            tournamentRefRecordId = tournamentRefRecordId,
            categoryRefRecordId = categoryRefRecordId,
            categoryName = categoryName,
            name = name,
            tournamentName = tournamentName,
            categoryId = categoryId
        )
    }

    override fun toJson(writer: JsonWriter, value_: VirtualBannerItemApiResponse?) {
        // Null handling is left to the caller, so a bare null item throws here instead of being
        // written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as the options table, although fromJson does not
        // depend on that order.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("img")
        stringAdapter.toJson(writer, value_.img)
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.name("priority")
        stringAdapter.toJson(writer, value_.priority)
        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)
        writer.name("publish")
        stringAdapter.toJson(writer, value_.publish)
        writer.name("index")
        longAdapter.toJson(writer, value_.index)
        writer.name("unpublish")
        stringAdapter.toJson(writer, value_.unpublish)
        writer.name("images")
        languageApiResponseAdapter.toJson(writer, value_.images)
        writer.name("links")
        languageApiResponseAdapter.toJson(writer, value_.links)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("sportRefRecordId")
        stringAdapter.toJson(writer, value_.sportRefRecordId)
        writer.name("sportId")
        stringAdapter.toJson(writer, value_.sportId)
        writer.name("sportName")
        stringAdapter.toJson(writer, value_.sportName)
        writer.name("tournamentId")
        stringAdapter.toJson(writer, value_.tournamentId)
        writer.name("tournamentRefRecordId")
        stringAdapter.toJson(writer, value_.tournamentRefRecordId)
        writer.name("categoryRefRecordId")
        stringAdapter.toJson(writer, value_.categoryRefRecordId)
        writer.name("categoryName")
        stringAdapter.toJson(writer, value_.categoryName)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("tournamentName")
        stringAdapter.toJson(writer, value_.tournamentName)
        writer.name("categoryId")
        stringAdapter.toJson(writer, value_.categoryId)
        writer.endObject()
    }

    /**
     * Names the adapter in debug output; 50 is only the builder's starting capacity.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(")
        append("VirtualBannerItemApiResponse")
        append(')')
    }
}
