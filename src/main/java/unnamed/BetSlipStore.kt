/*
 * Holds bet slip state in memory: numbered selection groups, where one-outcome groups are singles
 * and larger ones come from addCombinedOutcomes, plus stakes, event labels, vouchers and a capped
 * acca list. Toggles and additions grow the groups up to maxGroups, and applyBetSlip then
 * refreshes matching singles in place. Stakes, labels and singles are read as persistent
 * snapshots. The class has no locking of its own.
 */
package unnamed

import gr.dorberen.sportsbook.domain.model.betslip.BetSlipModel
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.collections.immutable.toPersistentMap

class BetSlipStore {
    private var lastAdded: EventOutcome? = null
    private var lastRemoved: EventOutcome? = null
    /**
     * Keys start at 1 and each new key is the last key plus one; insertion order is kept, so the
     * last key belongs to the newest group.
     */
    private val selectionGroups = LinkedHashMap<Int, List<EventOutcome>>()
    private val stakes = LinkedHashMap<String, String>()
    private val labels = LinkedHashMap<String, String>()
    private var accaSelections = ArrayList<EventOutcome>()
    private val vouchers = LinkedHashMap<String, String>()
    /**
     * The caps only block new additions; lowering them does not trim what is already stored.
     */
    private var maxAccaSelections = 10
    private var maxGroups = 15

    fun setMaxGroups(maxGroups: Int) {
        this.maxGroups = maxGroups
    }

    fun setStake(id: String, stake: String) {
        stakes[id] = stake
    }

    fun setVouchers(vouchers: Map<String, String>) {
        this.vouchers.clear()
        this.vouchers.putAll(vouchers)
    }

    fun setMatchAccaSelections(matchAccaSelections: List<EventOutcome>) {
        accaSelections = ArrayList(matchAccaSelections)
    }

    /**
     * Only singles are updated, matched by outcome id. Each field of the stored first price takes
     * the incoming value when present and otherwise keeps its own; the decimal goes through
     * asCommaPoint either way.
     */
    fun applyBetSlip(betSlip: BetSlipModel) {
        for (outcome in betSlip.outcomes) {
            val singles = selectionGroups.filterValues { group -> group.size == 1 }
            val matchingGroup = singles.values.firstOrNull { group -> group.firstOrNull()?.id == outcome.id } ?: continue

            val newPrice = outcome.prices.firstOrNull()
            val existingOutcome = matchingGroup.firstOrNull()
            val existingPrice = existingOutcome?.prices?.firstOrNull()

            if (existingPrice != null) {
                existingPrice.decimal = newPrice?.decimal?.asCommaPoint() ?: existingPrice.decimal.asCommaPoint()
                existingPrice.denominator = newPrice?.denominator ?: existingPrice.denominator
                existingPrice.numerator = newPrice?.numerator ?: existingPrice.numerator
                existingPrice.handicapHigh = newPrice?.handicapHigh ?: existingPrice.handicapHigh
                existingPrice.handicapLow = newPrice?.handicapLow ?: existingPrice.handicapLow
            }

            val firstExisting = matchingGroup.firstOrNull()
            if (firstExisting != null) {
                firstExisting.description = outcome.description
            }
        }
    }

    fun toggleAccaSelection(outcome: EventOutcome) {
        val newOutcome = outcome.copyWithPrices()
        // An entry with the copy's id is removed. The copy is added only when nothing was removed
        // and fewer than maxAccaSelections are held, and then priceChanged is cleared on every
        // entry. At the cap, a new outcome is ignored.
        if (!accaSelections.removeIf { it.id == newOutcome.id } && accaSelections.size < maxAccaSelections) {
            accaSelections.add(newOutcome)
            val iterator = accaSelections.iterator()
            while (iterator.hasNext()) {
                val other = iterator.next()
                other.priceChanged = false
            }
        }
    }

    /**
     * Only singles are matched, so an outcome held only inside a combined group is added as a new
     * single. banker is reset and the stake for the id is dropped whether the outcome is added or
     * removed.
     */
    fun toggleSelection(outcome: EventOutcome) {
        outcome.banker = false

        val singles = selectionGroups.filterValues { group -> group.size == 1 }
        val existingKey = singles.keys.firstOrNull { key ->
            val group = selectionGroups[key]
            group?.any { it.id == outcome.id } == true
        }

        val sizeBefore = selectionGroups.size
        if (existingKey != null) {
            selectionGroups.remove(existingKey)
            lastRemoved = outcome
        } else {
            if (selectionGroups.size < maxGroups) {
                // Example: keys 1, 2, 3 give 4; after key 3 is removed, the next key is 3 again.
                val nextIndex = (selectionGroups.keys.lastOrNull() ?: 0) + 1
                selectionGroups[nextIndex] = listOf(outcome)
                lastAdded = outcome
            }
        }

        if (stakes.containsKey(outcome.id)) {
            stakes.remove(outcome.id)
        }

        // Labels are keyed by event id and toggle independently of the group change. They are
        // checked against the smaller of the group counts before and after it.
        if (!outcome.eventExternalId.isEmpty()) {
            if (labels.containsKey(outcome.eventId)) {
                labels.remove(outcome.eventId)
            } else if (minOf(sizeBefore, selectionGroups.size) < maxGroups) {
                labels[outcome.eventId] = outcome.eventExternalId
            }
        }
    }

    fun addCombinedOutcomes(group: List<EventOutcome>) {
        if (selectionGroups.size < maxGroups) {
            val nextIndex = (selectionGroups.keys.lastOrNull() ?: 0) + 1
            selectionGroups[nextIndex] = group.toList()
        }
    }

    /**
     * Labels, vouchers and acca selections are kept.
     */
    fun clearAll() {
        selectionGroups.clear()
        stakes.clear()
        lastAdded = null
        lastRemoved = null
    }

    fun clearSelectionLabels() {
        labels.clear()
    }

    fun clearStakes() {
        stakes.clear()
    }

    fun clearAccaSelections() {
        accaSelections.clear()
    }

    fun containsOutcomeId(outcomeId: String): Boolean {
        val singles = selectionGroups.filterValues { group -> group.size == 1 }
        val allSingles = singles.values.flatten()
        return allSingles.any { it.id == outcomeId }
    }

    /**
     * A group matches when the sizes are equal and each candidate key of id, group code and first
     * place is among the stored keys. A missing place adds the text null, and repeated keys are
     * not counted.
     */
    fun containsOutcomes(group: List<EventOutcome>): Boolean {
        val groups = selectionGroups.values
        val hasMatch = groups.any { existingGroup ->
            existingGroup.size == group.size && run {
                val existingIds = existingGroup.map { outcome -> outcome.id + outcome.groupCode + outcome.places?.firstOrNull() }
                val newIds = group.map { outcome -> outcome.id + outcome.groupCode + outcome.places?.firstOrNull() }
                existingIds.containsAll(newIds)
            }
        }
        return hasMatch
    }

    fun getStakes(): ImmutableMap<String, String> {
        return stakes.toPersistentMap()
    }

    fun getLabels(): ImmutableMap<String, String> {
        return labels.toPersistentMap()
    }

    /**
     * Returns the backing map itself, so later setVouchers calls show through it.
     */
    fun getVouchers(): Map<String, String> {
        return vouchers
    }

    fun getLastAdded(): EventOutcome? {
        return lastAdded
    }

    fun getLastRemoved(): EventOutcome? {
        return lastRemoved
    }

    /**
     * Returns the live list; setMatchAccaSelections swaps in a new list that earlier references do
     * not see.
     */
    fun getAccaSelections(): List<EventOutcome> {
        return accaSelections
    }

    fun getSingleOutcomes(): PersistentList<EventOutcome> {
        val singles = selectionGroups.filterValues { group -> group.size == 1 }
        val allSingles = singles.values.flatten()
        return allSingles.toPersistentList()
    }

    fun getGroups(): List<List<EventOutcome>> {
        return selectionGroups.values.toList()
    }

    fun getGroupCount(): Int {
        return selectionGroups.size
    }

    /**
     * The ids joined with the default comma and space, as in a, b, must equal the group's ids in
     * the same order. Only the first match is removed.
     */
    fun removeGroup(outcomeIds: List<String>) {
        val idsKey = outcomeIds.joinToString()
        val key = selectionGroups.keys.firstOrNull { key ->
            val group = selectionGroups[key]
            group?.joinToString { it.id } == idsKey
        }
        if (key != null) {
            selectionGroups.remove(key)
        }
    }

    fun setMaxAccaSelections(max: Int) {
        this.maxAccaSelections = max
    }
}
