/*
 * Converts FreeBetToken to and from a JSON object with five freeBet-prefixed keys, using one
 * shared string adapter and one shared boolean adapter from the Moshi instance passed in. fromJson
 * clears one bit of a mask for each known key it reads and skips unknown keys. If all five keys
 * arrive, the plain constructor builds the token. Otherwise a defaults constructor, looked up once
 * and cached, fills each missing property with its declared default: an empty string or false.
 * toJson writes all five keys back in a fixed order.
 */
package gr.dorberen.sportsbook.domain.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class FreeBetTokenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FreeBetToken>() {
  /**
   * The key order fixes the selectName indices 0 to 4, and each index maps to mask bit 1, 2, 4, 8
   * or 16 respectively.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("freeBetId", "freeBetText", "freeBetValue",
      "freeBetIncludeValueInPayout", "freeBetSelected")

  /**
   * This one adapter reads and writes id, text and value alike.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

  /**
   * Shared by includeValueInPayout and selected.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "includeValueInPayout")

  /**
   * Cached after the first object that lacks a key; racing first calls each look up and store the
   * same constructor.
   */
  @Volatile
  private var constructor: Constructor<FreeBetToken>? = null

  override fun fromJson(reader: JsonReader): FreeBetToken {
    var id: String? = null
    var text: String? = null
    var value: String? = null
    // The two booleans start as false, not null, because the reflective call unboxes them into
    // primitive parameters; a set mask bit makes the constructor ignore them.
    var includeValueInPayout: Boolean? = false
    var selected: Boolean? = false
    // -1 has all bits set; a bit that is still set at the end marks a key that was absent.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // gr.dorberen.sportsbook.domain.model.betslip.FreeBetToken.id has non-null type java.lang.String
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "freeBetId", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // gr.dorberen.sportsbook.domain.model.betslip.FreeBetToken.text has non-null type java.lang.String
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "freeBetText", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          // gr.dorberen.sportsbook.domain.model.betslip.FreeBetToken.value has non-null type java.lang.String
          value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "freeBetValue", reader)
          mask0 = mask0 and 4.inv()
        }
        // A JSON null for a boolean key throws instead of becoming false; only an absent key
        // yields the default.
        3 -> {
          // gr.dorberen.sportsbook.domain.model.betslip.FreeBetToken.includeValueInPayout has non-null type boolean
          includeValueInPayout = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("includeValueInPayout", "freeBetIncludeValueInPayout", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          // gr.dorberen.sportsbook.domain.model.betslip.FreeBetToken.selected has non-null type boolean
          selected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected", "freeBetSelected",
              reader)
          mask0 = mask0 and 16.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped together with their whole value, including nested objects or
          // arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with only freeBetId and freeBetValue present, mask0 = -1 and ~1 and ~4 = -6, which
    // is not ~31 = -32. Bits 1, 3 and 4 stay set, so text becomes "" and both booleans become
    // false.
    return if (mask0 == 31.inv()) {
      return FreeBetToken(
          id!!,
          text!!,
          value!!,
          includeValueInPayout!!,
          selected!!
      )
    } else {
      // The reflective signature must list the five property types, then Int for the mask, then
      // the marker type, matching the arguments passed below.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructor ?:
          FreeBetToken::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructor = it }
      localConstructor.newInstance(
          id,
          text,
          value,
          includeValueInPayout,
          selected,
          mask0,
          null
      )
    }
  }

  /**
   * selected is a var, so the output reflects its value at the moment of writing.
   */
  override fun toJson(writer: JsonWriter, value_: FreeBetToken?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("freeBetId")
    stringAdapter.toJson(writer, value_.id)
    writer.name("freeBetText")
    stringAdapter.toJson(writer, value_.text)
    writer.name("freeBetValue")
    stringAdapter.toJson(writer, value_.value)
    writer.name("freeBetIncludeValueInPayout")
    booleanAdapter.toJson(writer, value_.includeValueInPayout)
    writer.name("freeBetSelected")
    booleanAdapter.toJson(writer, value_.selected)
    writer.endObject()
  }

  /**
   * The capacity of 34 is the exact length of the result: 21 + 12 + 1 characters.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("FreeBetToken").append(')')
  }
}
