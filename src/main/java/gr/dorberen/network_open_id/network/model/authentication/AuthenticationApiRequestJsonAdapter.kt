/*
 * Reads and writes AuthenticationApiRequest as a JSON object with five string keys, all of which
 * must be present and non-null. fromJson collects each key into a nullable local through one
 * shared String adapter. It builds the request only after the object closes, so a missing key is
 * reported after the whole object has been read. toJson writes the five keys in the same order as
 * options.
 */
package gr.dorberen.network_open_id.network.model.authentication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```kotlin
 *     val clientId: kotlin.String
 *     val redirectUri: kotlin.String
 *     val code: kotlin.String
 *     val grantType: kotlin.String
 *     val clientSecret: kotlin.String
 * ```
 */
public class AuthenticationApiRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<AuthenticationApiRequest>() {
  /**
   * Positions 0 to 4 map to the when branches in fromJson; reordering one without the other
   * assigns values to the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("client_id", "redirect_uri",
      "code", "grant_type", "client_secret")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "clientId")

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("AuthenticationApiRequest").append(')')
    }

  public override fun fromJson(reader: JsonReader): AuthenticationApiRequest {
    var clientId: String? = null
    var redirectUri: String? = null
    var code: String? = null
    var grantType: String? = null
    var clientSecret: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once through Util.unexpectedNull, which names both the
        // property and the key; for example, {"client_id": null} fails on clientId and client_id.
        0 -> clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId", "client_id",
            reader)
        1 -> redirectUri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redirectUri",
            "redirect_uri", reader)
        2 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        3 -> grantType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grantType",
            "grant_type", reader)
        4 -> clientSecret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientSecret",
            "client_secret", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, and any missing key throws through
    // Util.missingProperty rather than producing a partial request.
    return AuthenticationApiRequest(
        clientId = clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
        redirectUri = redirectUri ?: throw Util.missingProperty("redirectUri", "redirect_uri",
            reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        grantType = grantType ?: throw Util.missingProperty("grantType", "grant_type", reader),
        clientSecret = clientSecret ?: throw Util.missingProperty("clientSecret", "client_secret",
            reader)
    )
  }

  /**
   * A null value is rejected outright; the message points callers to nullSafe() for writing
   * nullable values.
   */
  public override fun toJson(writer: JsonWriter, value_: AuthenticationApiRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("client_id")
    stringAdapter.toJson(writer, value_.clientId)
    writer.name("redirect_uri")
    stringAdapter.toJson(writer, value_.redirectUri)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("grant_type")
    stringAdapter.toJson(writer, value_.grantType)
    writer.name("client_secret")
    stringAdapter.toJson(writer, value_.clientSecret)
    writer.endObject()
  }
}
