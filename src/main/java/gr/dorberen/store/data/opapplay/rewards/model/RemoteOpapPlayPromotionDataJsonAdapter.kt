/*
 * Converts a RemoteOpapPlayPromotionData to and from a JSON object with seven keys. Four keys are
 * plain strings handled by one shared String adapter, and the three text keys go through one
 * RemoteLocaleStringAlt adapter. Both adapters come from Moshi in the constructor. Reading fills
 * local variables by option index, skips unknown keys and builds the object after the closing
 * brace. Writing emits the keys in the same fixed order as the option table.
 */
package gr.dorberen.store.data.opapplay.rewards.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.data.lobby.model.RemoteLocaleStringAlt

class RemoteOpapPlayPromotionDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteOpapPlayPromotionData>() {
  /**
   * The indexes follow this order: associatedSurveyId is 0, and promotionStartDate is 6 even
   * though it pairs with promotionEndDate at 2.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("associatedSurveyId", "promotionType", "promotionEndDate",
      "description", "shortDescription", "title", "promotionStartDate")

  /**
   * Shared by associatedSurveyId, promotionType, promotionEndDate and promotionStartDate; the
   * dates are kept as strings and not parsed.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "associatedSurveyId")

  /**
   * Shared by description, shortDescription and title.
   */
  private val localeStringAltAdapter: JsonAdapter<RemoteLocaleStringAlt?> =
      moshi.adapter(RemoteLocaleStringAlt::class.java, emptySet(), "description")

  override fun fromJson(reader: JsonReader): RemoteOpapPlayPromotionData {
    var associatedSurveyId: String? = null
    var promotionType: String? = null
    var promotionEndDate: String? = null
    var description: RemoteLocaleStringAlt? = null
    var shortDescription: RemoteLocaleStringAlt? = null
    var title: RemoteLocaleStringAlt? = null
    var promotionStartDate: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"title":{...},"promotionType":"p"}, index 5 sets title and index 1 sets
      // promotionType; the other five fields stay null.
      when (reader.selectName(options)) {
        0 -> associatedSurveyId = stringAdapter.fromJson(reader)
        1 -> promotionType = stringAdapter.fromJson(reader)
        2 -> promotionEndDate = stringAdapter.fromJson(reader)
        3 -> description = localeStringAltAdapter.fromJson(reader)
        4 -> shortDescription = localeStringAltAdapter.fromJson(reader)
        5 -> title = localeStringAltAdapter.fromJson(reader)
        6 -> promotionStartDate = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key repeated in the input keeps its last value here.
    return RemoteOpapPlayPromotionData(
      associatedSurveyId = associatedSurveyId,
      promotionType = promotionType,
      promotionEndDate = promotionEndDate,
      description = description,
      shortDescription = shortDescription,
      title = title,
      promotionStartDate = promotionStartDate
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteOpapPlayPromotionData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All seven names are always written, including those whose values are null.
    writer.beginObject()
    writer.name("associatedSurveyId")
    stringAdapter.toJson(writer, value_.associatedSurveyId)
    writer.name("promotionType")
    stringAdapter.toJson(writer, value_.promotionType)
    writer.name("promotionEndDate")
    stringAdapter.toJson(writer, value_.promotionEndDate)
    writer.name("description")
    localeStringAltAdapter.toJson(writer, value_.description)
    writer.name("shortDescription")
    localeStringAltAdapter.toJson(writer, value_.shortDescription)
    writer.name("title")
    localeStringAltAdapter.toJson(writer, value_.title)
    writer.name("promotionStartDate")
    stringAdapter.toJson(writer, value_.promotionStartDate)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("RemoteOpapPlayPromotionData").append(')')
    }
}
