/*
 * Reads and writes a tier rate's play and scan numbers as a JSON object with those two keys, and
 * one nullable Int adapter serves both. fromJson collects the keys in any order into locals and
 * builds the model once the object closes. toJson always writes both keys in a fixed order.
 */
package gr.dorberen.store.data.loyalty.tiers.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RemoteLoyaltyTierRateJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteLoyaltyTierRate>() {
  /**
   * selectName returns the index in this list, so play is 0 and scan is 1. If the keys are
   * reordered, the when branches must change to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("play", "scan")

  private val playAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "play")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(")
      append("RemoteLoyaltyTierRate")
      append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteLoyaltyTierRate {
    var play: Int? = null
    var scan: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> play = playAdapter.fromJson(reader)
        1 -> scan = playAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteLoyaltyTierRate(
        play = play,
        scan = scan,
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyTierRate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("play")
    playAdapter.toJson(writer, value_.play)
    writer.name("scan")
    playAdapter.toJson(writer, value_.scan)
    writer.endObject()
  }
}
