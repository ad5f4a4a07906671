/*
 * Converts MarketCounts to and from JSON through Moshi's nullable Int adapter. fromJson keeps only
 * the "total" key and skips all others, and toJson writes that one key back.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MarketCountsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MarketCounts>() {
  private val options: JsonReader.Options = JsonReader.Options.of("total")

  /**
   * javaObjectType requests the boxed Integer adapter, which accepts null, rather than the
   * primitive int adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "total")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("MarketCounts").append(')')
      }

  override fun fromJson(reader: JsonReader): MarketCounts {
    var total: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A non-integer number such as 2.5 makes the Int adapter throw rather than truncate.
        0 -> total = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MarketCounts(
        total = total,
    )
  }

  override fun toJson(writer: JsonWriter, value_: MarketCounts?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    nullableIntAdapter.toJson(writer, value_.total)
    writer.endObject()
  }
}
