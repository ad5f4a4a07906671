/*
 * Reads and writes RemoteDraws JSON objects using four delegate adapters obtained from Moshi when
 * this adapter is built. fromJson walks the object's keys once, maps each known name to a field by
 * its index and skips everything else, then builds the result from whatever it found. toJson
 * writes all six names in a fixed order and throws if it is handed a null object.
 */
package gr.dorberen.store.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteDrawsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteDraws>() {
    private val options =
        JsonReader.Options.of(
            "draws",
            "firstDraw",
            "firstDrawTime",
            "lastDraw",
            "lastDrawTime",
            "multipleDraws",
        )
    /**
     * Elements are boxed Long, so each draw number in the array is decoded as a 64-bit integer.
     */
    private val longListAdapter = moshi.adapter<List<Long>?>(
        Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
        emptySet(),
        "draws",
    )
    /**
     * Shared by firstDraw and lastDraw; stringAdapter likewise serves both time fields, which are
     * kept as text without parsing.
     */
    private val longAdapter = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "firstDraw")
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "firstDrawTime")
    private val intAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "multipleDraws")

    override fun fromJson(reader: JsonReader): RemoteDraws {
        var draws: List<Long>? = null
        var firstDraw: Long? = null
        var firstDrawTime: String? = null
        var lastDraw: Long? = null
        var lastDrawTime: String? = null
        var multipleDraws: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Each known key overwrites its local, so a duplicate key keeps the last value and an
            // absent key leaves null.
            when (reader.selectName(options)) {
                0 -> draws = longListAdapter.fromJson(reader)
                1 -> firstDraw = longAdapter.fromJson(reader)
                2 -> firstDrawTime = stringAdapter.fromJson(reader)
                3 -> lastDraw = longAdapter.fromJson(reader)
                4 -> lastDrawTime = stringAdapter.fromJson(reader)
                5 -> multipleDraws = intAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteDraws(draws, firstDraw, firstDrawTime, lastDraw, lastDrawTime, multipleDraws)
    }

    override fun toJson(
        writer: JsonWriter,
        value: RemoteDraws?,
    ) {
        // The non-null check lets the body read fields without safe calls; callers holding a
        // possibly null value must use nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("draws")
        longListAdapter.toJson(writer, value.draws)
        writer.name("firstDraw")
        longAdapter.toJson(writer, value.firstDraw)
        writer.name("firstDrawTime")
        stringAdapter.toJson(writer, value.firstDrawTime)
        writer.name("lastDraw")
        longAdapter.toJson(writer, value.lastDraw)
        writer.name("lastDrawTime")
        stringAdapter.toJson(writer, value.lastDrawTime)
        writer.name("multipleDraws")
        intAdapter.toJson(writer, value.multipleDraws)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RemoteDraws)"
}
