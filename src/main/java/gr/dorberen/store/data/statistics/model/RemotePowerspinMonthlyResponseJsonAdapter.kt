/*
 * Reads and writes RemotePowerspinMonthlyResponse as a JSON object with the keys month, winAmount
 * and winWagers. The two nested values are delegated to whatever adapters Moshi supplies for
 * RemotePowerspinWinAmount and RemotePowerspinWinWagers. fromJson collects the values first and
 * builds the object once the object end is read. Missing keys become null, and unknown keys are
 * skipped.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePowerspinMonthlyResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemotePowerspinMonthlyResponse>() {
    /**
     * The position of each name here must match the number of its branch in fromJson, for example
     * 1 for winAmount.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "month",
        "winAmount",
        "winWagers"
    )

    private val monthAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "month")

    private val winAmountAdapter: JsonAdapter<RemotePowerspinWinAmount?> =
        moshi.adapter(RemotePowerspinWinAmount::class.java, emptySet(), "winAmount")

    private val winWagersAdapter: JsonAdapter<RemotePowerspinWinWagers?> =
        moshi.adapter(RemotePowerspinWinWagers::class.java, emptySet(), "winWagers")

    override fun toString(): String = "GeneratedJsonAdapter(${"RemotePowerspinMonthlyResponse"})"

    override fun fromJson(reader: JsonReader): RemotePowerspinMonthlyResponse {
        var month: String? = null
        var winAmount: RemotePowerspinWinAmount? = null
        var winWagers: RemotePowerspinWinWagers? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Each nested value is parsed in full by its own adapter before the loop asks for the
            // next key.
            when (reader.selectName(options)) {
                0 -> month = monthAdapter.fromJson(reader)

                1 -> winAmount = winAmountAdapter.fromJson(reader)

                2 -> winWagers = winWagersAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor is called only after endObject, so a stream that ends early throws
        // before any object is built.
        return RemotePowerspinMonthlyResponse(
            month = month,
            winAmount = winAmount,
            winWagers = winWagers
        )
    }

    override fun toJson(writer: JsonWriter, value: RemotePowerspinMonthlyResponse?) {
        // A null value throws NullPointerException. Writing null requires the nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("month")
        monthAdapter.toJson(writer, value.month)
        writer.name("winAmount")
        winAmountAdapter.toJson(writer, value.winAmount)
        writer.name("winWagers")
        winWagersAdapter.toJson(writer, value.winWagers)
        writer.endObject()
    }
}
