/*
 * Reads and writes RemoteLoyaltyDrawWinnersRequest as a JSON object with keys id and winners.
 * fromJson scans the object once and records in mask0 whether winners was seen, which then picks
 * between the direct constructor and a cached reflective one that applies declared defaults.
 */
package gr.dorberen.store.data.loyalty.draw.details.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class RemoteLoyaltyDrawWinnersRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteLoyaltyDrawWinnersRequest>() {
  public override fun fromJson(reader: JsonReader): RemoteLoyaltyDrawWinnersRequest {
    var id: String? = null
    // This starting value is only a placeholder. If winners is absent, the reflective path ignores
    // it and the class default applies.
    var winners: kotlin.Int? = 0
    // All bits set means every parameter that has a default is still missing.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> {
          // An explicit JSON null for winners fails here instead of falling back to the default.
          winners = integerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("winners",
              "winners", reader)
          // This clears bit 1 (value 2), so -1 becomes 0xfffffffd, the exact value checked after
          // the loop.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor.
      RemoteLoyaltyDrawWinnersRequest(
        id = id,
        winners = winners!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RemoteLoyaltyDrawWinnersRequest> =
          this.constructorRef ?:
          RemoteLoyaltyDrawWinnersRequest::class.java.getDeclaredConstructor(String::class.java,
          kotlin.Int::class.java, kotlin.Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bits still set in mask0 tell the constructor which parameters take their defaults. For
      // example, with {"id":"a"} the mask stays -1, so winners gets the class default.
      localConstructor.newInstance(
          id,
          winners,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyDrawWinnersRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("winners")
    integerAdapter.toJson(writer, value_.winners)
    writer.endObject()
  }

  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("RemoteLoyaltyDrawWinnersRequest").append(')') }

  @Volatile
  private var constructorRef: Constructor<RemoteLoyaltyDrawWinnersRequest>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "winners")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "winners")
}
