/*
 * Converts EventCardsApiResponse to and from JSON by walking a Moshi JsonReader or JsonWriter. The
 * constructor resolves one delegate adapter per value type from the given Moshi. fromJson matches
 * each key against a fixed name table, stores the value in a local and builds the card once the
 * object closes. toJson writes the same fifteen keys back in table order, and delegates are shared
 * where types repeat.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EventCardsApiResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventCardsApiResponse>() {
    /**
     * Position in this list is the index selectName returns, so "offeredInPlay" is 0 and
     * "priority" is 14; inserting or reordering a name without renumbering the when branches in
     * fromJson would store values in the wrong property.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("offeredInPlay", "offeredPregame", "active", "img",
            "imgLive", "images", "liveImages", "links", "type", "id", "sportId", "publish",
            "unpublish", "link", "priority")
    
    /**
     * The boxed Boolean type makes Moshi return its built-in null-safe adapter, so a JSON null
     * reads as a Kotlin null; it serves offeredInPlay, offeredPregame and active.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            setOf(), "offeredInPlay")
    
    /**
     * Shared by all eight String properties, not only img.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(),
            "img")
    
    private val eventCardImagesAdapter: JsonAdapter<EventCardImages?> =
            moshi.adapter(EventCardImages::class.java, setOf(), "images")
    
    private val eventCardLinksAdapter: JsonAdapter<EventCardLinks?> =
            moshi.adapter(EventCardLinks::class.java, setOf(), "links")
    
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            setOf(), "priority")
    
    override fun fromJson(reader: JsonReader): EventCardsApiResponse {
        // Every local starts as null, so a key missing from the JSON leaves that property null and
        // no key is required.
        var offeredInPlay: Boolean? = null
        var offeredPregame: Boolean? = null
        var active: Boolean? = null
        var img: String? = null
        var imgLive: String? = null
        var images: EventCardImages? = null
        var liveImages: EventCardImages? = null
        var links: EventCardLinks? = null
        var type: String? = null
        var id: String? = null
        var sportId: String? = null
        var publish: String? = null
        var unpublish: String? = null
        var link: String? = null
        var priority: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value, and a value the delegate
            // cannot convert throws and abandons the whole card.
            when (reader.selectName(options)) {
                0 -> offeredInPlay = booleanAdapter.fromJson(reader)
                1 -> offeredPregame = booleanAdapter.fromJson(reader)
                2 -> active = booleanAdapter.fromJson(reader)
                3 -> img = stringAdapter.fromJson(reader)
                4 -> imgLive = stringAdapter.fromJson(reader)
                5 -> images = eventCardImagesAdapter.fromJson(reader)
                6 -> liveImages = eventCardImagesAdapter.fromJson(reader)
                7 -> links = eventCardLinksAdapter.fromJson(reader)
                8 -> type = stringAdapter.fromJson(reader)
                9 -> id = stringAdapter.fromJson(reader)
                10 -> sportId = stringAdapter.fromJson(reader)
                11 -> publish = stringAdapter.fromJson(reader)
                12 -> unpublish = stringAdapter.fromJson(reader)
                13 -> link = stringAdapter.fromJson(reader)
                14 -> priority = integerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed: skipName consumes the unmatched key and skipValue
                    // discards its value, even a nested object or array, so the loop resumes on
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so a reader parsing an enclosing array or object carries on
        // at the right position.
        reader.endObject()
        return EventCardsApiResponse(
            offeredInPlay = offeredInPlay,
            offeredPregame = offeredPregame,
            active = active,
            img = img,
            imgLive = imgLive,
            images = images,
            liveImages = liveImages,
            links = links,
            type = type,
            id = id,
            sportId = sportId,
            publish = publish,
            unpublish = unpublish,
            link = link,
            priority = priority
        )
    }
    
    override fun toJson(writer: JsonWriter, value_: EventCardsApiResponse?) {
        // This adapter does not accept null itself; callers needing a null card must use the
        // nullSafe wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in options order; a null Boolean, String or Int property is written as a
        // JSON null, which JsonWriter drops along with its name unless serializeNulls is enabled.
        writer.beginObject()
        writer.name("offeredInPlay")
        booleanAdapter.toJson(writer, value_.offeredInPlay)
        writer.name("offeredPregame")
        booleanAdapter.toJson(writer, value_.offeredPregame)
        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)
        writer.name("img")
        stringAdapter.toJson(writer, value_.img)
        writer.name("imgLive")
        stringAdapter.toJson(writer, value_.imgLive)
        writer.name("images")
        eventCardImagesAdapter.toJson(writer, value_.images)
        writer.name("liveImages")
        eventCardImagesAdapter.toJson(writer, value_.liveImages)
        writer.name("links")
        eventCardLinksAdapter.toJson(writer, value_.links)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("sportId")
        stringAdapter.toJson(writer, value_.sportId)
        writer.name("publish")
        stringAdapter.toJson(writer, value_.publish)
        writer.name("unpublish")
        stringAdapter.toJson(writer, value_.unpublish)
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.name("priority")
        integerAdapter.toJson(writer, value_.priority)
        writer.endObject()
    }
    
    /**
     * Capacity 43 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 21 for
     * "EventCardsApiResponse" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("EventCardsApiResponse").append(')')
        }
}
