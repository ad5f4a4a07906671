/*
 * Maps a JSON object holding a streamLauncher array to a LaunchInfo and back. The list adapter
 * comes from Moshi for List<StreamLauncher>, so each array element is handled by the
 * StreamLauncher adapter. A missing key gives a null list and an empty array gives an empty list.
 * Other keys are skipped.
 */
package gr.dorberen.network_service.model.performfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class LaunchInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LaunchInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("streamLauncher")
    /**
     * Building a parameterized type keeps StreamLauncher as the element type, which a plain List
     * class would lose to erasure.
     */
    private val streamLauncherAdapter: JsonAdapter<List<StreamLauncher>?> =
        moshi.adapter<List<StreamLauncher>?>(
            Types.newParameterizedType(
                List::class.java,
                StreamLauncher::class.java
            ),
            emptySet(), "streamLauncher"
        )

    override fun toString(): String {
        // 32 is the length of GeneratedJsonAdapter(LaunchInfo): 21 + 10 + 1.
        val localStringBuilder = StringBuilder(32)
        localStringBuilder.append("GeneratedJsonAdapter(").append("LaunchInfo").append(')')
        return localStringBuilder.toString()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): LaunchInfo {
        reader.beginObject()
        var streamLauncher: List<StreamLauncher>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> streamLauncher = streamLauncherAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LaunchInfo(streamLauncher)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: LaunchInfo?) {
        // Refuses null instead of writing it; a nullSafe() wrapper is needed for nullable output.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("streamLauncher")
        streamLauncherAdapter.toJson(writer, value.streamLauncher)
        writer.endObject()
    }
}
