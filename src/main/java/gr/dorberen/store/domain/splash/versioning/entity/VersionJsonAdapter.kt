/*
 * Reads and writes a Version as a JSON object with url and status fields. Each field goes through
 * a Moshi adapter fetched once in the constructor. Parsing consumes the whole object before
 * building the Version, and throws when either field is null or absent. Writing throws on a null
 * Version unless the adapter is wrapped with nullSafe().
 */
package gr.dorberen.store.domain.splash.versioning.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON reader/writer for [Version].
 */
class VersionJsonAdapter(moshi: Moshi) : JsonAdapter<Version>() {
    /**
     * The order of the names fixes the selectName indices: 0 is url and 1 is status.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "status")

    private val urlAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")

    private val statusAdapter: JsonAdapter<VersioningType> =
        moshi.adapter(VersioningType::class.java, emptySet(), "status")

    override fun toString(): String = "GeneratedJsonAdapter(Version)"

    override fun fromJson(reader: JsonReader): Version {
        var url: String? = null
        var status: VersioningType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once, and a repeated key overwrites the earlier
                // value.
                0 -> url = urlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                1 -> status =
                    statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    // Index -1 means an unknown key, so its name and value are skipped and extra
                    // fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing fields throw only here, after endObject, so the error reports the object as a
        // whole.
        return Version(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Version?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        urlAdapter.toJson(writer, value.url)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
