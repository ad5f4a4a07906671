/*
 * Maps a JSON object with "columns" and "wagers" to RemoteWagerStatistics and back. A single boxed
 * Long adapter parses both values. Unmatched keys are skipped, missing ones stay null, and toJson
 * rejects a null object.
 */
package gr.dorberen.store.data.draws.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteWagerStatisticsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteWagerStatistics>() {
  private val options: JsonReader.Options = JsonReader.Options.of("columns", "wagers")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaObjectType, emptySet(),
      "columns")

  /**
   * With {"wagers":7,"extra":1}, the extra key and its value are skipped and the result is columns
   * = null, wagers = 7.
   */
  override fun fromJson(reader: JsonReader): RemoteWagerStatistics {
    var columns: Long? = null
    var wagers: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> columns = longAdapter.fromJson(reader)
        1 -> wagers = longAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return RemoteWagerStatistics(
        columns = columns,
        wagers = wagers
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteWagerStatistics?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("columns")
    longAdapter.toJson(writer, value_.columns)
    writer.name("wagers")
    longAdapter.toJson(writer, value_.wagers)
    writer.endObject()
  }

  /**
   * Capacity 43 is the exact length: 21 for "GeneratedJsonAdapter(", 21 for
   * "RemoteWagerStatistics" and 1 for ')'.
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("RemoteWagerStatistics").append(')')
  }
}
