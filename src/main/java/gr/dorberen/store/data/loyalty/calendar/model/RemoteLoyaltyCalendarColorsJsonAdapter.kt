/*
 * Reads and writes RemoteLoyaltyCalendarColors as a JSON object for Moshi. fromJson collects each
 * matched key into a local variable through one shared String adapter and builds the data class
 * after the object closes. toJson emits all six keys in a fixed order with that same adapter.
 */
package gr.dorberen.store.data.loyalty.calendar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteLoyaltyCalendarColorsJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteLoyaltyCalendarColors>() {
    /**
     * Positions here are the indices selectName returns, so they must stay in step with the when
     * branches in fromJson: 0 is card_bg and 5 is link.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
    "card_bg", 
    "title_bg", 
    "gradient_a", 
    "gradient_b", 
    "text", 
    "link"
      )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
    String::class.java,
    emptySet(),
    "cardBackground"
      )

    /**
     * Capacity 49 is the exact length: 21 characters for GeneratedJsonAdapter(, 27 for the type
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(")
        append("RemoteLoyaltyCalendarColors")
        append(')')
      }

    override fun fromJson(reader: JsonReader): RemoteLoyaltyCalendarColors = with(reader) {
      beginObject()
      var cardBackground: String? = null
      var titleBackground: String? = null
      var gradientFirst: String? = null
      var gradientSecond: String? = null
      var text: String? = null
      var link: String? = null
      // A missing key leaves its field null, and a key repeated in the input keeps only its last
      // value.
      while (hasNext()) {
        when (selectName(options)) {
          0 -> cardBackground = stringAdapter.fromJson(this)
          1 -> titleBackground = stringAdapter.fromJson(this)
          2 -> gradientFirst = stringAdapter.fromJson(this)
          3 -> gradientSecond = stringAdapter.fromJson(this)
          4 -> text = stringAdapter.fromJson(this)
          5 -> link = stringAdapter.fromJson(this)
          -1 -> {
            skipName()
            skipValue()
          }
        }
      }
      endObject()
      return@with RemoteLoyaltyCalendarColors(
          cardBackground = cardBackground,
          titleBackground = titleBackground,
          gradientFirst = gradientFirst,
          gradientSecond = gradientSecond,
          text = text,
          link = link
      )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyCalendarColors?) {
      // Null input throws here instead of writing a JSON null, so callers wrap the adapter with
      // nullSafe() for nullable values.
      if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      with(writer) {
        beginObject()
        name("card_bg")
        stringAdapter.toJson(this, value_.cardBackground)
        name("title_bg")
        stringAdapter.toJson(this, value_.titleBackground)
        name("gradient_a")
        stringAdapter.toJson(this, value_.gradientFirst)
        name("gradient_b")
        stringAdapter.toJson(this, value_.gradientSecond)
        name("text")
        stringAdapter.toJson(this, value_.text)
        name("link")
        stringAdapter.toJson(this, value_.link)
        endObject()
      }
    }

}
