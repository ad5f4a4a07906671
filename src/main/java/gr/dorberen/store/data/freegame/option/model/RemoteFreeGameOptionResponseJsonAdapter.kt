/*
 * Reads and writes RemoteFreeGameOptionResponse as a JSON object with code, level, amount and
 * first_loss keys. Every field is nullable and has no default, so fromJson needs no mask. Absent
 * or null keys simply leave nulls, unknown keys are skipped, and the object is built once the
 * reader leaves the JSON object.
 */
package gr.dorberen.store.data.freegame.option.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.domain.freegame.option.entity.FreeGameOptionCondition

class RemoteFreeGameOptionResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteFreeGameOptionResponse>() {
  /**
   * Index positions: 0 is code, 1 is level, 2 is amount, 3 is first_loss, -1 is any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "level", "amount",
      "first_loss")

  /**
   * Code values are converted by whatever adapter this Moshi instance holds for
   * FreeGameOptionCondition.
   */
  private val codeAdapter: JsonAdapter<FreeGameOptionCondition?> =
      moshi.adapter<FreeGameOptionCondition?>(FreeGameOptionCondition::class.java, emptySet(),
      "code")

  /**
   * Shared by level and first_loss, which are both Int?, so first_loss has no adapter of its own.
   */
  private val levelAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "level")

  private val amountAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
      emptySet(), "amount")

  override fun fromJson(reader: JsonReader): RemoteFreeGameOptionResponse {
    var code: FreeGameOptionCondition? = null
    var level: Int? = null
    var amount: Double? = null
    var firstLoss: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // code
          code = codeAdapter.fromJson(reader)
        }
        1 -> {
          // level
          level = levelAdapter.fromJson(reader)
        }
        2 -> {
          // amount
          amount = amountAdapter.fromJson(reader)
        }
        3 -> {
          // firstLoss
          firstLoss = levelAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"level":2,"extra":true} yields level 2, with code, amount and firstLoss left null.
    return RemoteFreeGameOptionResponse(
        code = code,
        level = level,
        amount = amount,
        firstLoss = firstLoss
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteFreeGameOptionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    codeAdapter.toJson(writer, value_.code)
    writer.name("level")
    levelAdapter.toJson(writer, value_.level)
    writer.name("amount")
    amountAdapter.toJson(writer, value_.amount)
    writer.name("first_loss")
    levelAdapter.toJson(writer, value_.firstLoss)
    writer.endObject()
  }

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("RemoteFreeGameOptionResponse").append(')')
    }
}
