/*
 * Reads and writes RemotePlayerInfoResponse as a JSON object through Moshi. fromJson starts every
 * property as null and loops over the keys, mapping each one to an index through options. It
 * decodes each value with the shared Boolean or String adapter, then constructs the response after
 * the closing brace. Unknown keys are skipped, and missing ones stay null. toJson writes all seven
 * keys in a fixed order using the same two adapters.
 */
package gr.dorberen.store.data.wallet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePlayerInfoResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemotePlayerInfoResponse>() {
  /**
   * Each position is the index that fromJson switches on: hasPendingEmailVerification is 0 and
   * loyalty is 6, so the list and the branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "hasPendingEmailVerification",
      "playerLevel",
      "msisdn",
      "created",
      "email",
      "playerId",
      "loyalty")

  /**
   * One Boolean adapter serves both hasPendingEmailVerification and loyalty; javaObjectType
   * requests the boxed Boolean so either flag can be null.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "hasPendingEmailVerification")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "playerLevel")

  /**
   * The capacity 46 equals 21 characters for the prefix with its parenthesis, 24 for the class
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("RemotePlayerInfoResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): RemotePlayerInfoResponse {
    var hasPendingEmailVerification: Boolean? = null
    var playerLevel: String? = null
    var msisdn: String? = null
    var created: String? = null
    var email: String? = null
    var playerId: String? = null
    var loyalty: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> hasPendingEmailVerification = booleanAdapter.fromJson(reader)
        1 -> playerLevel = stringAdapter.fromJson(reader)
        2 -> msisdn = stringAdapter.fromJson(reader)
        3 -> created = stringAdapter.fromJson(reader)
        4 -> email = stringAdapter.fromJson(reader)
        5 -> playerId = stringAdapter.fromJson(reader)
        6 -> loyalty = booleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemotePlayerInfoResponse(
        hasPendingEmailVerification = hasPendingEmailVerification,
        playerLevel = playerLevel,
        msisdn = msisdn,
        created = created,
        email = email,
        playerId = playerId,
        loyalty = loyalty
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemotePlayerInfoResponse?) {
    // A null value is rejected rather than written as JSON null; a caller that needs null output
    // wraps this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hasPendingEmailVerification")
    booleanAdapter.toJson(writer, value_.hasPendingEmailVerification)
    writer.name("playerLevel")
    stringAdapter.toJson(writer, value_.playerLevel)
    writer.name("msisdn")
    stringAdapter.toJson(writer, value_.msisdn)
    writer.name("created")
    stringAdapter.toJson(writer, value_.created)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("playerId")
    stringAdapter.toJson(writer, value_.playerId)
    writer.name("loyalty")
    booleanAdapter.toJson(writer, value_.loyalty)
    writer.endObject()
  }
}
