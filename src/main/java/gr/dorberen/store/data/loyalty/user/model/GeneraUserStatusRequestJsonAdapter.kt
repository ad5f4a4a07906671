/*
 * Converts GeneraUserStatusRequest to and from a JSON object with the keys msisdn, uuid and
 * pam_id. fromJson reads the object once, matches each key against the options table and decodes
 * its value with the single shared string adapter. toJson writes the three keys in a fixed order.
 */
package gr.dorberen.store.data.loyalty.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GeneraUserStatusRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GeneraUserStatusRequest>() {
  /**
   * The index order must match the when branches in fromJson: 0 is msisdn, 1 is uuid and 2 is
   * pam_id.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("msisdn", "uuid", "pam_id")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "msisdn")

  public override fun fromJson(reader: JsonReader): GeneraUserStatusRequest {
    var msisdn: String? = null
    var uuid: String? = null
    var pamId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. A key that never appears leaves its field
      // null.
      when (reader.selectName(options)) {
        0 -> msisdn = stringAdapter.fromJson(reader)

        1 -> uuid = stringAdapter.fromJson(reader)

        2 -> pamId = stringAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GeneraUserStatusRequest(
        msisdn = msisdn,
        uuid = uuid,
        pamId = pamId,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GeneraUserStatusRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("msisdn")
    stringAdapter.toJson(writer, value_.msisdn)
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("pam_id")
    stringAdapter.toJson(writer, value_.pamId)
    writer.endObject()
  }

  /**
   * The capacity of 45 is the exact label length: 21 characters of prefix, 23 of class name and 1
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("GeneraUserStatusRequest").append(')')
    }
}
