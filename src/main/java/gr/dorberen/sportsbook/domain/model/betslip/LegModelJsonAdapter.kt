/*
 * Converts LegModel to and from a JSON object with the keys legDocumentId, legOptions,
 * legOptionsAvailable, legOutcomes and legoriginalDocumentRef. Nested values go through adapters
 * for LegOptionsModel, LegOptionsAvailableModel and a list of OutcomeModel, all obtained from the
 * Moshi instance passed in. fromJson records in a bit mask which keys it saw. With all five keys
 * present, it calls the plain constructor. With any key missing, it calls a cached defaults
 * constructor that supplies an empty string, a fresh options object or an empty list. toJson
 * always emits every key, nested objects included.
 */
package gr.dorberen.sportsbook.domain.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class LegModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LegModel>() {
  /**
   * The key order sets the selectName indices 0 to 4, and each index clears mask bit 1, 2, 4, 8 or
   * 16.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("legDocumentId", "legOptions",
      "legOptionsAvailable", "legOutcomes", "legoriginalDocumentRef")

  /**
   * Used for both documentId and originalDocumentRef.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "documentId")

  private val optionsAdapter: JsonAdapter<LegOptionsModel> = moshi.adapter<LegOptionsModel>(LegOptionsModel::class.java,
      emptySet(), "options")

  private val optionsAvailableAdapter: JsonAdapter<LegOptionsAvailableModel> =
      moshi.adapter<LegOptionsAvailableModel>(LegOptionsAvailableModel::class.java, emptySet(), "optionsAvailable")

  /**
   * Built from a parameterized List<OutcomeModel> type, so that each array element passes through
   * the OutcomeModel adapter.
   */
  private val outcomesAdapter: JsonAdapter<List<OutcomeModel>> =
      moshi.adapter<List<OutcomeModel>>(Types.newParameterizedType(List::class.java, OutcomeModel::class.java),
      emptySet(), "outcomes")

  /**
   * Looked up on the first object that lacks a key and reused after that; concurrent first lookups
   * store the same constructor.
   */
  @Volatile
  private var constructor: Constructor<LegModel>? = null

  override fun fromJson(reader: JsonReader): LegModel {
    var documentId: String? = null
    var options: LegOptionsModel? = null
    var optionsAvailable: LegOptionsAvailableModel? = null
    var outcomes: List<OutcomeModel>? = null
    var originalDocumentRef: String? = null
    // All bits start set, and reading a key clears its bit.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // this.options is required here because the local options variable declared above shadows
      // the JsonReader.Options field.
      when (reader.selectName(this.options)) {
        0 -> {
          // gr.dorberen.sportsbook.domain.model.betslip.LegModel.documentId has non-null type java.lang.String
          documentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId", "legDocumentId",
              reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // gr.dorberen.sportsbook.domain.model.betslip.LegModel.options has non-null type
          // gr.dorberen.sportsbook.domain.model.betslip.LegOptionsModel
          options = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_", "legOptions", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          // gr.dorberen.sportsbook.domain.model.betslip.LegModel.optionsAvailable has non-null type
          // gr.dorberen.sportsbook.domain.model.betslip.LegOptionsAvailableModel
          optionsAvailable = optionsAvailableAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("optionsAvailable", "legOptionsAvailable", reader)
          mask0 = mask0 and 4.inv()
        }
        // An empty JSON array reads as an empty list; only a JSON null throws.
        3 -> {
          // gr.dorberen.sportsbook.domain.model.betslip.LegModel.outcomes has non-null type
          // kotlin.collections.List<gr.dorberen.sportsbook.domain.model.betslip.OutcomeModel>
          outcomes = outcomesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("outcomes", "legOutcomes",
              reader)
          mask0 = mask0 and 8.inv()
        }
        // The key spelling with a lowercase o must match exactly; any other casing reaches the
        // skip branch below and leaves this property at its default.
        4 -> {
          // gr.dorberen.sportsbook.domain.model.betslip.LegModel.originalDocumentRef has non-null type java.lang.String
          originalDocumentRef = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originalDocumentRef",
              "legoriginalDocumentRef", reader)
          mask0 = mask0 and 16.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with only legDocumentId and legOutcomes present, mask0 = -1 and ~1 and ~8 = -10,
    // which is not ~31 = -32. Bits 1, 2 and 4 stay set, so options, optionsAvailable and
    // originalDocumentRef come from their defaults.
    return if (mask0 == 31.inv()) {
      return LegModel(
          documentId!!,
          options!!,
          optionsAvailable!!,
          outcomes!!,
          originalDocumentRef!!
      )
    } else {
      // The list parameter is declared as the raw List class because reflection sees the erased
      // type; the mask and the marker follow the five properties.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructor ?:
          LegModel::class.java.getDeclaredConstructor(String::class.java, LegOptionsModel::class.java,
          LegOptionsAvailableModel::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructor = it }
      localConstructor.newInstance(
          documentId,
          options,
          optionsAvailable,
          outcomes,
          originalDocumentRef,
          mask0,
          null
      )
    }
  }

  /**
   * Nested options and outcomes are written by their own adapters, so their key names come from
   * those adapters.
   */
  override fun toJson(writer: JsonWriter, value_: LegModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("legDocumentId")
    stringAdapter.toJson(writer, value_.documentId)
    writer.name("legOptions")
    optionsAdapter.toJson(writer, value_.options)
    writer.name("legOptionsAvailable")
    optionsAvailableAdapter.toJson(writer, value_.optionsAvailable)
    writer.name("legOutcomes")
    outcomesAdapter.toJson(writer, value_.outcomes)
    writer.name("legoriginalDocumentRef")
    stringAdapter.toJson(writer, value_.originalDocumentRef)
    writer.endObject()
  }

  /**
   * The capacity of 30 is the exact length of the result: 21 + 8 + 1 characters.
   */
  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("LegModel").append(')')
  }
}
