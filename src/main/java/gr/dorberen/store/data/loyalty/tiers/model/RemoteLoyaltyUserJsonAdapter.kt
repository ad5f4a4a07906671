/*
 * Parses and writes the loyalty user object, mapping six wire keys to RemoteLoyaltyUser
 * properties. Five string fields share one String adapter. The euros list gets a parameterized
 * list adapter, so euro entries go through whichever adapter Moshi holds for RemoteLoyaltyEuro.
 * fromJson fills locals as keys arrive and builds the object after endObject. toJson writes all
 * six keys under their wire names, not their property names.
 */
package gr.dorberen.store.data.loyalty.tiers.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class RemoteLoyaltyUserJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteLoyaltyUser>() {
  /**
   * Entries must follow the when indices below, from current_tier at 0 to remaining_weeks at 5.
   * Three wire names differ from their property names: current_tier, onfire and remaining_weeks.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("current_tier", "coins", "euros", "level", "onfire",
      "remaining_weeks")

  /**
   * Shared by all five String fields, since they have the same type.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "currentTier")

  private val eurosAdapter: JsonAdapter<List<RemoteLoyaltyEuro>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteLoyaltyEuro::class.java), emptySet(), "euros")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(")
      append("RemoteLoyaltyUser")
      append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteLoyaltyUser {
    var currentTier: String? = null
    var coins: String? = null
    var euros: List<RemoteLoyaltyEuro>? = null
    var level: String? = null
    var onFire: String? = null
    var remainingWeeks: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> currentTier = stringAdapter.fromJson(reader)
        // Moshi's reader returns a JSON number in string form here, so "coins": 120 becomes "120".
        1 -> coins = stringAdapter.fromJson(reader)
        2 -> euros = eurosAdapter.fromJson(reader)
        3 -> level = stringAdapter.fromJson(reader)
        4 -> onFire = stringAdapter.fromJson(reader)
        5 -> remainingWeeks = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteLoyaltyUser(
        currentTier = currentTier,
        coins = coins,
        euros = euros,
        level = level,
        onFire = onFire,
        remainingWeeks = remainingWeeks,
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyUser?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("current_tier")
    stringAdapter.toJson(writer, value_.currentTier)
    writer.name("coins")
    stringAdapter.toJson(writer, value_.coins)
    writer.name("euros")
    eurosAdapter.toJson(writer, value_.euros)
    writer.name("level")
    stringAdapter.toJson(writer, value_.level)
    writer.name("onfire")
    stringAdapter.toJson(writer, value_.onFire)
    writer.name("remaining_weeks")
    stringAdapter.toJson(writer, value_.remainingWeeks)
    writer.endObject()
  }
}
