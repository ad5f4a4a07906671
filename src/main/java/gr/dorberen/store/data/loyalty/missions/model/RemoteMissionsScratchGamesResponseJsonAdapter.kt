/*
 * Reads and writes RemoteMissionsScratchGamesResponse as a JSON object with a single known key,
 * "scratchgames". Its value is handed to a Moshi map adapter from String to String. Any other key
 * is skipped. If the key is absent, the map stays null.
 */
package gr.dorberen.store.data.loyalty.missions.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class RemoteMissionsScratchGamesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteMissionsScratchGamesResponse>() {
  /**
   * The single option gives index 0 for "scratchgames". Any other name yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("scratchgames")

    /**
     * The Map<String, String> type lets Moshi read a nested JSON object into a string map.
     */
    private val scratchGamesAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      String::class.java, String::class.java), emptySet(), "scratchGames")

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("RemoteMissionsScratchGamesResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteMissionsScratchGamesResponse {
    var scratchGames: Map<String, String>? = null
      reader.beginObject()
      while (reader.hasNext()) {
      when (reader.selectName(options)) {
          // A repeated "scratchgames" key replaces the map read earlier rather than merging with
          // it.
          0 -> scratchGames = this.scratchGamesAdapter.fromJson(reader)

          -1 -> {
              // Skipping both the name and its value leaves the reader on the next key.
              reader.skipName()
              reader.skipValue()
          }
      }
    }
    reader.endObject()
    // The result holds null when the key was missing from the input.
    return RemoteMissionsScratchGamesResponse(
        scratchGames = scratchGames)
  }

  override fun toJson(writer: JsonWriter, value_: RemoteMissionsScratchGamesResponse?) {
    // Only non-null values can be written. Wrap the adapter with nullSafe() to handle null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
      writer.beginObject()
      // The map is written under the JSON name "scratchgames", not under the property name
      // scratchGames.
      writer.name("scratchgames")
      this.scratchGamesAdapter.toJson(writer, value_.scratchGames)

      writer.endObject()
  }
}
