/*
 * Converts between RemotePowerspinOverUnderByWheel and a JSON object with the keys "w1", "w2" and
 * "w3". All three values go through one shared Moshi adapter for
 * RemotePowerspinOverUnderStatisticsResponse. fromJson fills three local slots while it walks the
 * object's names, and builds the result only after the object closes. toJson writes the same three
 * keys in a fixed order. The options list and the nested adapter are built once for each instance
 * and are only read afterwards.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePowerspinOverUnderByWheelJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemotePowerspinOverUnderByWheel>() {
    /**
     * One adapter serves all three wheel keys because they share a value type. The name "w1" is
     * passed once, although w2 and w3 use the adapter too.
     */
    private val nullableRemotePowerspinOverUnderStatisticsResponseAdapter:
            JsonAdapter<RemotePowerspinOverUnderStatisticsResponse?> =
        moshi.adapter(
            RemotePowerspinOverUnderStatisticsResponse::class.java,
            emptySet(),
            "w1"
        )

    private val options: JsonReader.Options = JsonReader.Options.of("w1", "w2", "w3")

    override fun fromJson(reader: JsonReader): RemotePowerspinOverUnderByWheel {
        reader.beginObject()
        var w1: RemotePowerspinOverUnderStatisticsResponse? = null
        var w2: RemotePowerspinOverUnderStatisticsResponse? = null
        var w3: RemotePowerspinOverUnderStatisticsResponse? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options (0 for "w1", 2 for "w3") or -1 for any
            // other name. A -1 name is skipped along with its value. A missing key leaves its slot
            // null, and a repeated key keeps the last value read.
            when (reader.selectName(this.options)) {
                0 -> {
                    w1 = this.nullableRemotePowerspinOverUnderStatisticsResponseAdapter.fromJson(reader)
                }
                1 -> {
                    w2 = this.nullableRemotePowerspinOverUnderStatisticsResponseAdapter.fromJson(reader)
                }
                2 -> {
                    w3 = this.nullableRemotePowerspinOverUnderStatisticsResponseAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemotePowerspinOverUnderByWheel(
            w1,
            w2,
            w3
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemotePowerspinOverUnderByWheel?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("w1")
        this.nullableRemotePowerspinOverUnderStatisticsResponseAdapter.toJson(writer, value_.w1)
        writer.name("w2")
        this.nullableRemotePowerspinOverUnderStatisticsResponseAdapter.toJson(writer, value_.w2)
        writer.name("w3")
        this.nullableRemotePowerspinOverUnderStatisticsResponseAdapter.toJson(writer, value_.w3)
        writer.endObject()
    }

    /**
     * 53 is the exact length of the result: 21 for the prefix, 31 for the class name and 1 for the
     * bracket.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(")
        append("RemotePowerspinOverUnderByWheel")
        append(')')
    }
}
