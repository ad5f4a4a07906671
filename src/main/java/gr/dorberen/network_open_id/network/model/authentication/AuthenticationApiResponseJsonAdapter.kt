/*
 * Reads and writes AuthenticationApiResponse as a flat JSON object of eight string-valued keys,
 * none of them required. fromJson matches each key by its index in options and stores the value in
 * a local through one String adapter. It then passes all eight locals to the constructor by
 * position. toJson writes every key in the same order as options.
 */
package gr.dorberen.network_open_id.network.model.authentication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ```kotlin
 *     val accessToken: kotlin.String?
 *     val expiresIn: kotlin.String?
 *     val refreshExpiresIn: kotlin.String?
 *     val refreshToken: kotlin.String?
 *     val tokenType: kotlin.String?
 *     val notBeforePolicy: kotlin.String?
 *     val sessionState: kotlin.String?
 *     val scope: kotlin.String?
 * ```
 */
public class AuthenticationApiResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<AuthenticationApiResponse>() {
  /**
   * Index order must stay aligned with branches 0 to 7 in fromJson and with the constructor's
   * parameter order, since the result is built by position.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "expires_in",
      "refresh_expires_in", "refresh_token", "token_type", "not-before-policy", "session_state",
      "scope")

  /**
   * Declared nullable, and fromJson does no null check, so a JSON null simply leaves its field
   * null.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accessToken")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("AuthenticationApiResponse").append(')')
    }

  public override fun fromJson(reader: JsonReader): AuthenticationApiResponse {
    var accessToken: String? = null
    var expiresIn: String? = null
    var refreshExpiresIn: String? = null
    var refreshToken: String? = null
    var tokenType: String? = null
    var notBeforePolicy: String? = null
    var sessionState: String? = null
    var scope: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key keeps its last value, and an absent key leaves its local at null.
        0 -> accessToken = stringAdapter.fromJson(reader)
        1 -> expiresIn = stringAdapter.fromJson(reader)
        2 -> refreshExpiresIn = stringAdapter.fromJson(reader)
        3 -> refreshToken = stringAdapter.fromJson(reader)
        4 -> tokenType = stringAdapter.fromJson(reader)
        5 -> notBeforePolicy = stringAdapter.fromJson(reader)
        6 -> sessionState = stringAdapter.fromJson(reader)
        7 -> scope = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The arguments are positional, so their order must exactly mirror the data class's parameter
    // list.
    return AuthenticationApiResponse(accessToken, expiresIn, refreshExpiresIn, refreshToken,
        tokenType, notBeforePolicy, sessionState, scope)
  }

  public override fun toJson(writer: JsonWriter, value_: AuthenticationApiResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // After the null check, every property name is written even when its value is null, so the
    // output always carries all eight names.
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("expires_in")
    stringAdapter.toJson(writer, value_.expiresIn)
    writer.name("refresh_expires_in")
    stringAdapter.toJson(writer, value_.refreshExpiresIn)
    writer.name("refresh_token")
    stringAdapter.toJson(writer, value_.refreshToken)
    writer.name("token_type")
    stringAdapter.toJson(writer, value_.tokenType)
    writer.name("not-before-policy")
    stringAdapter.toJson(writer, value_.notBeforePolicy)
    writer.name("session_state")
    stringAdapter.toJson(writer, value_.sessionState)
    writer.name("scope")
    stringAdapter.toJson(writer, value_.scope)
    writer.endObject()
  }
}
