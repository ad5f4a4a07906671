/*
 * Converts RemoteTipsterHotBet to and from JSON through Moshi. fromJson reads the keys in any
 * order into local variables and builds the data class once the object closes. toJson writes all
 * three keys in a fixed order. Both count fields share one nullable Long adapter, and the outcome
 * uses whatever adapter Moshi supplies for RemoteTipsterBetOutcome.
 */
package gr.dorberen.store.data.tipster.model.hotbet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.data.tipster.model.slip.RemoteTipsterBetOutcome

class RemoteTipsterHotBetJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteTipsterHotBet>() {
  /**
   * Positions in this list are the indexes that selectName returns in fromJson, so reordering the
   * names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("likes",
      "occurrences", "outcome")

  /**
   * Uses the boxed Long type so that likes and occurrences can hold null.
   */
  private val longAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "likes")

  private val outcomeAdapter: JsonAdapter<RemoteTipsterBetOutcome?> =
      moshi.adapter(RemoteTipsterBetOutcome::class.java, emptySet(), "outcome")

  override fun fromJson(reader: JsonReader): RemoteTipsterHotBet {
    // Every field starts as null, so a key missing from the JSON leaves that property null. No key
    // is required.
    var likes: Long? = null
    var occurrences: Long? = null
    var outcome: RemoteTipsterBetOutcome? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice overwrites the earlier value, so the last one wins.
      when (reader.selectName(options)) {
        0 -> likes = longAdapter.fromJson(reader)
        1 -> occurrences = longAdapter.fromJson(reader)
        2 -> outcome = outcomeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteTipsterHotBet(
        likes = likes,
        occurrences = occurrences,
        outcome = outcome
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteTipsterHotBet?) {
    // A null object is rejected here. Wrapping the adapter with nullSafe lets callers write a null
    // object.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("likes")
    longAdapter.toJson(writer, value_.likes)
    writer.name("occurrences")
    longAdapter.toJson(writer, value_.occurrences)
    writer.name("outcome")
    outcomeAdapter.toJson(writer, value_.outcome)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("RemoteTipsterHotBet").append(')')
  }
}
