/*
 * Converts RemoteOpapPlayLoginData to and from a JSON object with the keys securityToken and
 * loginAttempts, passing each value to a nested adapter that the Moshi instance supplies at
 * construction. fromJson collects the fields in local variables while it walks the object's names,
 * and builds the data class only after the closing brace. This means keys may arrive in any order
 * and absent keys stay null. toJson hands both fields to their adapters whether or not they are
 * null.
 */
package gr.dorberen.store.data.opapplay.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteOpapPlayLoginDataJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteOpapPlayLoginData>() {
  /**
   * selectName returns 0 for securityToken and 1 for loginAttempts, which matches the when
   * branches below, so reordering these names means reordering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("securityToken", "loginAttempts")

  private val securityTokenAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "securityToken")

  private val loginAttemptsAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "loginAttempts")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("RemoteOpapPlayLoginData").append(')') }

  override fun fromJson(reader: JsonReader): RemoteOpapPlayLoginData {
    var securityToken: String? = null
    var loginAttempts: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> securityToken = securityTokenAdapter.fromJson(reader)
        1 -> loginAttempts = loginAttemptsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteOpapPlayLoginData(
        securityToken = securityToken,
        loginAttempts = loginAttempts
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteOpapPlayLoginData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("securityToken")
    securityTokenAdapter.toJson(writer, value.securityToken)
    writer.name("loginAttempts")
    loginAttemptsAdapter.toJson(writer, value.loginAttempts)
    writer.endObject()
  }
}
