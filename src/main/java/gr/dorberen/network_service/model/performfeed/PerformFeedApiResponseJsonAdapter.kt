/*
 * Converts between a JSON object and a PerformFeedApiResponse. The meta and launchInfo values go
 * to the FeedMeta and LaunchInfo adapters from Moshi, and sessionToken goes to a String adapter.
 * Only these three keys are read and written, and other keys are skipped. Nothing belonging to
 * ApiResponse2 is set or written here, and a missing key leaves its field null.
 */
package gr.dorberen.network_service.model.performfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class PerformFeedApiResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PerformFeedApiResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("meta", "sessionToken", "launchInfo")
    /**
     * Each nested adapter is fetched once, when this adapter is built, and is reused on every
     * later call.
     */
    private val metaAdapter: JsonAdapter<FeedMeta?> =
        moshi.adapter<FeedMeta?>(FeedMeta::class.java, emptySet(), "meta")
    private val sessionTokenAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "sessionToken")
    private val launchInfoAdapter: JsonAdapter<LaunchInfo?> =
        moshi.adapter<LaunchInfo?>(LaunchInfo::class.java, emptySet(), "launchInfo")

    override fun toString(): String {
        // 44 is the length of GeneratedJsonAdapter(PerformFeedApiResponse): 21 + 22 + 1.
        val localStringBuilder = StringBuilder(44)
        localStringBuilder.append("GeneratedJsonAdapter(").append("PerformFeedApiResponse").append(')')
        return localStringBuilder.toString()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PerformFeedApiResponse {
        reader.beginObject()
        var meta: FeedMeta? = null
        var sessionToken: String? = null
        var launchInfo: LaunchInfo? = null
        // Loops until the object closes; a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> meta = metaAdapter.fromJson(reader)
                1 -> sessionToken = sessionTokenAdapter.fromJson(reader)
                2 -> launchInfo = launchInfoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PerformFeedApiResponse(meta, sessionToken, launchInfo)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: PerformFeedApiResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the keys in the order meta, sessionToken, launchInfo, and each nested value is
        // written by its own adapter.
        writer.beginObject()
        writer.name("meta")
        metaAdapter.toJson(writer, value.meta)
        writer.name("sessionToken")
        sessionTokenAdapter.toJson(writer, value.sessionToken)
        writer.name("launchInfo")
        launchInfoAdapter.toJson(writer, value.launchInfo)
        writer.endObject()
    }
}
