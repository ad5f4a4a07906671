package gr.dorberen.store.data.fireblaze.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Reads and writes FireblazeBoard as a JSON object with four keys. Three Int fields share one
 * adapter, and panels go through a List adapter that Moshi builds from FireblazePanel's own
 * adapter. fromJson collects values into locals while scanning keys in any order, then constructs
 * the board. toJson writes boardId, betType, multipliers and panels in that order.
 */
public class FireblazeBoardJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FireblazeBoard>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("boardId", "betType", "multipliers", "panels")

  /**
   * nextInt rejects a number that has a fraction or exceeds the Int range, e.g. 2.5 fails with a
   * JsonDataException.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "boardId")

  /**
   * The List element type is passed so Moshi resolves the panel adapter per element, and a JSON
   * null list reads as null.
   */
  private val nullableListOfFireblazePanelAdapter: JsonAdapter<List<FireblazePanel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FireblazePanel::class.java),
      emptySet(), "panels")

  public override fun fromJson(reader: JsonReader): FireblazeBoard {
    var boardId: Int? = null
    var betType: Int? = null
    var multipliers: Int? = null
    var panels: List<FireblazePanel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> boardId = nullableIntAdapter.fromJson(reader)
        1 -> betType = nullableIntAdapter.fromJson(reader)
        2 -> multipliers = nullableIntAdapter.fromJson(reader)
        // The list adapter consumes the whole array, leaving the reader at the next key.
        3 -> panels = nullableListOfFireblazePanelAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace, so an enclosing adapter can continue reading after
    // this board.
    reader.endObject()
    return FireblazeBoard(boardId, betType, multipliers, panels)
  }

  public override fun toJson(writer: JsonWriter, value_: FireblazeBoard?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("boardId")
    nullableIntAdapter.toJson(writer, value_.boardId)
    writer.name("betType")
    nullableIntAdapter.toJson(writer, value_.betType)
    writer.name("multipliers")
    nullableIntAdapter.toJson(writer, value_.multipliers)
    writer.name("panels")
    // With serializeNulls off, Moshi drops the name of a null value, so null fields are left out
    // of the output.
    nullableListOfFireblazePanelAdapter.toJson(writer, value_.panels)
    writer.endObject()
  }

  /**
   * Capacity 36 fits GeneratedJsonAdapter(FireblazeBoard) exactly: 21 + 14 + 1.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("FireblazeBoard").append(')')
    }
}
