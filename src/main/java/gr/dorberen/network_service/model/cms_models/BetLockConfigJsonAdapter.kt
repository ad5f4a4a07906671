/*
 * Parses and writes BetLockConfig using per-field adapters fetched from Moshi once at
 * construction. fromJson dispatches each key by its index in the options table. Sports entries go
 * to the adapter Moshi returns for BetLockConfig.Sport, and localizations to the one for
 * BetLockLocalizations. isEnabled, betTypes and sports are required: an explicit null fails as
 * soon as it is read, and a missing key fails after the object is closed.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BetLockConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BetLockConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isEnabled", "betTypes", "sports",
      "localizations", "maxWinnings")

  /**
   * Primitive boolean type, matching the non-nullable isEnabled property.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isEnabled")

  private val betTypesAdapter:
      JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "betTypes")

  private val sportsAdapter:
      JsonAdapter<List<BetLockConfig.Sport>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      BetLockConfig.Sport::class.java), emptySet(), "sports")

  private val localizationsAdapter:
      JsonAdapter<BetLockLocalizations> = moshi.adapter(BetLockLocalizations::class.java, emptySet(),
      "localizations")

  /**
   * Boxed Double, so maxWinnings can be null.
   */
  private val maxWinningsAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "maxWinnings")

  override fun fromJson(reader: JsonReader): BetLockConfig {
    // Locals start null, so a required one still null after the loop means its key never appeared.
    var isEnabled: Boolean? = null
    var betTypes: List<String>? = null
    var sports: List<BetLockConfig.Sport>? = null
    var localizations: BetLockLocalizations? = null
    var maxWinnings: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Util.unexpectedNull builds an exception naming the property, the JSON key and the reader
        // path, which is thrown here.
        0 -> isEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEnabled",
            "isEnabled", reader)
        1 -> betTypes = betTypesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("betTypes",
            "betTypes", reader)
        2 -> sports = sportsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sports",
            "sports", reader)
        3 -> localizations = localizationsAdapter.fromJson(reader)
        4 -> maxWinnings = maxWinningsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required checks run only after endObject, so {"isEnabled":true,"betTypes":[]} is read to the
    // end and then fails on the missing sports key.
    return BetLockConfig(
        isEnabled = isEnabled ?: throw Util.missingProperty("isEnabled", "isEnabled", reader),
        betTypes = betTypes ?: throw Util.missingProperty("betTypes", "betTypes", reader),
        sports = sports ?: throw Util.missingProperty("sports", "sports", reader),
        localizations = localizations,
        maxWinnings = maxWinnings
    )
  }

  override fun toJson(writer: JsonWriter, value_: BetLockConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five keys are written in declaration order, including the optional ones.
    writer.beginObject()
    writer.name("isEnabled")
    booleanAdapter.toJson(writer, value_.isEnabled)
    writer.name("betTypes")
    betTypesAdapter.toJson(writer, value_.betTypes)
    writer.name("sports")
    sportsAdapter.toJson(writer, value_.sports)
    writer.name("localizations")
    localizationsAdapter.toJson(writer, value_.localizations)
    writer.name("maxWinnings")
    maxWinningsAdapter.toJson(writer, value_.maxWinnings)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BetLockConfig").append(')') }
}
