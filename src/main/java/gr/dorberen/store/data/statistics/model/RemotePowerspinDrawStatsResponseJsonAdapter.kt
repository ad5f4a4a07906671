/*
 * Reads and writes a RemotePowerspinDrawStatsResponse as a JSON object with the keys commonWin and
 * highWinner. The same winner adapter parses both, so the two fields are told apart only by the
 * option index. Absent keys yield null and unknown keys are skipped. On output, toJson emits
 * commonWin and then highWinner.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RemotePowerspinDrawStatsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemotePowerspinDrawStatsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("commonWin", "highWinner")
  /**
   * The same adapter is used for both fields; only the key being read decides where the result is
   * stored.
   */
  private val winnerAdapter: JsonAdapter<RemotePowerspinHighWinnerResponse?> =
      moshi.adapter(RemotePowerspinHighWinnerResponse::class.java,
      emptySet(), "commonWin")

  override fun fromJson(reader: JsonReader): RemotePowerspinDrawStatsResponse {
    var commonWin: RemotePowerspinHighWinnerResponse? = null
    var highWinner: RemotePowerspinHighWinnerResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is commonWin and 1 is highWinner, following the order in options. A key that
      // appears twice keeps its last value.
      when (reader.selectName(options)) {
        0 -> commonWin = winnerAdapter.fromJson(reader)
        1 -> highWinner = winnerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemotePowerspinDrawStatsResponse(
        commonWin = commonWin,
        highWinner = highWinner
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemotePowerspinDrawStatsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("commonWin")
    winnerAdapter.toJson(writer, value_.commonWin)
    writer.name("highWinner")
    winnerAdapter.toJson(writer, value_.highWinner)
    writer.endObject()
  }

  /**
   * 54 is 21 for the prefix, 32 for the name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("RemotePowerspinDrawStatsResponse").append(')')
    }
}
