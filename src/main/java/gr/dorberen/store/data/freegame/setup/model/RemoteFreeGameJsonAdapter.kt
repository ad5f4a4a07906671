/*
 * Converts RemoteFreeGame to and from JSON, building five member adapters from Moshi once in the
 * constructor. fromJson reads id, levels, templates, status and triggered_rewards in any order
 * into nullable locals. It skips unknown names and then constructs the object. toJson writes the
 * same five names in a fixed order. The snake_case name triggered_rewards maps to the
 * triggeredRewards property in both directions.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteFreeGameJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteFreeGame>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "levels", "templates",
      "status", "triggered_rewards")

  /**
   * javaObjectType asks for the boxed Integer rather than primitive int, which matches the
   * nullable id local.
   */
  private val integerAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  /**
   * Types.newParameterizedType builds List<RemoteFreeGameLevel>, so Moshi can pick an adapter for
   * the element type.
   */
  private val levelsAdapter: JsonAdapter<List<RemoteFreeGameLevel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteFreeGameLevel::class.java),
          emptySet(), "levels")

  private val templateAdapter: JsonAdapter<RemoteFreeGameTemplate> =
      moshi.adapter(RemoteFreeGameTemplate::class.java, emptySet(), "templates")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "status")

  private val triggeredRewardsAdapter: JsonAdapter<RemoteFreeGameTriggeredRewards> =
      moshi.adapter(RemoteFreeGameTriggeredRewards::class.java, emptySet(), "triggeredRewards")

  override fun fromJson(reader: JsonReader): RemoteFreeGame {
    var id: Int? = null
    var levels: List<RemoteFreeGameLevel>? = null
    var templates: RemoteFreeGameTemplate? = null
    var status: String? = null
    var triggeredRewards: RemoteFreeGameTriggeredRewards? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Example: an input holding status "x" then id 3 fills status on the first pass and id on
        // the second. Levels, templates and triggeredRewards stay null.
        0 -> id = integerAdapter.fromJson(reader)
        1 -> levels = levelsAdapter.fromJson(reader)
        2 -> templates = templateAdapter.fromJson(reader)
        3 -> status = stringAdapter.fromJson(reader)
        4 -> triggeredRewards = triggeredRewardsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteFreeGame(
        id = id,
        levels = levels,
        templates = templates,
        status = status,
        triggeredRewards = triggeredRewards,
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteFreeGame?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    integerAdapter.toJson(writer, value_.id)
    writer.name("levels")
    levelsAdapter.toJson(writer, value_.levels)
    writer.name("templates")
    templateAdapter.toJson(writer, value_.templates)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    // Written as triggered_rewards to match the name fromJson reads, so the output parses back
    // into the same fields.
    writer.name("triggered_rewards")
    triggeredRewardsAdapter.toJson(writer, value_.triggeredRewards)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RemoteFreeGame").append(')')
  }
}
