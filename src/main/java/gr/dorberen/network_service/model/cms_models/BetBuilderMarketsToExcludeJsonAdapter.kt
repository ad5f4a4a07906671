/*
 * Reads and writes BetBuilderMarketsToExclude as a JSON object holding LIVE and PREGAME string
 * arrays. Both arrays go through one List<String> adapter, which is fetched from Moshi once at
 * construction. Keys are matched by index, a missing key leaves its list null and unknown keys are
 * skipped.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BetBuilderMarketsToExcludeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BetBuilderMarketsToExclude>() {
  /**
   * Index 0 fills live and index 1 fills pregame, so reordering these names would swap the two
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("LIVE", "PREGAME")

  private val listAdapter:
      JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "live")

  override fun fromJson(reader: JsonReader): BetBuilderMarketsToExclude {
    var live: List<String>? = null
    var pregame: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> live = listAdapter.fromJson(reader)
        1 -> pregame = listAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} yields both lists null; a repeated key keeps its last value.
    return BetBuilderMarketsToExclude(live, pregame)
  }

  override fun toJson(writer: JsonWriter, value_: BetBuilderMarketsToExclude?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("LIVE")
    listAdapter.toJson(writer, value_.live)
    writer.name("PREGAME")
    listAdapter.toJson(writer, value_.pregame)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("BetBuilderMarketsToExclude").append(')') }
}
