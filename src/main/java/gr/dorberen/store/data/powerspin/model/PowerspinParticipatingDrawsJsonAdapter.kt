/*
 * Reads and writes PowerspinParticipatingDraws as a JSON object holding one "multipleDraws"
 * integer. Unknown keys are skipped, and an explicit null throws as soon as it is read. A missing
 * key throws only after the object is closed, because the property has no default.
 */
package gr.dorberen.store.data.powerspin.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PowerspinParticipatingDrawsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PowerspinParticipatingDraws>() {
  private val options: JsonReader.Options = JsonReader.Options.of("multipleDraws")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, setOf(), "multipleDraws")

  override fun toString(): String = "GeneratedJsonAdapter(PowerspinParticipatingDraws)"

  override fun fromJson(reader: JsonReader): PowerspinParticipatingDraws {
    var multipleDraws: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> multipleDraws = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("multipleDraws", "multipleDraws", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The null check doubles as the presence check, since the local stays null only when the key
    // never appeared.
    return PowerspinParticipatingDraws(
      multipleDraws = multipleDraws ?: throw Util.missingProperty("multipleDraws", "multipleDraws", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: PowerspinParticipatingDraws?) {
    // Nullable values are not written here and must be routed through nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("multipleDraws")
    intAdapter.toJson(writer, value_.multipleDraws)
    writer.endObject()
  }
}
