/*
 * Converts LiveStreamApiResponse to and from JSON with four keys, each decoded by its own Moshi
 * adapter built once at construction: one for Player and three for lists whose element types come
 * from Types.newParameterizedType. fromJson keeps the last value seen for each key and skips
 * unknown keys; toJson writes the four keys in order. No property has a default, so an absent key
 * yields null and the constructor is called directly.
 */
package gr.dorberen.network_service.model.sports

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gr.dorberen.network_service.model.reusable.Action
import gr.dorberen.network_service.model.reusable.ApiError

/**
 * ```
 * class LiveStreamApiResponse : ApiResponse2 {
 *   val player: Player?
 *   val actions: List<Action>?
 *   val data: List<LiveStreamingData>?
 *   val error: List<ApiError>?
 * }
 * ```
 */
class LiveStreamApiResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LiveStreamApiResponse>() {
  /**
   * Indices 0-3 drive the when in fromJson; "errors" is the JSON spelling of the error property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("player", "actions", "data",
      "errors")

  private val nullablePlayerAdapter: JsonAdapter<Player?> =
      moshi.adapter(Player::class.java, emptySet(), "player")

  private val nullableListOfActionAdapter: JsonAdapter<List<Action>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Action::class.java),
      emptySet(), "actions")

  private val nullableListOfLiveStreamingDataAdapter: JsonAdapter<List<LiveStreamingData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LiveStreamingData::class.java),
      emptySet(), "data")

  /**
   * The last argument names the property in Moshi's error messages, hence "error" while the JSON
   * key is "errors".
   */
  private val nullableListOfApiErrorAdapter: JsonAdapter<List<ApiError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiError::class.java),
      emptySet(), "error")

  override fun fromJson(reader: JsonReader): LiveStreamApiResponse {
    var player: Player? = null
    var actions: List<Action>? = null
    var data: List<LiveStreamingData>? = null
    var errors: List<ApiError>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> player = nullablePlayerAdapter.fromJson(reader)
        1 -> actions = nullableListOfActionAdapter.fromJson(reader)
        2 -> data = nullableListOfLiveStreamingDataAdapter.fromJson(reader)
        3 -> errors = nullableListOfApiErrorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"errors":[...]} alone yields null player, actions and data.
    return LiveStreamApiResponse(
        player = player,
        actions = actions,
        data = data,
        error = errors
    )
  }

  override fun toJson(writer: JsonWriter, value: LiveStreamApiResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("player")
    nullablePlayerAdapter.toJson(writer, value.player)
    writer.name("actions")
    nullableListOfActionAdapter.toJson(writer, value.actions)
    writer.name("data")
    nullableListOfLiveStreamingDataAdapter.toJson(writer, value.data)
    // Written back under "errors", so a round trip keeps the key the reader expects.
    writer.name("errors")
    nullableListOfApiErrorAdapter.toJson(writer, value.error)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("LiveStreamApiResponse").append(')')
  }
}
