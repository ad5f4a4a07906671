/*
 * Reads and writes RemoteTipsterHotBetsResponse JSON. fromJson walks the object once and hands
 * each value to a list adapter that Moshi builds for the element type. Each hot bet inside the
 * list is therefore decoded by the adapter Moshi holds for RemoteTipsterHotBet. Unknown keys are
 * skipped, and keys that are absent leave their property null.
 */
package gr.dorberen.store.data.tipster.model.hotbet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteTipsterHotBetsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteTipsterHotBetsResponse>() {
  /**
   * The JSON key is "hotbets" while the property is hotBets. Index 0 here is the first branch in
   * fromJson, and index 1 is the second.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hotbets", "favorites")

  /**
   * A parameterized List type makes Moshi return a collection adapter that delegates each element
   * to the element type's adapter.
   */
  private val hotBetsAdapter: JsonAdapter<List<RemoteTipsterHotBet>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteTipsterHotBet::class.java),
      emptySet(), "hotBets")

  /**
   * List of plain strings. Whether null elements inside the list are accepted depends on the
   * adapter Moshi returns for String.
   */
  private val favoritesAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "favorites")

  override fun fromJson(reader: JsonReader): RemoteTipsterHotBetsResponse {
    // A missing key and an explicit JSON null both end as a null property, so callers cannot tell
    // the two apart.
    var hotBets: List<RemoteTipsterHotBet>? = null
    var favorites: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> hotBets = hotBetsAdapter.fromJson(reader)
        1 -> favorites = favoritesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteTipsterHotBetsResponse(
        hotBets = hotBets,
        favorites = favorites
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteTipsterHotBetsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are always written in the order hotbets, favorites, whatever their order was in the
    // input.
    writer.name("hotbets")
    hotBetsAdapter.toJson(writer, value_.hotBets)
    writer.name("favorites")
    favoritesAdapter.toJson(writer, value_.favorites)
    writer.endObject()
  }

  override fun toString(): String = buildString(50) {
    append("GeneratedJsonAdapter(").append("RemoteTipsterHotBetsResponse").append(')')
  }
}
