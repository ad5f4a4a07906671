/*
 * Converts one top-winner JSON object to and from RemoteFireblazeTopWinner. One String adapter
 * serves both text fields, and winAmount goes through an adapter for RemotePowerspinWinAmount.
 * Missing keys yield null and unknown keys are skipped.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFireblazeTopWinnerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteFireblazeTopWinner>() {
    private val options: JsonReader.Options = JsonReader.Options.of("area", "drawTm",
            "winAmount")

    /**
     * This adapter is shared by area and drawTm because both are nullable strings.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "area")

    private val winAmountAdapter: JsonAdapter<RemotePowerspinWinAmount?> =
            moshi.adapter(RemotePowerspinWinAmount::class.java, emptySet(), "winAmount")



    override fun fromJson(reader: JsonReader): RemoteFireblazeTopWinner {
        var area: String? = null
        var drawTm: String? = null
        var winAmount: RemotePowerspinWinAmount? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Input order doesn't matter. For example, {"drawTm":"x","extra":1,"area":"y"} matches
            // index 1 for drawTm, returns -1 for extra, which is then skipped, and matches index 0
            // for area.
            when (reader.selectName(options)) {
                0 -> {
                    area = stringAdapter.fromJson(reader)
                }
                1 -> {
                    drawTm = stringAdapter.fromJson(reader)
                }
                2 -> {
                    winAmount = winAmountAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteFireblazeTopWinner(
                area = area,
                drawTm = drawTm,
                winAmount = winAmount
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteFireblazeTopWinner?) {
        // A null top-level value is refused here instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("area")
        stringAdapter.toJson(writer, value_.area)
        writer.name("drawTm")
        stringAdapter.toJson(writer, value_.drawTm)
        writer.name("winAmount")
        winAmountAdapter.toJson(writer, value_.winAmount)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 46 is 21 for the prefix, 24 for the type name and 1 for the closing
        // parenthesis.
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("RemoteFireblazeTopWinner").append(')')
        }
    }
}
