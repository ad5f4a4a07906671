/*
 * Converts RemoteLoyaltyPrizesResponse to and from JSON. It reads only the "history" key and
 * leaves each list element to a RemoteLoyaltyPrize adapter that the Moshi instance supplies.
 */
package gr.dorberen.store.data.loyalty.prizes.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteLoyaltyPrizesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteLoyaltyPrizesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("history")

  /**
   * The parameterized type keeps the element type List<RemoteLoyaltyPrize>, so Moshi returns a
   * list adapter for that element class rather than one for a raw List.
   */
  private val nullableListOfRemoteLoyaltyPrizeAdapter: JsonAdapter<List<RemoteLoyaltyPrize>?> =
      moshi.adapter<List<RemoteLoyaltyPrize>?>(Types.newParameterizedType(List::class.java,
      RemoteLoyaltyPrize::class.java), emptySet(), "prizes")

  override fun fromJson(reader: JsonReader): RemoteLoyaltyPrizesResponse {
    reader.beginObject()
    var prizes: List<RemoteLoyaltyPrize>? = null
    // With no "history" key, prizes ends up null, which differs from an empty JSON array, which
    // gives an empty list.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> prizes = nullableListOfRemoteLoyaltyPrizeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteLoyaltyPrizesResponse(
        prizes = prizes
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyPrizesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("history")
    nullableListOfRemoteLoyaltyPrizeAdapter.toJson(writer, value_.prizes)
    writer.endObject()
  }

  /**
   * The 21 prefix characters plus 27 for the class name plus 1 for the parenthesis give the
   * capacity of 49.
   */
  override fun toString(): String = buildString(49) {
    append("GeneratedJsonAdapter(")
    append("RemoteLoyaltyPrizesResponse")
    append(')')
  }
}
