/*
 * Maps a quick-play JSON object to RemoteEurojackpotQuickPLay and back through Moshi. fromJson
 * walks the object's keys, hands each known one to a delegate adapter and builds the model from
 * what was read, while toJson writes the same eight keys in a fixed order. The key
 * consecutive_draws maps to the property consecutiveDraws, and every other key matches its
 * property name.
 */
package gr.dorberen.store.data.eurojackpot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import gr.dorberen.store.data.lobby.model.RemoteLocaleString

class RemoteEurojackpotQuickPLayJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteEurojackpotQuickPLay>() {
  /**
   * selectName returns positions in this list, and the when branches in fromJson rely on those
   * positions, so the names and the branches must be reordered together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "featured", "active",
      "image", "button", "consecutive_draws", "description", "areas")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  private val localeStringAdapter: JsonAdapter<RemoteLocaleString?> =
      moshi.adapter(RemoteLocaleString::class.java, emptySet(), "image")

  private val areasAdapter: JsonAdapter<List<RemoteEurojackpotQuickPlayAreas>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteEurojackpotQuickPlayAreas::class.java), emptySet(), "areas")

  override fun toString(): String = "GeneratedJsonAdapter(${"RemoteEurojackpotQuickPLay"})"

  override fun fromJson(reader: JsonReader): RemoteEurojackpotQuickPLay {
    // Each value starts null, so a key missing from the JSON stays null in the result, and a key
    // repeated in the object keeps the last value read.
    var id: Int? = null
    var featured: Int? = null
    var active: Int? = null
    var image: RemoteLocaleString? = null
    var button: RemoteLocaleString? = null
    var consecutiveDraws: Int? = null
    var description: RemoteLocaleString? = null
    var areas: List<RemoteEurojackpotQuickPlayAreas>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Example: {"id":3,"extra":[1],"active":1} sets id to 3 and active to 1 through indexes 0
      // and 2, skips extra, and leaves the other six properties null.
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader)
        1 -> featured = intAdapter.fromJson(reader)
        2 -> active = intAdapter.fromJson(reader)
        3 -> image = localeStringAdapter.fromJson(reader)
        4 -> button = localeStringAdapter.fromJson(reader)
        5 -> consecutiveDraws = intAdapter.fromJson(reader)
        6 -> description = localeStringAdapter.fromJson(reader)
        7 -> areas = areasAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume a name it fails to match, so both that name and its value
          // must be skipped before the next hasNext check.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteEurojackpotQuickPLay(
        id = id,
        featured = featured,
        active = active,
        image = image,
        button = button,
        consecutiveDraws = consecutiveDraws,
        description = description,
        areas = areas
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteEurojackpotQuickPLay?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each field is written through the same delegate that reads it, so fromJson accepts what
    // toJson produces.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("featured")
    intAdapter.toJson(writer, value_.featured)
    writer.name("active")
    intAdapter.toJson(writer, value_.active)
    writer.name("image")
    localeStringAdapter.toJson(writer, value_.image)
    writer.name("button")
    localeStringAdapter.toJson(writer, value_.button)
    writer.name("consecutive_draws")
    intAdapter.toJson(writer, value_.consecutiveDraws)
    writer.name("description")
    localeStringAdapter.toJson(writer, value_.description)
    writer.name("areas")
    areasAdapter.toJson(writer, value_.areas)
    writer.endObject()
  }
}
