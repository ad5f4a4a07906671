/*
 * Converts RedeemVoucherApiResponseData to and from JSON. fromJson scans the keys once, keeps each
 * value in a nullable local, and constructs the object after endObject. The eight string fields
 * may stay null, but freebetTokens is required and throws when it is absent or null. toJson writes
 * all nine keys in declaration order. One string adapter serves every text field, and a list
 * adapter built from a parameterized type handles the tokens.
 */
package gr.dorberen.sportsbook.data.promotions.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import gr.dorberen.network_service.model.betslip.FreeBetTokens

class RedeemVoucherApiResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<RedeemVoucherApiResponseData>() {
  /**
   * Positions 0 to 8 match the when cases in fromJson, so freebetTokens must stay at index 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "creationDate", "updatedDate",
      "expiryDate", "barcode", "status", "voucherAmount", "campaignRef", "freebetTokens")

  /**
   * The "id" argument only names the property in error messages; the same adapter reads every
   * string field.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * The List<FreeBetTokens> type is built at runtime because List::class.java alone has no element
   * type; this is how Moshi can find an element adapter for FreeBetTokens.
   */
  private val freebetTokensAdapter: JsonAdapter<List<FreeBetTokens>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FreeBetTokens::class.java), emptySet(),
      "freebetTokens")

  override fun fromJson(reader: JsonReader): RedeemVoucherApiResponseData {
    var id: String? = null
    var creationDate: String? = null
    var updatedDate: String? = null
    var expiryDate: String? = null
    var barcode: String? = null
    var status: String? = null
    var voucherAmount: String? = null
    var campaignRef: String? = null
    // This local is nullable, unlike the property, so that after the loop the code can detect a
    // key that never arrived.
    var freebetTokens: List<FreeBetTokens>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> creationDate = stringAdapter.fromJson(reader)
        2 -> updatedDate = stringAdapter.fromJson(reader)
        3 -> expiryDate = stringAdapter.fromJson(reader)
        4 -> barcode = stringAdapter.fromJson(reader)
        5 -> status = stringAdapter.fromJson(reader)
        6 -> voucherAmount = stringAdapter.fromJson(reader)
        7 -> campaignRef = stringAdapter.fromJson(reader)
        // A key that is present but holds JSON null is rejected right away, and the reader is
        // passed so the error can name where in the JSON it happened.
        8 -> freebetTokens = freebetTokensAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("freebetTokens", "freebetTokens", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only freebetTokens is checked here. For example, {"id":"1"} throws missingProperty, while
    // {"freebetTokens":[]} builds an object with eight null strings and an empty list.
    return RedeemVoucherApiResponseData(
        id = id,
        creationDate = creationDate,
        updatedDate = updatedDate,
        expiryDate = expiryDate,
        barcode = barcode,
        status = status,
        voucherAmount = voucherAmount,
        campaignRef = campaignRef,
        freebetTokens = freebetTokens ?: throw Util.missingProperty("freebetTokens",
            "freebetTokens", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RedeemVoucherApiResponseData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("creationDate")
    stringAdapter.toJson(writer, value_.creationDate)
    writer.name("updatedDate")
    stringAdapter.toJson(writer, value_.updatedDate)
    writer.name("expiryDate")
    stringAdapter.toJson(writer, value_.expiryDate)
    writer.name("barcode")
    stringAdapter.toJson(writer, value_.barcode)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("voucherAmount")
    stringAdapter.toJson(writer, value_.voucherAmount)
    writer.name("campaignRef")
    stringAdapter.toJson(writer, value_.campaignRef)
    writer.name("freebetTokens")
    // freebetTokens is non-null by type, so this always writes a JSON array, which may be empty.
    freebetTokensAdapter.toJson(writer, value_.freebetTokens)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RedeemVoucherApiResponseData)"
}
