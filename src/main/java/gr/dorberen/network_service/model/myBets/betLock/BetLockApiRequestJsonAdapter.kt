/*
 * Reads and writes BetLockApiRequest, whose reprocess parameter has a default. fromJson uses
 * _flag_0 to record whether reprocess was seen. If it was, fromJson calls the constructor
 * directly. Otherwise it calls Kotlin's synthetic defaults constructor by reflection so the
 * declared default applies. toJson writes both names every time.
 */
package gr.dorberen.network_service.model.myBets.betLock

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BetLockApiRequestJsonAdapter(moshi: Moshi) : JsonAdapter<BetLockApiRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("legNo", "reprocess")

  private val legNoAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "legNo")

  private val reprocessAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(),
      "reprocess")

  @Volatile
  private var constructorRef: Constructor<BetLockApiRequest>? = null

  override fun fromJson(reader: JsonReader): BetLockApiRequest {
    var _flag_0 = -1
    var legNo: Int? = null
    var reprocess: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          legNo = this.legNoAdapter.fromJson(reader)
        }

        1 -> {
          reprocess = this.reprocessAdapter.fromJson(reader)
          // Clearing bit 1 marks the second parameter as supplied: -1 and 0xfffffffd gives
          // 0xfffffffd, even when the JSON value is null.
          _flag_0 = _flag_0 and 0xfffffffd.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if(_flag_0 == 0xfffffffd.toInt()) {
      return BetLockApiRequest(
          legNo = legNo,
          reprocess = reprocess
      )
    }
    // Example: {"legNo":2} leaves _flag_0 at -1, with every bit set, so the synthetic constructor
    // (Integer, Boolean, int mask, marker) fills reprocess with its default; the marker argument
    // is passed as null.
    val _constructor_0 = constructorRef ?: BetLockApiRequest::class.java.getDeclaredConstructor(Integer::class.javaObjectType, Boolean::class.javaObjectType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also{ constructorRef = it }
    return _constructor_0.newInstance(
        legNo,
        reprocess,
        _flag_0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: BetLockApiRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("legNo")
    this.legNoAdapter.toJson(writer, value_.legNo)
    writer.name("reprocess")
    this.reprocessAdapter.toJson(writer, value_.reprocess)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(")
      append("BetLockApiRequest")
      append(')')
    }
}
