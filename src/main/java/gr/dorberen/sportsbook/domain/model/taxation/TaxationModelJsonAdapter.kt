/*
 * Converts TaxationModel to and from JSON, handing the bet array to a list adapter and the totals
 * object to TotalModel's adapter, both taken from the supplied Moshi instance. fromJson reads the
 * two keys into nullable locals and substitutes defaults for any that never appear. toJson always
 * writes both keys.
 */
package gr.dorberen.sportsbook.domain.model.taxation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TaxationModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TaxationModel>() {

    /**
     * The list type is built with Types so Moshi can resolve an adapter for List of
     * BetModelTaxation despite type erasure.
     */
    private val betsAdapter: JsonAdapter<List<BetModelTaxation>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BetModelTaxation::class.java), emptySet(), "bets")
    private val totalAdapter: JsonAdapter<TotalModel> = moshi.adapter(TotalModel::class.java, emptySet(), "total")

    override fun fromJson(reader: JsonReader): TaxationModel {
        var bets: List<BetModelTaxation>? = null
        var total: TotalModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for either key throws, while a missing key falls back to a
                // default.
                0 -> bets = betsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bets", "taxationBets", reader)
                1 -> total = totalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "taxationTotal", reader)
                else -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent fields fall back to the model's defaults.
        return TaxationModel(
            bets = bets ?: emptyList(),
            total = total ?: TotalModel(),
        )
    }

    override fun toJson(writer: JsonWriter, value_: TaxationModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("taxationBets")
        betsAdapter.toJson(writer, value_.bets)
        writer.name("taxationTotal")
        totalAdapter.toJson(writer, value_.total)
        writer.endObject()
    }

    /**
     * The capacity of 35 is 21 for "GeneratedJsonAdapter(", 13 for "TaxationModel" and 1 for ')'.
     */
    override fun toString(): String =
        StringBuilder(35).append("GeneratedJsonAdapter(").append("TaxationModel").append(')').toString()

    private companion object {
        private val options: JsonReader.Options = JsonReader.Options.of("taxationBets", "taxationTotal")
    }
}
