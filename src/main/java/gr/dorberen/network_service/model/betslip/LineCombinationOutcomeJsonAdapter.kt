/*
 * Converts LineCombinationOutcome to and from a JSON object with two string keys, id and position,
 * using Moshi. fromJson skips unknown keys and leaves absent ones null before calling the
 * constructor. toJson writes both keys in the same order.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class LineCombinationOutcomeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LineCombinationOutcome>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "position")

  /**
   * One string adapter is shared by both id and position.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "id")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("LineCombinationOutcome").append(')')
    }

  /**
   * If a key appears twice, the later value replaces the earlier one.
   */
  override fun fromJson(reader: JsonReader): LineCombinationOutcome {
    var id: String? = null
    var position: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = this.stringAdapter.fromJson(reader)
        }
        1 -> {
          position = this.stringAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    return LineCombinationOutcome(
        id = id,
        position = position
    )
  }

  /**
   * Throws on a null value; wrap with nullSafe() to write JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value_: LineCombinationOutcome?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.name("position")
    this.stringAdapter.toJson(writer, value_.position)
    writer.endObject()
  }
}
