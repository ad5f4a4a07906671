/*
 * Reads and writes RemoteFunWheelResponse as a JSON object with the keys "wheel" and "prize",
 * handing each value to an adapter taken from the Moshi instance given at construction. fromJson
 * walks the object's names once, keeping the last value seen for each key, and toJson writes both
 * names in a fixed order.
 */
package gr.dorberen.store.data.loyalty.wheel.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gr.dorberen.store.data.loyalty.prizes.model.RemoteLoyaltyPrize

internal class RemoteFunWheelResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteFunWheelResponse>() {
  /**
   * The order of names matters, because selectName returns 0 for "wheel" and 1 for "prize", and
   * the when in fromJson relies on those indexes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("wheel", "prize")

  private val wheelAdapter: JsonAdapter<List<RemoteFunWheelPrizeSlice>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteFunWheelPrizeSlice::class.java), emptySet(),
      "funWheelSetup")

  private val prizeAdapter: JsonAdapter<RemoteLoyaltyPrize?> = moshi.adapter(RemoteLoyaltyPrize::class.java,
      emptySet(), "prize")

  public override fun fromJson(reader: JsonReader): RemoteFunWheelResponse {
    // Both values stay null when their key is absent, so a reply of {} yields a response with no
    // wheel and no prize.
    var wheel: List<RemoteFunWheelPrizeSlice>? = null
    var prize: RemoteLoyaltyPrize? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> wheel = wheelAdapter.fromJson(reader)
        1 -> prize = prizeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteFunWheelResponse(
        funWheelSetup = wheel,
        prize = prize,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RemoteFunWheelResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wheel")
    wheelAdapter.toJson(writer, value_.funWheelSetup)
    writer.name("prize")
    prizeAdapter.toJson(writer, value_.prize)
    writer.endObject()
  }

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RemoteFunWheelResponse").append(')')
    }
}
