/*
 * Converts RemoteFunWheelPrizeSlice to and from a JSON object with five keys. The constructor
 * resolves three delegate adapters once: a boxed Int for "type", a RemoteLocaleStringAlt adapter
 * for the nested "img_wheel" value, and one String adapter shared by the three text fields.
 * fromJson matches names against the options table and skips unlisted ones. toJson writes all five
 * keys in the table's order.
 */
package gr.dorberen.store.data.loyalty.wheel.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.data.lobby.model.RemoteLocaleStringAlt

class RemoteFunWheelPrizeSliceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteFunWheelPrizeSlice>() {
    /**
     * The order of these five names fixes the indices 0 to 4 handled in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "img_wheel",
        "start_color",
        "end_color",
        "description"
    )

    /**
     * A boxed Integer is used so that a missing type can be represented as a null Int?.
     */
    private val typeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "type")

    /**
     * The whole nested "img_wheel" value is delegated to the adapter Moshi provides for
     * RemoteLocaleStringAlt.
     */
    private val imageAdapter: JsonAdapter<RemoteLocaleStringAlt?> = moshi.adapter(RemoteLocaleStringAlt::class.java, emptySet(), "image")

    /**
     * Shared by startColor, endColor and description; the colors are kept as raw strings with no
     * format check here.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "startColor")

    override fun fromJson(reader: JsonReader): RemoteFunWheelPrizeSlice {
        var type: Int? = null
        var image: RemoteLocaleStringAlt? = null
        var startColor: String? = null
        var endColor: String? = null
        var description: String? = null
        reader.beginObject()
        // Input order does not matter, because each name is matched on its own, and a key seen
        // twice keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = typeAdapter.fromJson(reader)
                1 -> image = imageAdapter.fromJson(reader)
                2 -> startColor = stringAdapter.fromJson(reader)
                3 -> endColor = stringAdapter.fromJson(reader)
                4 -> description = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteFunWheelPrizeSlice(
            type = type,
            image = image,
            startColor = startColor,
            endColor = endColor,
            description = description
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteFunWheelPrizeSlice?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("img_wheel")
        // The nested image is written through the same delegate that reads it in fromJson.
        imageAdapter.toJson(writer, value_.image)
        writer.name("start_color")
        stringAdapter.toJson(writer, value_.startColor)
        writer.name("end_color")
        stringAdapter.toJson(writer, value_.endColor)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

    override fun toString(): String {
        // 46 = 21 + 24 + 1 characters, the exact length of the label.
        return buildString(46) {
            append("GeneratedJsonAdapter(")
            append("RemoteFunWheelPrizeSlice")
            append(')')
        }
    }
}
