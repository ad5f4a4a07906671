/*
 * Converts between a JSON object and RemoteOutcomeMetadata using the single key "RealMoney", whose
 * value is read and written by the adapter Moshi resolves for RemoteRealMoney. fromJson walks the
 * object once, keeps the last value seen for that key and drops every other key. toJson always
 * emits that one key.
 */
package gr.dorberen.store.data.promotions.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RemoteOutcomeMetadataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteOutcomeMetadata>() {
  /**
   * Matching is exact and case-sensitive. For {"realMoney": {...}} selectName returns -1, so the
   * entry is skipped and realMoney stays null.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("RealMoney")

  private val nullableRemoteRealMoneyAdapter: JsonAdapter<RemoteRealMoney?> =
      moshi.adapter(RemoteRealMoney::class.java, emptySet(), "realMoney")

  public override fun fromJson(reader: JsonReader): RemoteOutcomeMetadata {
    var realMoney: RemoteRealMoney? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> realMoney = nullableRemoteRealMoneyAdapter.fromJson(reader)
        -1 -> {
          // Both skips are needed: skipName drops the unmatched key and skipValue drops its whole
          // value, nested objects included, so the next hasNext sees the following key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteOutcomeMetadata(
        realMoney = realMoney,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RemoteOutcomeMetadata?) {
    // Wrapping this adapter with nullSafe() lets a null value become JSON null instead of reaching
    // this throw.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("RealMoney")
    nullableRemoteRealMoneyAdapter.toJson(writer, value_.realMoney)
    writer.endObject()
  }

  /**
   * 43 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 21 for
   * "RemoteOutcomeMetadata" and 1 for ")".
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("RemoteOutcomeMetadata").append(')')
  }
}
