/*
 * Maps RemoteDrawReward to and from a JSON object with the keys reward and users, both optional
 * integers. One boxed Int adapter reads and writes both keys. fromJson skips unrecognized keys and
 * does not fail when a key is missing; it leaves that field null instead.
 */
package gr.dorberen.store.data.rewards.draws.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RemoteDrawRewardJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteDrawReward>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reward", "users")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "reward")

  /**
   * The capacity of 38 equals the output length: 21 characters for the prefix, 16 for the class
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RemoteDrawReward").append(')') }

  override fun fromJson(reader: JsonReader): RemoteDrawReward {
    var reward: Int? = null
    var users: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> reward = nullableIntAdapter.fromJson(reader)
        1 -> users = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteDrawReward(
        reward = reward,
        users = users
    )
  }

  /**
   * A null reward or users is passed to the writer as a null value. The writer's own null setting
   * decides whether that key appears in the output.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteDrawReward?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reward")
    nullableIntAdapter.toJson(writer, value_.reward)
    writer.name("users")
    nullableIntAdapter.toJson(writer, value_.users)
    writer.endObject()
  }
}
