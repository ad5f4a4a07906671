/*
 * Converts RemoteOpapPlayJackpotHistoryItem to and from JSON with keys name, type and award. name
 * and type share one nullable String adapter. award is decoded by whatever adapter Moshi returns
 * for RemoteOpapPlayJackpotHistoryItemAward. No property has a default, so fromJson collects
 * values into locals and calls the constructor directly, leaving absent keys null.
 */
package gr.dorberen.store.data.opapplay.jackpot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteOpapPlayJackpotHistoryItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteOpapPlayJackpotHistoryItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "type", "award")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * The nested award object is read and written through this adapter, so its own key handling
   * applies inside the award value.
   */
  private val nullableRemoteOpapPlayJackpotHistoryItemAwardAdapter:
      JsonAdapter<RemoteOpapPlayJackpotHistoryItemAward?> =
      moshi.adapter(RemoteOpapPlayJackpotHistoryItemAward::class.java, emptySet(), "award")

  override fun fromJson(reader: JsonReader): RemoteOpapPlayJackpotHistoryItem {
    var name: String? = null
    var type: String? = null
    var award: RemoteOpapPlayJackpotHistoryItemAward? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may come in any order. A repeated key keeps its last value, and a key outside options
      // is skipped along with its whole value, including nested objects.
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> type = nullableStringAdapter.fromJson(reader)
        2 -> award = nullableRemoteOpapPlayJackpotHistoryItemAwardAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteOpapPlayJackpotHistoryItem(
        name = name,
        type = type,
        award = award
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteOpapPlayJackpotHistoryItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    // A null award is passed to the nested adapter rather than being left out here.
    writer.name("award")
    nullableRemoteOpapPlayJackpotHistoryItemAwardAdapter.toJson(writer, value.award)
    writer.endObject()
  }

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("RemoteOpapPlayJackpotHistoryItem").append(')') }
}
