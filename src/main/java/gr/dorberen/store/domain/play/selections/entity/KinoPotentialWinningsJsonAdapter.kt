/*
 * Reads and writes KinoPotentialWinnings with Moshi, delegating the single potentialWinnings key
 * to a nested-list adapter that Moshi builds from the element type. Unlike the per-entry adapter,
 * this one treats its key as required: fromJson throws if the key is missing or explicitly null.
 * Unknown keys are skipped.
 */
package gr.dorberen.store.domain.play.selections.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class KinoPotentialWinningsJsonAdapter(moshi: Moshi) : JsonAdapter<KinoPotentialWinnings>() {
  private val options: JsonReader.Options = JsonReader.Options.of("potentialWinnings")

  /**
   * The MutableList raw class stands for Kotlin's List here, since both map to java.util.List at
   * runtime, so this describes List<List<KinoPotentialWinning>>.
   */
  private val potentialWinningsAdapter: JsonAdapter<List<List<KinoPotentialWinning>>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      Types.newParameterizedType(MutableList::class.java, KinoPotentialWinning::class.java)),
      emptySet(), "potentialWinnings")

  override fun fromJson(reader: JsonReader): KinoPotentialWinnings {
    var potentialWinnings: List<List<KinoPotentialWinning>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here instead of being stored, because the property type is
          // non-null.
          potentialWinnings = potentialWinningsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("potentialWinnings", "potentialWinnings", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null at this point means the key never appeared in the object; if the key is repeated, the
    // last value read wins.
    return KinoPotentialWinnings(
        potentialWinnings = potentialWinnings ?:
            throw Util.missingProperty("potentialWinnings", "potentialWinnings", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: KinoPotentialWinnings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("potentialWinnings")
    potentialWinningsAdapter.toJson(writer, value_.potentialWinnings)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("KinoPotentialWinnings").append(')') 
  }
}
