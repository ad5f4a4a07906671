/*
 * Converts RemoteLoyaltyCalendarImage to and from a one-key JSON object for Moshi. fromJson keeps
 * the url value when it is present and skips every other key together with its value. toJson
 * always writes the url key and then closes the object.
 */
package gr.dorberen.store.data.loyalty.calendar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteLoyaltyCalendarImageJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteLoyaltyCalendarImage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
    String::class.java,
    emptySet(),
    "url"
      )

    /**
     * Capacity 48 matches GeneratedJsonAdapter( (21 characters) plus the 26-character type name
     * plus the closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(")
        append("RemoteLoyaltyCalendarImage")
        append(')')
      }

    override fun fromJson(reader: JsonReader): RemoteLoyaltyCalendarImage = with(reader) {
      beginObject()
      var url: String? = null
      while (hasNext()) {
        when (selectName(options)) {
          // An object such as {"url": "x", "alt": 1} yields url x; the alt pair falls to -1 and is
          // discarded.
          0 -> url = stringAdapter.fromJson(this)
          -1 -> {
            skipName()
            skipValue()
          }
        }
      }
      endObject()
      return@with RemoteLoyaltyCalendarImage(
          url = url
      )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyCalendarImage?) {
      if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      with(writer) {
        beginObject()
        name("url")
        stringAdapter.toJson(this, value_.url)
        endObject()
      }
    }

}
