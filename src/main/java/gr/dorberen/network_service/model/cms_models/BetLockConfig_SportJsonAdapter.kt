/*
 * Converts one sports entry of the bet-lock config: an integer id and a list of tournament id
 * strings. Both fields are required. fromJson rejects a JSON null as soon as it is read, and a
 * missing key only after the whole object has been consumed. Unknown keys are skipped.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BetLockConfig_SportJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BetLockConfig.Sport>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "tournamentIds")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  private val tournamentIdsAdapter:
      JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "tournamentIds")

  override fun fromJson(reader: JsonReader): BetLockConfig.Sport {
    var id: Int? = null
    var tournamentIds: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key appears twice, the later value overwrites the earlier one, so the last id wins.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> tournamentIds = tournamentIdsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("tournamentIds", "tournamentIds", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"id":1} the loop finishes and then tournamentIds fails as missing;
    // {"id":1,"tournamentIds":[]} builds Sport(1, []).
    return BetLockConfig.Sport(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        tournamentIds = tournamentIds ?: throw Util.missingProperty("tournamentIds",
            "tournamentIds", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BetLockConfig.Sport?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written, id first.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("tournamentIds")
    tournamentIdsAdapter.toJson(writer, value_.tournamentIds)
    writer.endObject()
  }

  /**
   * Capacity 41 fits the result exactly: 21 prefix characters, 19 for BetLockConfig.Sport and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("BetLockConfig.Sport").append(')') }
}
