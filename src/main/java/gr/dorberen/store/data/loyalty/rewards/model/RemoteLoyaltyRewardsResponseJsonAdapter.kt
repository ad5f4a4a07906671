/*
 * Converts RemoteLoyaltyRewardsResponse to and from JSON. Two collection adapters, built once from
 * Moshi, do the element work: one for the list of RemoteLoyaltyPrizeType and one for the
 * string-keyed map of RemoteReward. Reading fills whichever of "types" and "rewards" appear, in
 * any order. Writing always emits both keys, with "types" first.
 */
package gr.dorberen.store.data.loyalty.rewards.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gr.dorberen.store.data.loyalty.prizes.model.RemoteLoyaltyPrizeType

class RemoteLoyaltyRewardsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteLoyaltyRewardsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("types", "rewards")

  private val nullableListOfRemoteLoyaltyPrizeTypeAdapter: JsonAdapter<List<RemoteLoyaltyPrizeType>?> =
      moshi.adapter<List<RemoteLoyaltyPrizeType>?>(Types.newParameterizedType(List::class.java,
      RemoteLoyaltyPrizeType::class.java), emptySet(), "types")

  /**
   * Map keys come from the member names of the JSON object under "rewards", and each value is read
   * as a RemoteReward.
   */
  private val nullableMapOfStringRemoteRewardAdapter: JsonAdapter<Map<String, RemoteReward>?> =
      moshi.adapter<Map<String, RemoteReward>?>(Types.newParameterizedType(Map::class.java, String::class.java,
      RemoteReward::class.java), emptySet(), "rewards")

  override fun fromJson(reader: JsonReader): RemoteLoyaltyRewardsResponse {
    reader.beginObject()
    var types: List<RemoteLoyaltyPrizeType>? = null
    var rewards: Map<String, RemoteReward>? = null
    // A missing "types" or "rewards" key leaves that property null, and unknown keys are passed
    // over without failing the read.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> types = nullableListOfRemoteLoyaltyPrizeTypeAdapter.fromJson(reader)
        1 -> rewards = nullableMapOfStringRemoteRewardAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteLoyaltyRewardsResponse(
        types = types,
        rewards = rewards
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyRewardsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("types")
    nullableListOfRemoteLoyaltyPrizeTypeAdapter.toJson(writer, value_.types)
    writer.name("rewards")
    nullableMapOfStringRemoteRewardAdapter.toJson(writer, value_.rewards)
    writer.endObject()
  }

  /**
   * Capacity 50 is the 21-character prefix, the 28-character class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(50) {
    append("GeneratedJsonAdapter(")
    append("RemoteLoyaltyRewardsResponse")
    append(')')
  }
}
