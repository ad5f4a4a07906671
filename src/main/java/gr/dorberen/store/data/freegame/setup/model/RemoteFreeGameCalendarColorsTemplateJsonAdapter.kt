/*
 * Converts RemoteFreeGameCalendarColorsTemplate to and from a JSON object with promo, gift and
 * date keys. Each key's value goes to the nested adapter Moshi resolves for its model type, so
 * parsing recurses into those classes' own adapters. The option table, the when branches in
 * fromJson and the names in toJson must stay in step.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFreeGameCalendarColorsTemplateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteFreeGameCalendarColorsTemplate>() {
  /**
   * The order here fixes the indices in fromJson's when: promo is 0, gift 1 and date 2. Reordering
   * these names without changing the branches would send values into the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("promo", "gift", "date")

  private val nullableRemoteFreeGameCalendarPromoColorsTemplateAdapter:
      JsonAdapter<RemoteFreeGameCalendarPromoColorsTemplate?> =
      moshi.adapter(RemoteFreeGameCalendarPromoColorsTemplate::class.java, emptySet(), "promo")

  private val nullableRemoteFreeGameCalendarGiftColorsTemplateAdapter:
      JsonAdapter<RemoteFreeGameCalendarGiftColorsTemplate?> =
      moshi.adapter(RemoteFreeGameCalendarGiftColorsTemplate::class.java, emptySet(), "gift")

  private
      val nullableRemoteFreeGameCalendarDateColorsTemplateAdapter:
      JsonAdapter<RemoteFreeGameCalendarDateColorsTemplate?> =
      moshi.adapter(RemoteFreeGameCalendarDateColorsTemplate::class.java, emptySet(), "date")

  override fun toString(): String = "GeneratedJsonAdapter(RemoteFreeGameCalendarColorsTemplate)"

  override fun fromJson(reader: JsonReader): RemoteFreeGameCalendarColorsTemplate {
    var promo: RemoteFreeGameCalendarPromoColorsTemplate? = null
    var gift: RemoteFreeGameCalendarGiftColorsTemplate? = null
    var date: RemoteFreeGameCalendarDateColorsTemplate? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may come in any order. For {"date":{...},"promo":{...}}, date and promo are filled
      // and gift stays null; a duplicate key keeps its last value.
      when (reader.selectName(options)) {
        0 -> promo = nullableRemoteFreeGameCalendarPromoColorsTemplateAdapter.fromJson(reader)
        1 -> gift = nullableRemoteFreeGameCalendarGiftColorsTemplateAdapter.fromJson(reader)
        2 -> date = nullableRemoteFreeGameCalendarDateColorsTemplateAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteFreeGameCalendarColorsTemplate(
        promo = promo,
        gift = gift,
        date = date
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteFreeGameCalendarColorsTemplate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three names are written in fixed order. A null field goes out as a JSON null, which the
    // writer may omit unless it serializes nulls.
    writer.beginObject()
    writer.name("promo")
    nullableRemoteFreeGameCalendarPromoColorsTemplateAdapter.toJson(writer, value_.promo)
    writer.name("gift")
    nullableRemoteFreeGameCalendarGiftColorsTemplateAdapter.toJson(writer, value_.gift)
    writer.name("date")
    nullableRemoteFreeGameCalendarDateColorsTemplateAdapter.toJson(writer, value_.date)
    writer.endObject()
  }
}
