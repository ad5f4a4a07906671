/*
 * Reads and writes RemoteOpapPlayRibbonItem as a JSON object with the keys "ribbon", "date_start"
 * and "date_end". One string delegate handles the ribbon, and one boxed-long delegate is shared by
 * both dates. Each delegate is obtained from the Moshi instance once, at construction.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteOpapPlayRibbonItemJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteOpapPlayRibbonItem>() {
    /**
     * These snake_case names are the wire keys, and their order gives the selectName indices 0, 1
     * and 2 used below.
     */
    private val options = JsonReader.Options.of("ribbon", "date_start", "date_end")
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "ribbon")
    private val longAdapter = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "dateStart")

    override fun fromJson(reader: JsonReader): RemoteOpapPlayRibbonItem {
        reader.beginObject()
        var ribbon: String? = null
        var dateStart: Long? = null
        var dateEnd: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> ribbon = stringAdapter.fromJson(reader)
                1 -> dateStart = longAdapter.fromJson(reader)
                2 -> dateEnd = longAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // The arguments are positional, so they must stay in the constructor's order of ribbon,
        // dateStart, dateEnd.
        return RemoteOpapPlayRibbonItem(ribbon, dateStart, dateEnd)
    }

    override fun toJson(writer: JsonWriter, value: RemoteOpapPlayRibbonItem?) {
        // A null item throws rather than being written as JSON null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("ribbon"); stringAdapter.toJson(writer, value.ribbon)
        writer.name("date_start"); longAdapter.toJson(writer, value.dateStart)
        writer.name("date_end"); longAdapter.toJson(writer, value.dateEnd)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RemoteOpapPlayRibbonItem)"
}
