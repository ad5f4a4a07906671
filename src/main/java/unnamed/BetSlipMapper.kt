/*
 * Turns a bet-slip model into a flat list of display rows, and turns saved bet slips into UI items
 * built from those rows. buildBetSlipItems first walks the legs in order and adds at most one row
 * per leg, choosing the layout from the leg's outcome count and from whether its type is in
 * BetTypeCatalog. It then adds one row per multiple bet. Each row's total win is taken from the
 * taxation model's entry for that bet id when there is one, and otherwise is computed as payout
 * times stake. buildSavedBetslips runs the same builder for each saved slip and sums the row
 * stakes into the slip's total stake.
 */
package unnamed

import android.content.res.Resources
import androidx.compose.runtime.mutableStateOf
import gr.dorberen.sportsbook.domain.model.betslip.BetSlipModel
import gr.dorberen.sportsbook.domain.model.taxation.TaxationModel
import gr.dorberen.sportsbook.ui.betslip.SavedBetslipValue

/**
 * Stakes are looked up by the documentId of a single or multiple bet, and a null map or a missing
 * key yields an empty string before formatting. A leg's single bet is the first one whose first
 * legRef equals the leg's documentId. The returned list holds the leg rows in leg order, followed
 * by the multiple-bet rows.
 */
fun BetSlipModel.buildBetSlipItems(
    resources: Resources,
    minifiedEventModels: List<MinifiedEventModel>,
    stakes: Map<String, String>?,
    taxationModel: TaxationModel
): List<BetSlipRow> {
    val rows = ArrayList<BetSlipRow>()

    // A multi-outcome leg with no matching single bet produces no row, while a single-outcome leg
    // always produces one through the fallback below.
    legs.forEach { leg ->
        if (leg.outcomes.size > 1) {
            // Leg with several outcomes
            if (leg.options.typeRef in BetTypeCatalog.betTypes) {
                // Outcome refs that match no outcome on the slip are dropped, so firstOutcome is
                // null when none of them resolve.
                val outcomes = leg.outcomes.mapNotNull { ref ->
                    this@buildBetSlipItems.outcomes.firstOrNull { it.id == ref.outcomeRef }
                }
                val eventText = BetSlipRules.getLegDescription(leg, this@buildBetSlipItems.outcomes, resources)
                val firstOutcome = outcomes.firstOrNull()

                val sb = singleBets.firstOrNull { it.legRefs.firstOrNull() == leg.documentId } ?: return@forEach
                val stake = AmountParser.format(stakes?.get(sb.documentId).orEmpty())
                val scoreOrInfo = BetSlipRules.getOutcomeDetails(firstOutcome)

                val bet = firstOutcome?.typeName.orEmpty()
                val combination = BetSlipRules.getCombinationName(resources, leg.options.typeRef).orEmpty()

                // For example, with no taxation entry, a payout value of 2.5 and a stake of 10
                // give formatPrice(25.0).
                val totalWin = taxationModel.bets.firstOrNull { it.betId == sb.documentId }?.totalWinnings
                    ?: formatPrice(AmountParser.parse(sb.potentialPayoutValue) * AmountParser.parse(stake))

                // An event missing from minifiedEventModels is treated as expired (true).
                rows += BetSlipRow(
                    eventName = eventText,
                    outcome = scoreOrInfo,
                    betType = bet,
                    combination = combination,
                    odds = sb.decimal,
                    stake = stake,
                    tokenStake = sb.tokenStake,
                    netStake = sb.netStake,
                    totalWin = totalWin,
                    eventExpired = minifiedEventModels.firstOrNull { it.id == firstOutcome?.eventRef }?.resulted
                        ?: mutableStateOf(true),
                    categoryRef = firstOutcome?.categoryRef
                )
            } else {
                // Other bet types are shown as one system row with a child row per outcome
                val children = leg.outcomes.map { it.outcomeRef }.map { ref -> outcomes.firstOrNull { ref == it.id } }
                val sb = singleBets.firstOrNull { it.legRefs.firstOrNull() == leg.documentId } ?: return@forEach
                val stake = AmountParser.format(stakes?.get(sb.documentId).orEmpty())
                // There is one child row per outcome ref, and an unresolved ref is passed to
                // toBetSlipRow as null. The header's outcome, type, event and category all come
                // from the first child.
                rows += BetSlipRow(
                    eventName = resources.getString(R.string.betslip_system),
                    outcome = children.firstOrNull()?.eventName.orEmpty(),
                    betType = children.firstOrNull()?.typeName.orEmpty(),
                    odds = sb.decimal,
                    stake = stake,
                    tokenStake = sb.tokenStake,
                    netStake = sb.netStake,
                    totalWin = taxationModel.bets.firstOrNull { it.betId == sb.documentId }?.totalWinnings
                        ?: formatPrice(AmountParser.parse(sb.potentialPayoutValue) * AmountParser.parse(stake)),
                    isSystem = true,
                    children = children.map { toBetSlipRow(it) },
                    eventExpired = minifiedEventModels.firstOrNull { it.id == children.firstOrNull()?.eventRef }?.resulted
                        ?: mutableStateOf(true),
                    categoryRef = children.firstOrNull()?.categoryRef
                )
            }
        } else {
            // Single selection/outcome
            val outcome = outcomes.firstOrNull { it.id == leg.outcomes.firstOrNull()?.outcomeRef }
            // When no single bet matches, the row comes from the outcome alone, with no stake or
            // total win set here.
            val sb = singleBets.firstOrNull { it.legRefs.firstOrNull() == leg.documentId } ?: run {
                // No matching single bet: the row is built from the outcome itself
                val row = toBetSlipRow(outcome)
                // Odds come from the outcome's first price, and "0.00" is used when there is no
                // price.
                row.odds = outcome?.prices?.firstOrNull()?.decimal?.let { AmountParser.format(it) } ?: "0.00"
                // Unlike the other branches, an unknown event here defaults to not expired
                // (false).
                row.eventExpired = minifiedEventModels.firstOrNull { it.id == outcome?.eventRef }?.resulted
                    ?: mutableStateOf(false)
                rows += row
                return@forEach
            }
            val stake = AmountParser.format(stakes?.get(sb.documentId).orEmpty())
            val title = BetSlipRules.formatOutcomeDescription(resources = resources, outcome = outcome)
            val details = BetSlipRules.getOutcomeDetails(outcome)
            val betType = outcome?.typeName.orEmpty()
            // For single selections, the market name is shown in the combination field.
            val leagueName = outcome?.marketName.orEmpty()
            val totalWin = taxationModel.bets.firstOrNull { it.betId == sb.documentId }?.totalWinnings
                ?: formatPrice(AmountParser.parse(sb.potentialPayoutValue) * AmountParser.parse(stake))

            rows += BetSlipRow(
                eventName = title,
                outcome = details,
                betType = betType,
                combination = leagueName,
                odds = sb.decimal,
                stake = stake,
                tokenStake = sb.tokenStake,
                netStake = sb.netStake,
                totalWin = totalWin,
                eventExpired = minifiedEventModels.firstOrNull { it.id == outcome?.eventRef }?.resulted
                    ?: mutableStateOf(true),
                categoryRef = outcome?.categoryRef
            )
        }
    }

    // Multiple bets
    val multiples = multipleBets.sortedWith(compareBy { it.lines })
    // Multiples are sorted ascending by lines, so the bet with the fewest lines comes first. Codes
    // are collected from each leg's first outcome ref.
    multiples.forEach { mb ->
        val codes = mb.legRefs.map { legRef ->
            legs.firstOrNull { it.documentId == legRef }?.outcomes?.firstOrNull()?.outcomeRef
        }
        // The stake entered is per line, so a stake of "2" on a bet with 6 lines gives
        // formatPrice(12.0) as the row stake. The fallback win multiplies payout by this total
        // stake.
        val stake = stakes?.get(mb.documentId).orEmpty()
        val totalStake = formatPrice(AmountParser.parse(stake) * mb.lines)
        rows += BetSlipRow(
            eventName = mb.text + " (x${mb.lines})",
            odds = mb.decimal,
            stake = totalStake,
            tokenStake = AmountParser.format(mb.tokenStake),
            netStake = AmountParser.format(mb.netStake),
            totalWin = taxationModel.bets.firstOrNull { it.betId == mb.documentId }?.totalWinnings
                ?: formatPrice(AmountParser.parse(mb.potentialPayoutValue) * AmountParser.parse(totalStake)),
            expanded = false,
            children = emptyList(),
            lines = mb.lines
        )
    }

    return rows
}

// === Saved betslips mapping ===

/**
 * Build UI model for saved betslips from SavedBetslipValue inputs, newest first.
 */
fun List<SavedBetslipValue>.buildSavedBetslips(
    resources: Resources,
    minifiedEventModels: List<MinifiedEventModel>,
    lang: String
): List<BetSlipUiItem> {
    // Slips are sorted newest first. The key is the timestamp, or dateTimeSaved parsed for lang
    // when there is no timestamp. A slip whose date cannot be parsed gets a null key, which
    // compareByDescending places last.
    return this
        .sortedWith(compareByDescending { it.timestamp ?: DateResults.parseDateOrNull(it.dateTimeSaved, DateFormatPattern.DATE_FORMAT_DIVIDER_DAY_MONTH_YEAR_HOUR_MIN, lang)?.time })
        .map { savedBetslipValue ->
            val rows = savedBetslipValue.betSlip.buildBetSlipItems(
                resources = resources,
                minifiedEventModels = minifiedEventModels,
                stakes = savedBetslipValue.betSlipDocIdStakes,
                taxationModel = savedBetslipValue.taxationModel
            )

            // The potential win is the taxation model's overall total, not a sum over rows. The
            // stake is summed from the built rows.
            BetSlipUiItem(
                id = savedBetslipValue.id,
                potentialWinTotal = formatAmount(AmountParser.parseOrNull(savedBetslipValue.taxationModel.total.totalWinnings)),
                dateTimeSaved = savedBetslipValue.dateTimeSaved,
                totalStake = totalAmount(rows),
                selections = rows,
                isTipster = savedBetslipValue.isTipster ?: false,
            )
        }
}

/**
 * Only top-level rows are summed, and a multiple-bet row contributes its stake already multiplied
 * by lines.
 */
private fun totalAmount(rows: List<BetSlipRow>): String = formatAmount(rows.sumOf { AmountParser.parse(it.stake) })
