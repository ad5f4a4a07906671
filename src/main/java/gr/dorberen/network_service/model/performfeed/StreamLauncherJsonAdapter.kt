/*
 * Reads one JSON object into a StreamLauncher and writes one back, for the keys mFmt, cdnId,
 * launcherType, playerAlias, audioLang and launcherURL. A single nullable String adapter handles
 * all six fields. Keys are matched by selectName in any order, and unknown keys are skipped
 * together with their values. Any key that is not present leaves its field null.
 */
package gr.dorberen.network_service.model.performfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class StreamLauncherJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StreamLauncher>() {
    /**
     * This order fixes the indexes 0 to 5 that fromJson maps to fields, so it must stay in step
     * with the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "mFmt",
        "cdnId",
        "launcherType",
        "playerAlias",
        "audioLang",
        "launcherURL"
    )
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "mFmt")

    override fun toString(): String {
        // 36 is the length of GeneratedJsonAdapter(StreamLauncher): 21 + 14 + 1.
        val localStringBuilder = StringBuilder(36)
        localStringBuilder.append("GeneratedJsonAdapter(").append("StreamLauncher").append(')')
        return localStringBuilder.toString()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): StreamLauncher {
        reader.beginObject()
        var mFmt: String? = null
        var cdnId: String? = null
        var launcherType: String? = null
        var playerAlias: String? = null
        var audioLang: String? = null
        var launcherURL: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> mFmt = stringAdapter.fromJson(reader)
                1 -> cdnId = stringAdapter.fromJson(reader)
                2 -> launcherType = stringAdapter.fromJson(reader)
                3 -> playerAlias = stringAdapter.fromJson(reader)
                4 -> audioLang = stringAdapter.fromJson(reader)
                5 -> launcherURL = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return StreamLauncher(mFmt, cdnId, launcherType, playerAlias, audioLang, launcherURL)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: StreamLauncher?) {
        // A null StreamLauncher is rejected here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the six fields in declaration order, each through the shared String adapter.
        writer.beginObject()
        writer.name("mFmt")
        stringAdapter.toJson(writer, value.mFmt)
        writer.name("cdnId")
        stringAdapter.toJson(writer, value.cdnId)
        writer.name("launcherType")
        stringAdapter.toJson(writer, value.launcherType)
        writer.name("playerAlias")
        stringAdapter.toJson(writer, value.playerAlias)
        writer.name("audioLang")
        stringAdapter.toJson(writer, value.audioLang)
        writer.name("launcherURL")
        stringAdapter.toJson(writer, value.launcherURL)
        writer.endObject()
    }
}
