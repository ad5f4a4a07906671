/*
 * Reads and writes the response object, whose only key "promotionOutcomes" holds an array. The
 * list adapter is resolved once from a parameterized List<RemotePromotionOutcome> type, and Moshi
 * reads each element with the adapter it finds for RemotePromotionOutcome.
 */
package gr.dorberen.store.data.promotions.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class RemotePromotionOutcomesResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemotePromotionOutcomesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("promotionOutcomes")

  /**
   * Types.newParameterizedType is needed because List::class.java alone carries no element type,
   * so Moshi would not know to read elements as RemotePromotionOutcome.
   */
  private val nullableListRemotePromotionOutcomeAdapter:
      JsonAdapter<List<RemotePromotionOutcome>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
          RemotePromotionOutcome::class.java), emptySet(), "promotionOutcomes")

  public override fun fromJson(reader: JsonReader): RemotePromotionOutcomesResponse {
    var promotionOutcomes: List<RemotePromotionOutcome>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array [] is handed to the list adapter, while an absent key leaves
        // promotionOutcomes null. A repeated key keeps the last list read.
        0 -> promotionOutcomes = nullableListRemotePromotionOutcomeAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemotePromotionOutcomesResponse(
        promotionOutcomes = promotionOutcomes,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RemotePromotionOutcomesResponse?) {
    // Wrapping this adapter with nullSafe() lets a null response become JSON null instead of
    // reaching this throw.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("promotionOutcomes")
    nullableListRemotePromotionOutcomeAdapter.toJson(writer, value_.promotionOutcomes)
    writer.endObject()
  }

  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("RemotePromotionOutcomesResponse").append(')')
  }
}
