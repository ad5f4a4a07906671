/*
 * Converts between a JSON object of five string fields and PotentialPayoutBetHistory using Moshi's
 * streaming reader and writer. The options table gives each known name an index, fromJson
 * dispatches on that index, and one shared string adapter reads and writes every field. Names may
 * arrive in any order. Fields that are absent stay null, and a repeated name keeps its last value.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PotentialPayoutBetHistoryJsonAdapter(moshi: Moshi) : JsonAdapter<PotentialPayoutBetHistory>() {
  /**
   * The order here fixes the indices 0 to 4 matched in fromJson; reordering the names without
   * renumbering the branches would put values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("maxWinnings", "totalWinnings", "tax", "bonus", "returns")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "maxWinnings")

  override fun fromJson(reader: JsonReader): PotentialPayoutBetHistory {
    var maxWinnings: String? = null
    var totalWinnings: String? = null
    var tax: String? = null
    var bonus: String? = null
    var returns: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          maxWinnings = this.stringAdapter.fromJson(reader)
        }

        1 -> {
          totalWinnings = this.stringAdapter.fromJson(reader)
        }

        2 -> {
          tax = this.stringAdapter.fromJson(reader)
        }

        3 -> {
          bonus = this.stringAdapter.fromJson(reader)
        }

        4 -> {
          returns = this.stringAdapter.fromJson(reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested object or array, so the
          // reader is left at the next name or at the end of the object.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return PotentialPayoutBetHistory(
        maxWinnings = maxWinnings,
        totalWinnings = totalWinnings,
        tax = tax,
        bonus = bonus,
        returns = returns
    )
  }

  override fun toJson(writer: JsonWriter, value_: PotentialPayoutBetHistory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("maxWinnings")
    this.stringAdapter.toJson(writer, value_.maxWinnings)
    writer.name("totalWinnings")
    this.stringAdapter.toJson(writer, value_.totalWinnings)
    writer.name("tax")
    this.stringAdapter.toJson(writer, value_.tax)
    writer.name("bonus")
    this.stringAdapter.toJson(writer, value_.bonus)
    writer.name("returns")
    this.stringAdapter.toJson(writer, value_.returns)
    writer.endObject()
  }

  /**
   * Capacity 47 is exactly the length of GeneratedJsonAdapter(PotentialPayoutBetHistory): 21 + 25
   * + 1 characters.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(")
      append("PotentialPayoutBetHistory")
      append(')')
    }
}
