/*
 * Reads and writes RemotePromotionOutcome as a JSON object with seven keys, using delegate
 * adapters that Moshi resolves once at construction and that are reused on every call. fromJson
 * starts each field at null and fills it when its key appears, in any order. It skips unknown keys
 * and builds the object only after endObject. A missing key leaves null and a repeated key keeps
 * its last value. toJson writes the seven keys in a fixed order.
 */
package gr.dorberen.store.data.promotions.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.domain.promotion.core.entity.PromotionOutcomeType
import gr.dorberen.store.domain.promotion.core.entity.PromotionType

public class RemotePromotionOutcomeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemotePromotionOutcome>() {
  /**
   * Each name's position is the index selectName returns, so the when branches 0 to 6 must follow
   * this order. A new key needs its name appended here and a matching branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("promotionId", "outcomeId", "promotionSerialNumber",
      "outcomeType", "outcomeMetaData", "maxRedemptionDate", "promotionType")

  /**
   * This single String adapter serves promotionId, outcomeId and promotionSerialNumber alike.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "promotionId")

  private val nullablePromotionOutcomeTypeAdapter: JsonAdapter<PromotionOutcomeType?> =
      moshi.adapter(PromotionOutcomeType::class.java, emptySet(), "outcomeType")

  private val nullableRemoteOutcomeMetadataAdapter: JsonAdapter<RemoteOutcomeMetadata?> =
      moshi.adapter(RemoteOutcomeMetadata::class.java, emptySet(), "outcomeMetaData")

  /**
   * javaObjectType asks for the boxed java.lang.Long type rather than primitive long, so the
   * adapter's type admits null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "maxRedemptionDate")

  private val nullablePromotionTypeAdapter: JsonAdapter<PromotionType?> =
      moshi.adapter(PromotionType::class.java, emptySet(), "promotionType")

  public override fun fromJson(reader: JsonReader): RemotePromotionOutcome {
    var promotionId: String? = null
    var outcomeId: String? = null
    var promotionSerialNumber: String? = null
    var outcomeType: PromotionOutcomeType? = null
    var outcomeMetaData: RemoteOutcomeMetadata? = null
    var maxRedemptionDate: Long? = null
    var promotionType: PromotionType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"outcomeId":"a","extra":1}, selectName gives 1 for outcomeId and -1 for extra, whose
      // name and value are then skipped.
      when (reader.selectName(options)) {
        0 -> promotionId = stringAdapter.fromJson(reader)
        1 -> outcomeId = stringAdapter.fromJson(reader)
        2 -> promotionSerialNumber = stringAdapter.fromJson(reader)
        3 -> outcomeType = nullablePromotionOutcomeTypeAdapter.fromJson(reader)
        4 -> outcomeMetaData = nullableRemoteOutcomeMetadataAdapter.fromJson(reader)
        5 -> maxRedemptionDate = nullableLongAdapter.fromJson(reader)
        6 -> promotionType = nullablePromotionTypeAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace and is reached only once hasNext reports no further
    // names.
    reader.endObject()
    return RemotePromotionOutcome(
        promotionId = promotionId,
        outcomeId = outcomeId,
        promotionSerialNumber = promotionSerialNumber,
        outcomeType = outcomeType,
        outcomeMetaData = outcomeMetaData,
        maxRedemptionDate = maxRedemptionDate,
        promotionType = promotionType,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RemotePromotionOutcome?) {
    // Wrapping this adapter with nullSafe() lets a null outcome become JSON null instead of
    // reaching this throw.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("promotionId")
    stringAdapter.toJson(writer, value_.promotionId)
    writer.name("outcomeId")
    stringAdapter.toJson(writer, value_.outcomeId)
    writer.name("promotionSerialNumber")
    stringAdapter.toJson(writer, value_.promotionSerialNumber)
    writer.name("outcomeType")
    nullablePromotionOutcomeTypeAdapter.toJson(writer, value_.outcomeType)
    writer.name("outcomeMetaData")
    nullableRemoteOutcomeMetadataAdapter.toJson(writer, value_.outcomeMetaData)
    writer.name("maxRedemptionDate")
    nullableLongAdapter.toJson(writer, value_.maxRedemptionDate)
    writer.name("promotionType")
    nullablePromotionTypeAdapter.toJson(writer, value_.promotionType)
    writer.endObject()
  }

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RemotePromotionOutcome").append(')')
  }
}
