/*
 * Converts LoyaltyVoucherRequest to and from a JSON object with Moshi's streaming reader and
 * writer. fromJson walks the object once, matches each key against a fixed options table and holds
 * values in locals. It builds the request only after endObject, so it can name any required field
 * that never appeared. toJson writes the same five keys back, and both directions share two string
 * adapters fetched once from Moshi at construction.
 */
package gr.dorberen.store.data.loyalty.slip.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("KotlinConstantConditions")
internal class LoyaltyVoucherRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LoyaltyVoucherRequest>() {
  /**
   * Indices here must match the when branches in fromJson: index 2 is pam_id, so reordering this
   * list without renumbering the branches would store values in the wrong field.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("msisdn", "uuid", "pam_id", "prize_id", "type")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "msisdn")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "uuid")

  override fun fromJson(reader: JsonReader): LoyaltyVoucherRequest {
    var msisdn: String? = null
    var uuid: String? = null
    var pamId: String? = null
    var prizeId: String? = null
    var type: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> msisdn = nullableStringAdapter.fromJson(reader)
        // A uuid that is present but null fails here with unexpectedNull, while an absent one
        // fails later with missingProperty. A repeated key simply overwrites the earlier value.
        1 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
        2 -> pamId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pamId", "pam_id", reader)
        3 -> prizeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prizeId", "prize_id", reader)
        4 -> type = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Keys outside the table come back as -1 and are skipped, name first and then value, so
          // extra keys do not break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LoyaltyVoucherRequest(
      msisdn,
      uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
      pamId ?: throw Util.missingProperty("pamId", "pam_id", reader),
      prizeId ?: throw Util.missingProperty("prizeId", "prize_id", reader),
      type
    )
  }

  /**
   * Keys go out in the same order as the options table. msisdn and type use the nullable adapter
   * and the other three use the non-null one.
   */
  override fun toJson(writer: JsonWriter, value_: LoyaltyVoucherRequest?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("msisdn")
    nullableStringAdapter.toJson(writer, value_.msisdn)
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("pam_id")
    stringAdapter.toJson(writer, value_.pamId)
    writer.name("prize_id")
    stringAdapter.toJson(writer, value_.prizeId)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  /**
   * The extra 22 characters cover the fixed prefix text and the closing parenthesis, so the buffer
   * fits the full label without growing.
   */
  override fun toString(): String = buildString(
    (22 + "LoyaltyVoucherRequest".length)
  ) {
    append("GeneratedJsonAdapter(").append("LoyaltyVoucherRequest")
      .append(')')
  }
}
