/*
 * Converts RemoteLoyaltyCalendarEvent to and from JSON for Moshi. Five fields go through a String
 * adapter and description goes through a RemoteLocaleString adapter taken from Moshi. fromJson
 * gathers the values into locals until endObject and then calls the constructor. toJson writes the
 * six keys back in options order.
 */
package gr.dorberen.store.data.loyalty.calendar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

class RemoteLoyaltyCalendarEventJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteLoyaltyCalendarEvent>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
    "id", 
    "date_start", 
    "date_end", 
    "description", 
    "type", 
    "game"
      )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
    String::class.java,
    emptySet(),
    "id"
      )

    /**
     * The nested description object is read and written wholly by this adapter, which is looked up
     * once per instance rather than on every parse.
     */
    private val remoteLocaleStringAdapter: JsonAdapter<RemoteLocaleString?> =
        moshi.adapter(
    RemoteLocaleString::class.java,
    emptySet(),
    "description"
      )

    /**
     * 48 = 21 for GeneratedJsonAdapter( + 26 for RemoteLoyaltyCalendarEvent + 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(")
        append("RemoteLoyaltyCalendarEvent")
        append(')')
      }

    override fun fromJson(reader: JsonReader): RemoteLoyaltyCalendarEvent = with(reader) {
      // Throws if the next token is not the start of an object, so a bare null or an array at this
      // position fails.
      beginObject()
      var id: String? = null
      var dateStart: String? = null
      var dateEnd: String? = null
      var description: RemoteLocaleString? = null
      var type: String? = null
      var game: String? = null
      while (hasNext()) {
        // selectName gives the key's position in options; for example, date_end yields 2. It
        // returns -1 without consuming an unknown key, which is why that branch calls skipName
        // before skipValue.
        when (selectName(options)) {
          0 -> id = stringAdapter.fromJson(this)
          1 -> dateStart = stringAdapter.fromJson(this)
          2 -> dateEnd = stringAdapter.fromJson(this)
          3 -> description = remoteLocaleStringAdapter.fromJson(this)
          4 -> type = stringAdapter.fromJson(this)
          5 -> game = stringAdapter.fromJson(this)
          -1 -> {
            skipName()
            skipValue()
          }
        }
      }
      endObject()
      return@with RemoteLoyaltyCalendarEvent(
          id = id,
          dateStart = dateStart,
          dateEnd = dateEnd,
          description = description,
          type = type,
          game = game
      )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyCalendarEvent?) {
      // Passing null fails immediately; nullable values need this adapter wrapped with nullSafe().
      if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      with(writer) {
        beginObject()
        name("id")
        stringAdapter.toJson(this, value_.id)
        name("date_start")
        stringAdapter.toJson(this, value_.dateStart)
        name("date_end")
        stringAdapter.toJson(this, value_.dateEnd)
        name("description")
        remoteLocaleStringAdapter.toJson(this, value_.description)
        name("type")
        stringAdapter.toJson(this, value_.type)
        name("game")
        stringAdapter.toJson(this, value_.game)
        endObject()
      }
    }

}
