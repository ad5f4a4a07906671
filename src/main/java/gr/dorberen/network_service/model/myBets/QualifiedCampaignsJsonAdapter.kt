/*
 * Reads and writes QualifiedCampaigns as a JSON object with id, name and promotionalMessage, all
 * strings. fromJson maps each name through the options table to a branch, skips unknown names and
 * builds the object with null for missing keys. toJson writes the three names in a fixed order and
 * throws on a null value.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class QualifiedCampaignsJsonAdapter(moshi: Moshi) : JsonAdapter<QualifiedCampaigns>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "promotionalMessage")

  /**
   * One string adapter serves all three fields, although it was requested with the field name id.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "id")

  override fun fromJson(reader: JsonReader): QualifiedCampaigns {
    var id: String? = null
    var name: String? = null
    var promotionalMessage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          id = this.stringAdapter.fromJson(reader)
        }

        1 -> {
          name = this.stringAdapter.fromJson(reader)
        }

        2 -> {
          promotionalMessage = this.stringAdapter.fromJson(reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Example: {"name":"A","x":1} yields id = null, name = "A" and promotionalMessage = null, with
    // x skipped.
    return QualifiedCampaigns(
        id = id,
        name = name,
        promotionalMessage = promotionalMessage
    )
  }

  override fun toJson(writer: JsonWriter, value_: QualifiedCampaigns?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    this.stringAdapter.toJson(writer, value_.name)
    writer.name("promotionalMessage")
    this.stringAdapter.toJson(writer, value_.promotionalMessage)
    writer.endObject()
  }

  /**
   * Capacity 40 matches GeneratedJsonAdapter(QualifiedCampaigns): 21 + 18 + 1 characters.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(")
      append("QualifiedCampaigns")
      append(')')
    }
}
