/*
 * Fills a Eurojackpot column with numbers, either drawn at random or given by the caller, and
 * marks it as a quick pick. Every path clears both lists before refilling them and calls
 * calculateCost last, so the cost matches the new picks.
 */
package unnamed

import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotColumn
import timber.log.Timber

class EurojackpotQuickPick
{
    fun quickPickDefault(column: EurojackpotColumn)
    {
        column.quickPick = true
        column.normalNumbers.clear()
        column.specialNumbers.clear()
        // Shuffling 1..50 and taking the first selections of the system gives distinct numbers,
        // which are then sorted; the specials are drawn the same way, two from 1..12.
        column.normalNumbers.addAll((1 .. 50).shuffled().subList(0, column.system.selections).sorted().toMutableList())
        column.specialNumbers.addAll((1 .. 12).shuffled().subList(0, 2).sorted().toMutableList())
        column.calculateCost()
    }

    fun quickPickWithCounts(
        column: EurojackpotColumn,
        numbers: Int,
        specials: Int
    )
    {
        column.quickPick = true
        column.normalNumbers.clear()
        column.specialNumbers.clear()
        // Counts must lie within 0..50 and 0..12, or subList throws.
        column.normalNumbers.addAll((1 .. 50).shuffled().subList(0, numbers).sorted().toMutableList())
        column.specialNumbers.addAll((1 .. 12).shuffled().subList(0, specials).sorted().toMutableList())
        column.calculateCost()
    }

    fun setNumbers(
        column: EurojackpotColumn,
        numbers: List<Int>,
        specials: List<Int>
    )
    {
        // Any exception from these steps is logged under the class name and swallowed, so the
        // column can be left partly filled.
        try
        {
            column.quickPick = true
            column.normalNumbers.clear()
            column.specialNumbers.clear()
            column.normalNumbers.addAll(numbers.sorted().toMutableList())
            column.specialNumbers.addAll(specials.sorted().toMutableList())
            column.calculateCost()
        } catch (ex: Exception)
        {
            Timber.tag(EurojackpotQuickPick::class.simpleName.toString()).e(ex)
        }
    }
}
