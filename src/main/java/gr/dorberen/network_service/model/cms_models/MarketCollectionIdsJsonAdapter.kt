/*
 * Reads and writes MarketCollectionIds as a JSON object holding a single optional string. Every
 * other key in the input is skipped, so the result depends only on "betBuilderReadyId".
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MarketCollectionIdsJsonAdapter(moshi: Moshi) : JsonAdapter<MarketCollectionIds>() {
  private val options: JsonReader.Options = JsonReader.Options.of("betBuilderReadyId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "betBuilderReadyId")

  override fun toString(): String = "GeneratedJsonAdapter(MarketCollectionIds)"

  override fun fromJson(reader: JsonReader): MarketCollectionIds {
    reader.beginObject()
    var betBuilderReadyId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null and an absent key both leave the id null, and repeated keys keep the last
        // value.
        0 -> betBuilderReadyId = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MarketCollectionIds(
        betBuilderReadyId = betBuilderReadyId
    )
  }

  override fun toJson(writer: JsonWriter, value_: MarketCollectionIds?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key is written even when the id is null; whether it then appears in the output depends
    // on how the writer handles nulls.
    writer.name("betBuilderReadyId")
    stringAdapter.toJson(writer, value_.betBuilderReadyId)
    writer.endObject()
  }
}
