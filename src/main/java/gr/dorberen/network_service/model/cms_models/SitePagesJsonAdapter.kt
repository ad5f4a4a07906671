/*
 * Converts SitePages to and from a JSON object with a single eventCards key. It hands the list
 * itself to a Moshi adapter for List<String>, which is built once in the constructor. Reading
 * matches each name in the object against a prepared options table and skips any other name along
 * with its value. SitePages is built only after the object closes. Writing rejects a null value
 * and emits the one key.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SitePagesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SitePages>() {
  private val options: JsonReader.Options = JsonReader.Options.of("eventCards")

  private val eventCardsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "eventCards")

  override fun fromJson(reader: JsonReader): SitePages {
    var eventCards: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once, before the missing-property check that follows the
        // loop.
        0 -> eventCards = eventCardsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("eventCards", "eventCards", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SitePages(
        eventCards = eventCards ?: throw Util.missingProperty("eventCards", "eventCards", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SitePages?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventCards")
    eventCardsAdapter.toJson(writer, value.eventCards)
    writer.endObject()
  }

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("SitePages").append(')') }
}
