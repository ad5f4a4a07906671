/*
 * Converts PowerspinWager to and from JSON, handing each value to the adapter Moshi supplies for
 * its type, so boards and participating draws are parsed by their own adapters. Reading collects
 * the three values in nullable locals and skips unknown keys. The wager is built only after the
 * object ends. A null value throws immediately, while a missing key throws at construction.
 * Writing emits all three keys in a fixed order.
 */
package gr.dorberen.store.data.powerspin.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PowerspinWagerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PowerspinWager>() {
  /**
   * The position of each name here is the index returned by selectName: 0 multipliers, 1 boards, 2
   * participatingDraws. It must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("multipliers", "boards",
      "participatingDraws")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, setOf(), "multipliers")

  private val listOfPowerspinBetBoardAdapter: JsonAdapter<List<PowerspinBetBoard>> = moshi.adapter(Types.newParameterizedType(List::class.java, PowerspinBetBoard::class.java), setOf(), "boards")

  private val powerspinParticipatingDrawsAdapter: JsonAdapter<PowerspinParticipatingDraws> = moshi.adapter(PowerspinParticipatingDraws::class.java, setOf(), "participatingDraws")

  override fun toString(): String = "GeneratedJsonAdapter(PowerspinWager)"

  override fun fromJson(reader: JsonReader): PowerspinWager {
    // Null means the key has not been seen yet. No defaults exist, so every value must be set
    // before construction.
    var multipliers: Int? = null
    var boards: List<PowerspinBetBoard>? = null
    var participatingDraws: PowerspinParticipatingDraws? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> multipliers = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("multipliers", "multipliers", reader)
        1 -> boards = listOfPowerspinBetBoardAdapter.fromJson(reader) ?: throw Util.unexpectedNull("boards", "boards", reader)
        2 -> participatingDraws = powerspinParticipatingDrawsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("participatingDraws", "participatingDraws", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in declaration order, so when several keys are absent the error names the first:
    // multipliers, then boards, then participatingDraws.
    return PowerspinWager(
      multipliers = multipliers ?: throw Util.missingProperty("multipliers", "multipliers", reader),
      boards = boards ?: throw Util.missingProperty("boards", "boards", reader),
      participatingDraws = participatingDraws ?: throw Util.missingProperty("participatingDraws", "participatingDraws", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: PowerspinWager?) {
    // A null wager is rejected outright; callers must wrap the adapter with nullSafe() to write
    // null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("multipliers")
    intAdapter.toJson(writer, value_.multipliers)
    writer.name("boards")
    listOfPowerspinBetBoardAdapter.toJson(writer, value_.boards)
    writer.name("participatingDraws")
    powerspinParticipatingDrawsAdapter.toJson(writer, value_.participatingDraws)
    writer.endObject()
  }
}
