/*
 * Converts JSON objects to and from RemoteWinningNumber for Moshi. Both string lists share one
 * list adapter. The nested sidebets and fireblaze objects are passed to whatever adapters Moshi
 * resolves for those classes, so their parsing rules live there. fromJson gathers the four values
 * into nullable locals before building the object, and toJson writes the four keys in a fixed
 * order.
 */
package gr.dorberen.store.data.draws.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteWinningNumberJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteWinningNumber>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list", "bonus", "sidebets",
      "fireblaze")

  /**
   * Types.newParameterizedType builds the List<String> type so that Moshi picks a collection
   * adapter with string elements. The same instance parses both "list" and "bonus", so
   * {"list":["3","17"]} gives list = ["3","17"] and bonus = null.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "list")

  private val remoteSidebetsAdapter: JsonAdapter<RemoteSidebets> =
      moshi.adapter<RemoteSidebets>(RemoteSidebets::class.java, emptySet(), "sidebets")

  private val remoteFireblazeAdapter: JsonAdapter<RemoteFireblaze> =
      moshi.adapter<RemoteFireblaze>(RemoteFireblaze::class.java, emptySet(), "fireblaze")

  /**
   * Extra keys in the input are skipped together with their values, so they do not break parsing.
   * Absent keys leave their fields null.
   */
  override fun fromJson(reader: JsonReader): RemoteWinningNumber {
    var list: List<String>? = null
    var bonus: List<String>? = null
    var sidebets: RemoteSidebets? = null
    var fireblaze: RemoteFireblaze? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> list = listOfStringAdapter.fromJson(reader)
        1 -> bonus = listOfStringAdapter.fromJson(reader)
        2 -> sidebets = remoteSidebetsAdapter.fromJson(reader)
        3 -> fireblaze = remoteFireblazeAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return RemoteWinningNumber(
        list = list,
        bonus = bonus,
        sidebets = sidebets,
        fireblaze = fireblaze
    )
  }

  /**
   * Throws on a null object; null fields inside it go to the delegates, and the writer's
   * serializeNulls setting decides whether their keys are emitted.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteWinningNumber?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfStringAdapter.toJson(writer, value_.list)
    writer.name("bonus")
    listOfStringAdapter.toJson(writer, value_.bonus)
    writer.name("sidebets")
    remoteSidebetsAdapter.toJson(writer, value_.sidebets)
    writer.name("fireblaze")
    remoteFireblazeAdapter.toJson(writer, value_.fireblaze)
    writer.endObject()
  }

  /**
   * Capacity 41 matches the 21 + 19 + 1 characters appended.
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("RemoteWinningNumber").append(')')
  }
}
