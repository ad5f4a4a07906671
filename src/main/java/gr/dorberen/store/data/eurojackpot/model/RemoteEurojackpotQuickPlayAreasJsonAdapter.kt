/*
 * Maps a JSON object with the keys system, numbers and specials to RemoteEurojackpotQuickPlayAreas
 * and back through Moshi. A string adapter handles system, and numbers and specials share one
 * boxed-Int adapter. fromJson collects the known keys into local variables and skips any others,
 * and toJson writes all three keys in that same order.
 */
package gr.dorberen.store.data.eurojackpot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteEurojackpotQuickPlayAreasJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteEurojackpotQuickPlayAreas>() {
  /**
   * The indexes 0 to 2 that selectName returns map onto the when branches below, so this order and
   * those branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("system", "numbers", "specials")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "system")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "numbers")

  override fun toString(): String =
      "GeneratedJsonAdapter(${"RemoteEurojackpotQuickPlayAreas"})"

  override fun fromJson(reader: JsonReader): RemoteEurojackpotQuickPlayAreas {
    // Absent keys leave these values null, and a repeated key keeps the last value read:
    // {"numbers":5,"numbers":6} yields numbers 6.
    var system: String? = null
    var numbers: Int? = null
    var specials: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> system = stringAdapter.fromJson(reader)
        1 -> numbers = integerAdapter.fromJson(reader)
        2 -> specials = integerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteEurojackpotQuickPlayAreas(
        system = system,
        numbers = numbers,
        specials = specials
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteEurojackpotQuickPlayAreas?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("system")
    stringAdapter.toJson(writer, value_.system)
    writer.name("numbers")
    integerAdapter.toJson(writer, value_.numbers)
    writer.name("specials")
    integerAdapter.toJson(writer, value_.specials)
    writer.endObject()
  }
}
