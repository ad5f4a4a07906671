/*
 * Reads and writes ImgFeedApiResponse as JSON with Moshi. fromJson matches each key against the
 * options table and decodes known values with the shared Int and String adapters. It records which
 * keys appeared in a bit mask. When all three appeared it calls the primary constructor; otherwise
 * it calls the Kotlin defaults constructor, so absent properties take their declared defaults.
 * toJson passes each property, null included, to its adapter in a fixed key order.
 */
package gr.dorberen.network_service.model.imgFeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImgFeedApiResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ImgFeedApiResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("eventId", "hlsUrl", "statusCode")
    /**
     * A single Int adapter is shared by eventId and statusCode.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "eventId")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "hlsUrl")
    @Volatile
    private var constructorRef: Constructor<ImgFeedApiResponse>? = null

    override fun fromJson(reader: JsonReader): ImgFeedApiResponse? {
        var eventId: Int? = null
        var hlsUrl: String? = null
        var statusCode: Int? = null
        // Each property read clears its bit; -8 means all three were present
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched key in options, or -1 for any other key,
            // which is then skipped along with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    eventId = integerAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    hlsUrl = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    statusCode = integerAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // Example: a body with only eventId and hlsUrl clears bits 0 and 1 of -1, leaving -4. The
        // else branch then runs with bit 2 still set, so statusCode takes its default.
        return if (mask == -8) {
            ImgFeedApiResponse(eventId, hlsUrl, statusCode)
        } else {
            // The parameter types must match the defaults constructor: the three properties, an
            // int mask and the marker. Adding or reordering properties means changing this list
            // too.
            val localViewConstructor = constructorRef
                ?: ImgFeedApiResponse::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    constructorRef = it
                }
            // The marker slot takes null; set bits in mask tell the constructor which properties
            // fall back to defaults.
            localViewConstructor.newInstance(eventId, hlsUrl, statusCode, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ImgFeedApiResponse?) {
        // Only a non-null value can be written; a nullable value needs the adapter wrapped with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eventId")
        integerAdapter.toJson(writer, value.eventId)
        writer.name("hlsUrl")
        stringAdapter.toJson(writer, value.hlsUrl)
        writer.name("statusCode")
        integerAdapter.toJson(writer, value.statusCode)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(40).append("GeneratedJsonAdapter(").append("ImgFeedApiResponse").append(')').toString()
    }
}
