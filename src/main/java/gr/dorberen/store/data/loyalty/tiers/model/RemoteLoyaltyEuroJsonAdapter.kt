/*
 * Converts between RemoteLoyaltyEuro and a JSON object with the keys euros, type and
 * expiration_date, passing each value to a child adapter taken from the Moshi instance given to
 * the constructor. fromJson gathers the three values in local variables and then builds one
 * RemoteLoyaltyEuro, and toJson writes the same keys back in a fixed order.
 */
package gr.dorberen.store.data.loyalty.tiers.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeCategory

public class RemoteLoyaltyEuroJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteLoyaltyEuro>() {
  /**
   * The position of each name in this list is the index that selectName returns, so the branches
   * in fromJson depend on this order. Moving "type" to the front would send its value to the euros
   * branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("euros", "type",
      "expiration_date")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "euros")

  private val remoteLoyaltyPrizeCategoryAdapter:
      JsonAdapter<LoyaltyPrizeCategory?> = moshi.adapter(LoyaltyPrizeCategory::class.java,
      emptySet(), "type")

  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "expirationDate")

  override fun fromJson(reader: JsonReader): RemoteLoyaltyEuro {
    var euros: String? = null
    var type: LoyaltyPrizeCategory? = null
    var expirationDate: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that is absent leaves its variable null, and a key that appears twice keeps its last
      // value. Moshi's selectName returns -1 for a name that is not in options and does not
      // consume it, so skipName must run before skipValue.
      when (reader.selectName(options)) {
        0 -> euros = stringAdapter.fromJson(reader)
        1 -> type = remoteLoyaltyPrizeCategoryAdapter.fromJson(reader)
        2 -> expirationDate = longAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteLoyaltyEuro(
        euros = euros,
        type = type,
        expirationDate = expirationDate,
    )
  }

  /**
   * A null value is rejected here rather than written, so a caller that needs null output must use
   * the nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyEuro?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("euros")
    stringAdapter.toJson(writer, value_.euros)
    writer.name("type")
    remoteLoyaltyPrizeCategoryAdapter.toJson(writer, value_.type)
    writer.name("expiration_date")
    longAdapter.toJson(writer, value_.expirationDate)
    writer.endObject()
  }

  /**
   * The capacity 39 is the exact length of the result: 21 characters of prefix, 17 for
   * "RemoteLoyaltyEuro" and one closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RemoteLoyaltyEuro").append(')')
  }
}
