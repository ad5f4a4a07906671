/*
 * Converts RemoteMissionRulesTiers to and from a JSON object with the keys "value" and "reward".
 * Each field is handed to the Moshi adapter for its type. When reading, keys are matched against a
 * prebuilt options table, unknown keys are skipped, and any missing key leaves its field null.
 */
package gr.dorberen.store.data.loyalty.missions.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RemoteMissionRulesTiersJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMissionRulesTiers>() {
  /**
   * The order of names here sets the indexes that selectName returns: 0 for "value" and 1 for
   * "reward". The when branches in fromJson depend on these numbers.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value", "reward")

    /**
     * The boxed Float class is requested so that the property can hold null.
     */
    private val valueAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "value")

    private val rewardAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "reward")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("RemoteMissionRulesTiers").append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteMissionRulesTiers {
    var value_: Float? = null
    var reward: String? = null

      reader.beginObject()
      while (reader.hasNext()) {
      when (reader.selectName(options)) {
          // If a key repeats in the input, the later value overwrites the earlier one.
          0 -> value_ = this.valueAdapter.fromJson(reader)
          1 -> reward = this.rewardAdapter.fromJson(reader)

          -1 -> {
              // An unknown key is skipped along with its value, so extra fields in the input do
              // not stop parsing.
              reader.skipName()
              reader.skipValue()
          }
      }
    }
    reader.endObject()
    return RemoteMissionRulesTiers(
        value = value_,
        reward = reward)
  }

  override fun toJson(writer: JsonWriter, value_: RemoteMissionRulesTiers?) {
    // Only a non-null object can be written. Nullable values need this adapter wrapped with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
      // The names are always written in the fixed order "value", then "reward".
      writer.beginObject()
      writer.name("value")
      this.valueAdapter.toJson(writer, value_.value)

      writer.name("reward")
      this.rewardAdapter.toJson(writer, value_.reward)

      writer.endObject()
  }
}
