/*
 * Converts the mappings object between JSON and RemoteOpapPlayGameMappings. Each of the five keys
 * gets its own list adapter, resolved from Moshi once in the constructor and reused afterwards.
 * fromJson reads the keys in any order into locals, skips unknown keys and builds the object at
 * the closing brace. toJson writes the five keys back in table order under the same names that
 * fromJson accepts.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * NOTE: THIS FILE IS AUTO GENERATED
 *
 * Source: gr.dorberen.store.data.opapplay.model.RemoteOpapPlayGameMappings
 */
public class RemoteOpapPlayGameMappingsJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteOpapPlayGameMappings>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cabinets", "vendors", "categories",
      "ribbons", "bonustypes")

  private val cabinetsAdapter: JsonAdapter<List<RemoteOpapPlayCabinet>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteOpapPlayCabinet::class.java),
      emptySet(), "cabinets")

  private val vendorsAdapter: JsonAdapter<List<RemoteOpapPlayVendor>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteOpapPlayVendor::class.java),
      emptySet(), "vendors")

  private val categoriesAdapter: JsonAdapter<List<RemoteOpapPlayCategory>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteOpapPlayCategory::class.java), emptySet(), "categories")

  private val ribbonsAdapter: JsonAdapter<List<RemoteOpapPlayRibbon>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteOpapPlayRibbon::class.java),
      emptySet(), "ribbons")

  private val bonusTypesAdapter: JsonAdapter<List<RemoteOpapPlayBonusType>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteOpapPlayBonusType::class.java), emptySet(), "bonusTypes")

  /**
   * A key that is missing leaves its list null, and a repeated key keeps the last value read.
   */
  public override fun fromJson(reader: JsonReader): RemoteOpapPlayGameMappings {
    var cabinets: List<RemoteOpapPlayCabinet>? = null
    var vendors: List<RemoteOpapPlayVendor>? = null
    var categories: List<RemoteOpapPlayCategory>? = null
    var ribbons: List<RemoteOpapPlayRibbon>? = null
    var bonusTypes: List<RemoteOpapPlayBonusType>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cabinets = cabinetsAdapter.fromJson(reader)
        1 -> vendors = vendorsAdapter.fromJson(reader)
        2 -> categories = categoriesAdapter.fromJson(reader)
        3 -> ribbons = ribbonsAdapter.fromJson(reader)
        4 -> bonusTypes = bonusTypesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped together with their whole value, so extra server fields do
          // not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteOpapPlayGameMappings(
        cabinets = cabinets,
        vendors = vendors,
        categories = categories,
        ribbons = ribbons,
        bonusTypes = bonusTypes
    )
  }

  /**
   * Emits exactly five keys in table order, writing bonusTypes back under "bonustypes" so that
   * fromJson can match it.
   */
  public override fun toJson(writer: JsonWriter, value: RemoteOpapPlayGameMappings?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cabinets")
    cabinetsAdapter.toJson(writer, value.cabinets)
    writer.name("vendors")
    vendorsAdapter.toJson(writer, value.vendors)
    writer.name("categories")
    categoriesAdapter.toJson(writer, value.categories)
    writer.name("ribbons")
    ribbonsAdapter.toJson(writer, value.ribbons)
    writer.name("bonustypes")
    bonusTypesAdapter.toJson(writer, value.bonusTypes)
    writer.endObject()
  }

  /**
   * The capacity of 48 is the exact length of the result: 21 for the prefix, 26 for the class name
   * and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("RemoteOpapPlayGameMappings").append(')') }
}
