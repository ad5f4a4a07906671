/*
 * Converts BonusModel to and from a JSON object with the keys bonusLimit, bonusType and
 * bonusValue, handing each value to an adapter obtained from the Moshi instance passed in.
 * fromJson records in a bit mask which keys appeared. When all three keys were read, it calls the
 * plain constructor. Otherwise it calls a defaults constructor that it finds by reflection and
 * caches in a volatile field. toJson always writes all three keys in the same order.
 */
package gr.dorberen.sportsbook.domain.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class BonusModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BonusModel>() {
  /**
   * The key order fixes the indices that selectName returns: 0 for limit, 1 for type and 2 for
   * value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bonusLimit", "bonusType", "bonusValue")

  private val limitAdapter: JsonAdapter<LimitModel> = moshi.adapter<LimitModel>(LimitModel::class.java, emptySet(),
      "limit")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "type")

  private val valueAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType, emptySet(),
      "value")

  /**
   * Looked up on the first object that lacks a key, then reused; concurrent first calls may each
   * look it up, but they store the same constructor.
   */
  @Volatile
  private var constructor: Constructor<BonusModel>? = null

  override fun fromJson(reader: JsonReader): BonusModel {
    var limit: LimitModel? = null
    var type: String? = null
    // Starts at 0.0 rather than null because the reflective call unboxes it into a double
    // parameter; when the key is absent, its mask bit stays set and the value is not used.
    var value: Double? = 0.0
    // All bits start set, and each key that is read clears its own bit, so a bit still set marks
    // an absent key.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any key throws a JsonDataException naming the property and the key; it
        // does not fall back to a default.
        0 -> {
          // gr.dorberen.sportsbook.domain.model.betslip.BonusModel.limit has non-null type
          // gr.dorberen.sportsbook.domain.model.betslip.LimitModel
          limit = limitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "bonusLimit", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // gr.dorberen.sportsbook.domain.model.betslip.BonusModel.type has non-null type java.lang.String
          type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "bonusType", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          // gr.dorberen.sportsbook.domain.model.betslip.BonusModel.value has non-null type double
          value = valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "bonusValue", reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with only bonusType present, mask0 = -1 and ~2 = -3, which is not ~7 = -8, so the
    // else branch runs with bits 0 and 2 still set.
    return if (mask0 == 7.inv()) {
      return BonusModel(
          limit!!,
          type!!,
          value!!
      )
    } else {
      // That constructor takes the three values, then the mask, then a marker, and any parameter
      // whose bit is set receives its declared default.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructor ?:
          BonusModel::class.java.getDeclaredConstructor(LimitModel::class.java, String::class.java,
          Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,  Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { constructor = it }
      localConstructor.newInstance(
          limit,
          type,
          value,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property, including ones that hold defaults, under the same keys fromJson reads.
   */
  override fun toJson(writer: JsonWriter, value_: BonusModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("bonusLimit")
    limitAdapter.toJson(writer, value_.limit)
    writer.name("bonusType")
    typeAdapter.toJson(writer, value_.type)
    writer.name("bonusValue")
    valueAdapter.toJson(writer, value_.value)
    writer.endObject()
  }

  /**
   * The capacity of 32 is the exact length of the result: 21 + 10 + 1 characters.
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("BonusModel").append(')')
  }
}
