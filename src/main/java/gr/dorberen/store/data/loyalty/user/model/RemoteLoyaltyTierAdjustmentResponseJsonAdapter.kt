/*
 * Decodes and encodes RemoteLoyaltyTierAdjustmentResponse as a JSON object with five string-valued
 * keys. fromJson loops over the object's names, fills five local variables through one shared
 * string adapter and builds the object after endObject. toJson writes the same five names in
 * declaration order. Absent keys simply leave their properties null, because every property is
 * nullable and none has a default.
 */
package gr.dorberen.store.data.loyalty.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteLoyaltyTierAdjustmentResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteLoyaltyTierAdjustmentResponse>() {
  /**
   * Indexes 0 to 4 here must match the when branches in fromJson. The JSON spellings onfire and
   * last_week_on_fire differ from the property names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "tier", "week", "onfire",
      "last_week_on_fire")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "status")

  public override fun fromJson(reader: JsonReader): RemoteLoyaltyTierAdjustmentResponse {
    var status: String? = null
    var tier: String? = null
    var week: String? = null
    var onFire: String? = null
    var lastWeekOnFire: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Any name outside the five options returns -1 and is skipped with its value. If a name
      // repeats, the last value wins.
      when (reader.selectName(options)) {
        0 -> status = stringAdapter.fromJson(reader)

        1 -> tier = stringAdapter.fromJson(reader)

        2 -> week = stringAdapter.fromJson(reader)

        3 -> onFire = stringAdapter.fromJson(reader)

        4 -> lastWeekOnFire = stringAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteLoyaltyTierAdjustmentResponse(
        status = status,
        tier = tier,
        week = week,
        onFire = onFire,
        lastWeekOnFire = lastWeekOnFire,
    )
  }

  /**
   * Whether a null property produces a key in the output depends on the writer's serializeNulls
   * setting, since each value passes through the string adapter.
   */
  public override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyTierAdjustmentResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("tier")
    stringAdapter.toJson(writer, value_.tier)
    writer.name("week")
    stringAdapter.toJson(writer, value_.week)
    writer.name("onfire")
    stringAdapter.toJson(writer, value_.onFire)
    writer.name("last_week_on_fire")
    stringAdapter.toJson(writer, value_.lastWeekOnFire)
    writer.endObject()
  }

  /**
   * 57 = 21 prefix characters + 35 for the class name + 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("RemoteLoyaltyTierAdjustmentResponse").append(')')
    }
}
