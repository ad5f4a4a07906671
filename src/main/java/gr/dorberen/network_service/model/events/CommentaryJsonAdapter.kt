/*
 * Converts Commentary to and from JSON by handing each key to an adapter obtained from the Moshi
 * instance. There is a String adapter, a Clock adapter and list adapters for Participant, Fact and
 * Period, so nested objects are parsed by whatever adapters Moshi resolves for those types.
 * fromJson leaves any key it does not find as null and skips unknown keys. toJson writes all five
 * keys in a fixed order.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * The adapter fields below are set up when this adapter is constructed, so Moshi must be able to
 * supply adapters for Clock, Participant, Fact and Period at that point.
 */
class CommentaryJsonAdapter(moshi: Moshi) : JsonAdapter<Commentary>() {
  public override fun fromJson(reader: JsonReader): Commentary {
    var id: String? = null
    var participants: List<Participant>? = null
    var clock: Clock? = null
    var facts: List<Fact>? = null
    var periods: List<Period>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        // The list adapter reads a JSON array and parses each element with Participant's adapter.
        // If the key is absent, participants stays null.
        1 -> participants = participantsListAdapter.fromJson(reader)
        2 -> clock = clockAdapter.fromJson(reader)
        3 -> facts = factsListAdapter.fromJson(reader)
        4 -> periods = periodsListAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Commentary(
        id = id,
        participants = participants,
        clock = clock,
        facts = facts,
        periods = periods
    )
  }

  /**
   * Nested values go back through the same adapters used for reading, so clock and each list
   * element are written in the form their own adapters produce.
   */
  public override fun toJson(writer: JsonWriter, value: Commentary?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("participants")
    participantsListAdapter.toJson(writer, value.participants)
    writer.name("clock")
    clockAdapter.toJson(writer, value.clock)
    writer.name("facts")
    factsListAdapter.toJson(writer, value.facts)
    writer.name("periods")
    periodsListAdapter.toJson(writer, value.periods)
    writer.endObject()
  }

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Commentary").append(')')
  }

  /**
   * The position of each name here is the index that fromJson switches on.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "participants", "clock", "facts", "periods")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Types.newParameterizedType builds the List<Participant> type, so Moshi returns a collection
   * adapter rather than one for a raw List.
   */
  private val participantsListAdapter: JsonAdapter<List<Participant>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Participant::class.java),
          emptySet(), "participants")

  private val clockAdapter: JsonAdapter<Clock?> = moshi.adapter(Clock::class.java, emptySet(),
      "clock")

  private val factsListAdapter: JsonAdapter<List<Fact>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Fact::class.java),
      emptySet(), "facts")

  private val periodsListAdapter: JsonAdapter<List<Period>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Period::class.java),
      emptySet(), "periods")
}
