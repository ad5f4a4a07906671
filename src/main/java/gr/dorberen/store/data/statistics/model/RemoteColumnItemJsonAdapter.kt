/*
 * Reads and writes RemoteColumnItem JSON for Moshi using keys "sign", "delays" and "repeats".
 * fromJson starts all three fields at null and fills in whichever keys appear, so missing keys
 * stay null. If a key is seen twice, its last value wins. toJson always names all three keys in a
 * fixed order and passes each field to its adapter.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
internal class RemoteColumnItemJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteColumnItem>() {
  /**
   * Positions 0, 1 and 2 here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sign", "delays", "repeats")
  private val signAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      setOf(), "sign")
  /**
   * One Long adapter is shared by delays and repeats, since both fields have the same type.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      setOf(), "delays")

  @Suppress("UnusedEquals")
  override fun fromJson(reader: JsonReader): RemoteColumnItem {
    var sign: kotlin.Int? = null
    var delays: kotlin.Long? = null
    var repeats: kotlin.Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sign = signAdapter.fromJson(reader)
        }
        1 -> {
          delays = longAdapter.fromJson(reader)
        }
        2 -> {
          repeats = longAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteColumnItem(
      sign = sign,
      delays = delays,
      repeats = repeats
    )
  }

  /**
   * A null value throws here, so callers writing nullable items need the nullSafe() wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteColumnItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sign")
    signAdapter.toJson(writer, value_.sign)
    writer.name("delays")
    longAdapter.toJson(writer, value_.delays)
    writer.name("repeats")
    longAdapter.toJson(writer, value_.repeats)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(" + "RemoteColumnItem" + ")"
  }
}
