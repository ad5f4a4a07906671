/*
 * Maps a JSON object with the keys number, delay, occurrence and symbol to and from
 * RemotePowerspinFrequenciesWheel using Moshi. The constructor asks the Moshi instance for one
 * adapter per value type. fromJson and toJson then hand each property to its adapter in a fixed
 * key order. Keys that are absent from the input leave their properties null.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePowerspinFrequenciesWheelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemotePowerspinFrequenciesWheel>() {
    /**
     * The order of these names fixes the indices that selectName returns in fromJson. If you
     * reorder this list, you must also renumber the when branches there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "number",
        "delay",
        "occurrence",
        "symbol"
    )

    private val numberAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "number")

    /**
     * The same Long adapter reads and writes both delay and occurrence. The "delay" argument is
     * only the name Moshi uses in its messages.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "delay")

    private val symbolAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "symbol")

    override fun toString(): String = "GeneratedJsonAdapter(${"RemotePowerspinFrequenciesWheel"})"

    override fun fromJson(reader: JsonReader): RemotePowerspinFrequenciesWheel {
        var number: Int? = null
        var delay: Long? = null
        var occurrence: Long? = null
        var symbol: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the position of a known key, or -1 for any other key. When a key
            // repeats, the last value wins.
            when (reader.selectName(options)) {
                0 -> number = numberAdapter.fromJson(reader)

                1 -> delay = longAdapter.fromJson(reader)

                2 -> occurrence = longAdapter.fromJson(reader)

                3 -> symbol = symbolAdapter.fromJson(reader)

                -1 -> {
                    // For unknown keys, both the name and the value must be consumed. Otherwise
                    // the next hasNext/selectName call would be out of step with the stream.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemotePowerspinFrequenciesWheel(
            number = number,
            delay = delay,
            occurrence = occurrence,
            symbol = symbol
        )
    }

    override fun toJson(writer: JsonWriter, value: RemotePowerspinFrequenciesWheel?) {
        if (value == null) {
            // Only a non-null object can be written. Callers who may pass null have to wrap this
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        numberAdapter.toJson(writer, value.number)
        writer.name("delay")
        longAdapter.toJson(writer, value.delay)
        writer.name("occurrence")
        longAdapter.toJson(writer, value.occurrence)
        writer.name("symbol")
        symbolAdapter.toJson(writer, value.symbol)
        writer.endObject()
    }
}
