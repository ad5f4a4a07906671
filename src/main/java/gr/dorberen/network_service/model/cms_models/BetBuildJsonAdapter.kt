/*
 * Converts BetBuild to and from a JSON object with two optional boolean flags and a nested block
 * of markets to exclude. Each key is matched by its position in the options table. The nested
 * block goes to the adapter Moshi returns for BetBuilderMarketsToExclude. No key is required: a
 * missing key leaves its property null, and unknown keys are skipped.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BetBuildJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BetBuild>() {
  /**
   * The position of each name is the index selectName returns, so the branches in fromJson depend
   * on this order; the third JSON key differs from the property it fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enableBetBuilderOdds",
      "enableBetBuilderInPlay", "MARKET_GROUP_CODES_TO_EXCLUDE")

  /**
   * Boxed Boolean type, so a JSON null reads as null rather than failing.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "enableBetBuilderOdds")

  private val exclusionsAdapter:
      JsonAdapter<BetBuilderMarketsToExclude> = moshi.adapter(BetBuilderMarketsToExclude::class.java,
      emptySet(), "marketsToExclude")

  override fun fromJson(reader: JsonReader): BetBuild {
    var enableBetBuilderOdds: Boolean? = null
    var enableBetBuilderInPlay: Boolean? = null
    var marketsToExclude: BetBuilderMarketsToExclude? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> enableBetBuilderOdds = booleanAdapter.fromJson(reader)
        1 -> enableBetBuilderInPlay = booleanAdapter.fromJson(reader)
        2 -> marketsToExclude = exclusionsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key not seen stays null; for example {"enableBetBuilderOdds":true} yields BetBuild(true,
    // null, null).
    return BetBuild(enableBetBuilderOdds, enableBetBuilderInPlay, marketsToExclude)
  }

  override fun toJson(writer: JsonWriter, value_: BetBuild?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three keys are written in fixed order, whether or not they were present when the object
    // was parsed.
    writer.beginObject()
    writer.name("enableBetBuilderOdds")
    booleanAdapter.toJson(writer, value_.enableBetBuilderOdds)
    writer.name("enableBetBuilderInPlay")
    booleanAdapter.toJson(writer, value_.enableBetBuilderInPlay)
    writer.name("MARKET_GROUP_CODES_TO_EXCLUDE")
    exclusionsAdapter.toJson(writer, value_.marketsToExclude)
    writer.endObject()
  }

  /**
   * Capacity 30 is the exact output length: 21 characters of prefix, 8 for the type name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("BetBuild").append(')') }
}
