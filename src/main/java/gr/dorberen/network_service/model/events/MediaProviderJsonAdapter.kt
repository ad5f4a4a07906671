/*
 * Reads and writes MediaProvider objects as JSON with Moshi's streaming API, using one nullable
 * String adapter for all six properties. fromJson collects each recognised key into a local and
 * skips unknown keys, leaving anything absent null. toJson writes every key in declaration order
 * and rejects a null MediaProvider.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MediaProviderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediaProvider>() {
    /**
     * Indices 0 to 5 in this order are what the when branches in fromJson match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", 
        "name", "providerCode", "mediaType", "logoResource", "listingUrl")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * No property is required, so {} or an object with only unknown keys decodes to a
     * MediaProvider whose properties are all null; a repeated key keeps the last value read.
     */
    override fun fromJson(reader: JsonReader): MediaProvider {
        var _id: String? = null
        var _name: String? = null
        var _providerCode: String? = null
        var _mediaType: String? = null
        var _logoResource: String? = null
        var _listingUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> _id = stringAdapter.fromJson(reader)
                1 -> _name = stringAdapter.fromJson(reader)
                2 -> _providerCode = stringAdapter.fromJson(reader)
                3 -> _mediaType = stringAdapter.fromJson(reader)
                4 -> _logoResource = stringAdapter.fromJson(reader)
                5 -> _listingUrl = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MediaProvider(
            id = _id,
            name = _name,
            providerCode = _providerCode,
            mediaType = _mediaType,
            logoResource = _logoResource,
            listingUrl = _listingUrl,
        )
    }


    /**
     * Null properties are passed to stringAdapter as they are, so a null listingUrl is written as
     * a JSON null rather than skipped here.
     */
    override fun toJson(writer: JsonWriter, value_: MediaProvider?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("providerCode")
        stringAdapter.toJson(writer, value_.providerCode)
        writer.name("mediaType")
        stringAdapter.toJson(writer, value_.mediaType)
        writer.name("logoResource")
        stringAdapter.toJson(writer, value_.logoResource)
        writer.name("listingUrl")
        stringAdapter.toJson(writer, value_.listingUrl)
        writer.endObject()
    }


    override fun toString(): String {
        // 35 is the length of the returned text: 21 for the prefix with its opening parenthesis,
        // 13 for MediaProvider and 1 for the closing one.
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("MediaProvider").append(')')
        }
    }
}
