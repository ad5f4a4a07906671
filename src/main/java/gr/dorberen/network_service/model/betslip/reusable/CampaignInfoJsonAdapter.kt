/*
 * Reads and writes CampaignInfo as a JSON object with two optional string fields, languageCode and
 * promoMessage. fromJson matches each key against a prebuilt options table and passes its value to
 * one shared nullable string adapter. toJson writes both keys in a fixed order through that same
 * adapter.
 */
package gr.dorberen.network_service.model.betslip.reusable

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class CampaignInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CampaignInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("languageCode", "promoMessage")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "languageCode")

  override fun fromJson(reader: JsonReader): CampaignInfo {
    var languageCode: String? = null
    var promoMessage: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> languageCode = stringAdapter.fromJson(reader)
        1 -> promoMessage = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value drops an unknown key together with any nested
          // content, so extra fields never make parsing fail.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Keys absent from the input leave their variable null, so {} yields CampaignInfo(null, null).
    return CampaignInfo(languageCode, promoMessage)
  }

  override fun toJson(writer: JsonWriter, value_: CampaignInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("languageCode")
    stringAdapter.toJson(writer, value_.languageCode)
    writer.name("promoMessage")
    stringAdapter.toJson(writer, value_.promoMessage)
    writer.endObject()
  }

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CampaignInfo").append(')')
  }
}
