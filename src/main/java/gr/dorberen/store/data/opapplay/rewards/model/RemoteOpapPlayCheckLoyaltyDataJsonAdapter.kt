/*
 * Converts RemoteOpapPlayCheckLoyaltyData to and from a JSON object whose only known key is
 * availableComponents. Moshi supplies a map adapter that turns that key's nested object into a
 * string-keyed map of value entries. Any other key is skipped.
 */
package gr.dorberen.store.data.opapplay.rewards.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteOpapPlayCheckLoyaltyDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteOpapPlayCheckLoyaltyData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("availableComponents")

  /**
   * The parameterized type carries the value class, so each entry of the JSON object is read as a
   * RemoteOpapPlayValueData; a raw Map class would not tell Moshi the value type.
   */
  private val availableComponentsAdapter: JsonAdapter<Map<String, RemoteOpapPlayValueData>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      RemoteOpapPlayValueData::class.java), emptySet(), "availableComponents")

  override fun fromJson(reader: JsonReader): RemoteOpapPlayCheckLoyaltyData {
    var availableComponents: Map<String, RemoteOpapPlayValueData>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Only index 0 exists, so every other key goes to the skip branch.
      when (reader.selectName(options)) {
        0 -> availableComponents = availableComponentsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key is missing, the map is null rather than empty.
    return RemoteOpapPlayCheckLoyaltyData(
      availableComponents = availableComponents
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteOpapPlayCheckLoyaltyData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("availableComponents")
    availableComponentsAdapter.toJson(writer, value_.availableComponents)
    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("RemoteOpapPlayCheckLoyaltyData").append(')')
    }
}
