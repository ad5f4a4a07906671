/*
 * Reads and writes SportsApi as a JSON object with the keys sport, drilldownTagId and contentId.
 * fromJson stores each key in a nullable local as it appears, in any order. It builds SportsApi
 * only after endObject, so a null value and an absent key both end in an exception. toJson writes
 * the three keys in a fixed order and refuses a null SportsApi.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SportsApiJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SportsApi>() {
  /**
   * selectName returns the matched key's index in this order (sport 0, drilldownTagId 1, contentId
   * 2), or -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sport", "drilldownTagId",
      "contentId")

  private val sportAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sport")

  /**
   * One Int adapter serves both integer keys: the label passed in is drilldownTagId, but contentId
   * is read and written through it too.
   */
  private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "drilldownTagId")

  override fun fromJson(reader: JsonReader): SportsApi {
    var sport: String? = null
    var drilldownTagId: Int? = null
    var contentId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value wins, because the local is simply reassigned.
      when (reader.selectName(options)) {
        0 -> sport = sportAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sport", "sport",
            reader)
        1 -> drilldownTagId = integerAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("drilldownTagId", "drilldownTagId", reader)
        2 -> contentId = integerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentId",
            "contentId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SportsApi(
        sport = sport ?: throw Util.missingProperty("sport", "sport", reader),
        drilldownTagId = drilldownTagId ?: throw Util.missingProperty("drilldownTagId",
            "drilldownTagId", reader),
        contentId = contentId ?: throw Util.missingProperty("contentId", "contentId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SportsApi?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sport")
    sportAdapter.toJson(writer, value.sport)
    writer.name("drilldownTagId")
    integerAdapter.toJson(writer, value.drilldownTagId)
    writer.name("contentId")
    integerAdapter.toJson(writer, value.contentId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("SportsApi").append(')') }
}
