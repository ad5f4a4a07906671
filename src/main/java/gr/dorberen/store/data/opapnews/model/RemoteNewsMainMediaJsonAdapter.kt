/*
 * Converts RemoteNewsMainMedia to and from a JSON object through Moshi. The constructor resolves
 * three delegate adapters once, and both directions reuse them for every property of the matching
 * type. Reading matches each key against options by position and fills local variables that become
 * the constructor arguments. Writing emits all ten keys in one fixed order.
 */
package gr.dorberen.store.data.opapnews.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteNewsMainMediaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteNewsMainMedia>() {
    /**
     * Each name's position here is the number the when in fromJson branches on, so inserting or
     * reordering names means renumbering those branches; for example, "fileName" is index 4 and is
     * read as a string.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adaptiveUrls", "extraPosterUrl",
            "fileEntryId", "fileEntryVersionId", "fileName", "mobile", "mobileUrl", "opapMediaUrl",
            "url", "video")

    /**
     * Types.newParameterizedType supplies the String element type, which the class literal
     * List::class.java cannot carry.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "adaptiveUrls")

    /**
     * One adapter serves seven properties, every String field except none of the Booleans or the
     * list.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "extraPosterUrl")

    /**
     * The boxed Boolean class is requested so the adapter's type admits null; it serves both
     * mobile and video.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "mobile")

    /**
     * Every property starts as null and keeps it when its key never appears, so {} yields an
     * instance with all ten properties null.
     */
    override fun fromJson(reader: JsonReader): RemoteNewsMainMedia {
        var adaptiveUrls: List<String>? = null
        var extraPosterUrl: String? = null
        var fileEntryId: String? = null
        var fileEntryVersionId: String? = null
        var fileName: String? = null
        var mobile: Boolean? = null
        var mobileUrl: String? = null
        var opapMediaUrl: String? = null
        var url: String? = null
        var video: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other name; a repeated
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> adaptiveUrls = listOfStringAdapter.fromJson(reader)
                1 -> extraPosterUrl = stringAdapter.fromJson(reader)
                2 -> fileEntryId = stringAdapter.fromJson(reader)
                3 -> fileEntryVersionId = stringAdapter.fromJson(reader)
                4 -> fileName = stringAdapter.fromJson(reader)
                5 -> mobile = booleanAdapter.fromJson(reader)
                6 -> mobileUrl = stringAdapter.fromJson(reader)
                7 -> opapMediaUrl = stringAdapter.fromJson(reader)
                8 -> url = stringAdapter.fromJson(reader)
                9 -> video = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value too leaves the reader at the next key, so unknown keys
                    // with nested values are passed over whole.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteNewsMainMedia(
            adaptiveUrls = adaptiveUrls,
            extraPosterUrl = extraPosterUrl,
            fileEntryId = fileEntryId,
            fileEntryVersionId = fileEntryVersionId,
            fileName = fileName,
            mobile = mobile,
            mobileUrl = mobileUrl,
            opapMediaUrl = opapMediaUrl,
            url = url,
            video = video
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteNewsMainMedia?) {
        // A null instance is rejected instead of written as JSON null; callers needing nullable
        // output wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten keys are written whatever their values, and null properties are handed to the
        // delegates as null.
        writer.beginObject()
        writer.name("adaptiveUrls")
        listOfStringAdapter.toJson(writer, value_.adaptiveUrls)
        writer.name("extraPosterUrl")
        stringAdapter.toJson(writer, value_.extraPosterUrl)
        writer.name("fileEntryId")
        stringAdapter.toJson(writer, value_.fileEntryId)
        writer.name("fileEntryVersionId")
        stringAdapter.toJson(writer, value_.fileEntryVersionId)
        writer.name("fileName")
        stringAdapter.toJson(writer, value_.fileName)
        writer.name("mobile")
        booleanAdapter.toJson(writer, value_.mobile)
        writer.name("mobileUrl")
        stringAdapter.toJson(writer, value_.mobileUrl)
        writer.name("opapMediaUrl")
        stringAdapter.toJson(writer, value_.opapMediaUrl)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("video")
        booleanAdapter.toJson(writer, value_.video)
        writer.endObject()
    }

    /**
     * Capacity 41 is the label's exact length: 21 for the prefix, 19 for the type name, 1 for the
     * parenthesis.
     */
    override fun toString(): kotlin.String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RemoteNewsMainMedia").append(')')
    }
}
