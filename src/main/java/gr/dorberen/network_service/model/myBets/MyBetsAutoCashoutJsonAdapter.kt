/*
 * Moshi adapter that converts MyBetsAutoCashout to and from a JSON object with the keys
 * claimWinLimit and status. One nullable String adapter serves both fields. fromJson reads the
 * keys in any order, skips unknown keys and passes the values by name to the constructor. toJson
 * writes both keys in a fixed order.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MyBetsAutoCashoutJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MyBetsAutoCashout>() {
    private val options: JsonReader.Options = JsonReader.Options.of("claimWinLimit", "status")

    /**
     * Shared by both properties. The claimWinLimit argument is only the field name passed to the
     * lookup and does not bind the adapter to that key.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "claimWinLimit")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("MyBetsAutoCashout").append(')')
    }

    override fun fromJson(reader: JsonReader): MyBetsAutoCashout {
        var claimWinLimit: String? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> claimWinLimit = nullableStringAdapter.fromJson(reader)
                1 -> status = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Missing or null keys leave the fields null. For example, {"status":"A"} gives
        // claimWinLimit = null and status = "A".
        return MyBetsAutoCashout(
            claimWinLimit = claimWinLimit,
            status = status
        )
    }

    override fun toJson(writer: JsonWriter, value_: MyBetsAutoCashout?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("claimWinLimit")
        nullableStringAdapter.toJson(writer, value_.claimWinLimit)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
