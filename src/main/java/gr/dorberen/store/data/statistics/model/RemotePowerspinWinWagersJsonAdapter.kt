/*
 * Reads and writes RemotePowerspinWinWagers as a JSON object with a single count key, passing the
 * number to a nullable Long adapter. Other keys are skipped, and a missing count gives a null
 * field.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePowerspinWinWagersJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemotePowerspinWinWagers>() {
    private val options: JsonReader.Options = JsonReader.Options.of("count")

    /**
     * javaObjectType gives the boxed java.lang.Long, which matches the nullable Long? field.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "count")

    /**
     * 46 = the 21-character prefix + the 24-character type name + the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("RemotePowerspinWinWagers").append(')')
    }

    override fun fromJson(reader: JsonReader): RemotePowerspinWinWagers {
        var localcount: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If count appears twice, the later value overwrites the earlier one.
                0 -> localcount = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemotePowerspinWinWagers(count = localcount)
    }

    override fun toJson(writer: JsonWriter, value_: RemotePowerspinWinWagers?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        nullableLongAdapter.toJson(writer, value_.count)
        writer.endObject()
    }
}
