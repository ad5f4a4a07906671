/*
 * Converts PayloadObject to and from JSON by sending each of its three keys to a nested adapter:
 * one for SportEventStatus, one for EventDetails and a list adapter for Competitor. All three are
 * looked up from Moshi once, at construction. fromJson fills locals in whatever order the keys
 * arrive and builds the object after endObject.
 */
package gr.dorberen.sportsbook.domain.model.xtremepush

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class PayloadObjectJsonAdapter(moshi: Moshi) : JsonAdapter<PayloadObject>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sport_event_status", "event",
      "competitors")

  private val sportEventStatusAdapter: JsonAdapter<SportEventStatus?> =
      moshi.adapter(SportEventStatus::class.java, emptySet(), "eventStatus")

  private val eventDetailsAdapter: JsonAdapter<EventDetails?> =
      moshi.adapter(EventDetails::class.java, emptySet(), "eventDetails")

  /**
   * Types.newParameterizedType builds the List<Competitor> type, so Moshi returns a collection
   * adapter that reads a JSON array and converts each element with the Competitor adapter.
   */
  private val competitorListAdapter: JsonAdapter<List<Competitor>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Competitor::class.java), emptySet(),
      "competitorList")

  public override fun fromJson(reader: JsonReader): PayloadObject {
    var eventStatus: SportEventStatus? = null
    var eventDetails: EventDetails? = null
    var competitorList: List<Competitor>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An absent key leaves its property null, while an empty competitors array yields an empty
      // list rather than null.
      when (reader.selectName(options)) {
        0 -> eventStatus = sportEventStatusAdapter.fromJson(reader)
        1 -> eventDetails = eventDetailsAdapter.fromJson(reader)
        2 -> competitorList = competitorListAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PayloadObject(
        eventStatus = eventStatus,
        eventDetails = eventDetails,
        competitorList = competitorList
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PayloadObject?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sport_event_status")
    sportEventStatusAdapter.toJson(writer, value_.eventStatus)
    writer.name("event")
    eventDetailsAdapter.toJson(writer, value_.eventDetails)
    writer.name("competitors")
    competitorListAdapter.toJson(writer, value_.competitorList)
    writer.endObject()
  }

  /**
   * 35 is the exact length: a 21-character prefix, 13 for PayloadObject and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PayloadObject").append(')') }
}
