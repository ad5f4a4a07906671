/*
 * Converts EurojackpotWager to and from a JSON object with the keys "boards" and
 * "participatingDraws", delegating each value to an adapter obtained from the Moshi instance at
 * construction. fromJson reads keys in any order, skips unknown ones, and throws if either key is
 * missing or holds null. toJson writes both keys in declaration order.
 */
package gr.dorberen.store.data.eurojackpot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EurojackpotWagerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EurojackpotWager>() {
  /**
   * selectName returns the index in this list, so 0 means boards and 1 means participatingDraws;
   * reordering the list requires changing the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("boards", "participatingDraws")

  /**
   * The list element type is passed explicitly so that each board is decoded by the
   * EurojackpotBoard adapter.
   */
  private val boardsAdapter: JsonAdapter<List<EurojackpotBoard>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EurojackpotBoard::class.java),
      emptySet(), "boards")

  private val participatingDrawsAdapter: JsonAdapter<EurojackpotDraws> =
      moshi.adapter(EurojackpotDraws::class.java, emptySet(), "participatingDraws")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("EurojackpotWager").append(')') }

  override fun fromJson(reader: JsonReader): EurojackpotWager {
    var boards: List<EurojackpotBoard>? = null
    var participatingDraws: EurojackpotDraws? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> boards = boardsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("boards",
            "boards", reader)
        1 -> participatingDraws = participatingDrawsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("participatingDraws", "participatingDraws", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Neither property has a default, so a missing key is an error instead of a reflective
    // constructor call.
    return EurojackpotWager(
      boards = boards ?: throw Util.missingProperty("boards", "boards", reader),
      participatingDraws = participatingDraws ?: throw
          Util.missingProperty("participatingDraws", "participatingDraws", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EurojackpotWager?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("boards")
    boardsAdapter.toJson(writer, value_.boards)
    writer.name("participatingDraws")
    participatingDrawsAdapter.toJson(writer, value_.participatingDraws)
    writer.endObject()
  }
}
