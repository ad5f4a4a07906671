/*
 * Reads and writes the JSON object for one bet outcome, the innermost level of the slip tree.
 * Plain reference keys go through a String adapter, the localized name and category fields through
 * the RemoteLocaleString adapter, and the start time through a Long adapter; all three come from
 * the Moshi passed in. fromJson accepts keys in any order and tolerates missing or unknown ones,
 * while toJson calls name for all nine fields in declaration order.
 */
package gr.dorberen.store.data.tipster.model.slip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

class RemoteTipsterBetOutcomeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteTipsterBetOutcome>() {
  /**
   * selectName returns the index into this list, with eventStartTime at index 8, so adding a key
   * means adding a matching when branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("outcomeRef",
      "outcomeName", "marketName", "eventName", "eventTypeName", "className",
      "categoryRef", "eventRef", "eventStartTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "outcomeRef")

  private val localeStringAdapter: JsonAdapter<RemoteLocaleString> =
      moshi.adapter(RemoteLocaleString::class.java, emptySet(), "outcomeName")

  /**
   * javaObjectType asks for the boxed java.lang.Long rather than primitive long, which matches the
   * nullable Long? field.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "eventStartTime")

  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("RemoteTipsterBetOutcome").append(')')
  }

  /**
   * Every local starts null and only the branch for a selected name assigns it, so an input of
   * {"eventRef":"x"} yields an outcome whose other eight fields are null.
   */
  override fun fromJson(reader: JsonReader): RemoteTipsterBetOutcome {
    var outcomeRef: String? = null
    var outcomeName: RemoteLocaleString? = null
    var marketName: RemoteLocaleString? = null
    var eventName: RemoteLocaleString? = null
    var eventTypeName: RemoteLocaleString? = null
    var className: RemoteLocaleString? = null
    var categoryRef: RemoteLocaleString? = null
    var eventRef: String? = null
    var eventStartTime: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> outcomeRef = stringAdapter.fromJson(reader)
        1 -> outcomeName = localeStringAdapter.fromJson(reader)
        2 -> marketName = localeStringAdapter.fromJson(reader)
        3 -> eventName = localeStringAdapter.fromJson(reader)
        4 -> eventTypeName = localeStringAdapter.fromJson(reader)
        5 -> className = localeStringAdapter.fromJson(reader)
        6 -> categoryRef = localeStringAdapter.fromJson(reader)
        7 -> eventRef = stringAdapter.fromJson(reader)
        8 -> eventStartTime = longAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteTipsterBetOutcome(
        outcomeRef = outcomeRef,
        outcomeName = outcomeName,
        marketName = marketName,
        eventName = eventName,
        eventTypeName = eventTypeName,
        className = className,
        categoryRef = categoryRef,
        eventRef = eventRef,
        eventStartTime = eventStartTime
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteTipsterBetOutcome?) {
    // Only a null outcome is rejected here; null fields inside a non-null outcome are passed on to
    // the field adapters.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("outcomeRef")
    stringAdapter.toJson(writer, value.outcomeRef)
    writer.name("outcomeName")
    localeStringAdapter.toJson(writer, value.outcomeName)
    writer.name("marketName")
    localeStringAdapter.toJson(writer, value.marketName)
    writer.name("eventName")
    localeStringAdapter.toJson(writer, value.eventName)
    writer.name("eventTypeName")
    localeStringAdapter.toJson(writer, value.eventTypeName)
    writer.name("className")
    localeStringAdapter.toJson(writer, value.className)
    writer.name("categoryRef")
    localeStringAdapter.toJson(writer, value.categoryRef)
    writer.name("eventRef")
    stringAdapter.toJson(writer, value.eventRef)
    writer.name("eventStartTime")
    longAdapter.toJson(writer, value.eventStartTime)
    writer.endObject()
  }
}
