/*
 * Holds one market's outcomes, grouping codes and availability flags as private constructor
 * properties, and exposes only id, display order, name, group code and original group code.
 * Because it is a data class, equals, hashCode and copy cover every property, including the
 * mutable outcomes, groupCode, nonDisplayed and suspended.
 */
package unnamed

import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

data class Market(
    private val id: String,
    private val displayOrder: Int,
    private val originalName: String? = null,
    private val name: String,
    private var outcomes: List<EventOutcome>,
    private val subType: String,
    private val templateMarketId: String,
    private var groupCode: String,
    private val originalGroupCode: String = "",
    private val rcpAvailable: Boolean = false,
    private val rcpBetInRun: Boolean = false,
    private var nonDisplayed: Boolean = false,
    private val flags: List<String> = emptyList(),
    private var suspended: Boolean,
    private val hasBoostedOutcome: Boolean,
    private val castBetTypesAvailable: List<String> = emptyList(),
    private val fixedOddsAvailable: Boolean,
    private val startDate: String = ""
) {
    fun id(): String {
        return id
    }

    fun displayOrder(): Int {
        return displayOrder
    }

    fun name(): String {
        return name
    }

    /**
     * groupCode is a var, so its value can differ from originalGroupCode, which defaults to an
     * empty string.
     */
    fun groupCode(): String {
        return groupCode
    }

    fun originalGroupCode(): String {
        return originalGroupCode
    }

    companion object
}
