package unnamed

import androidx.annotation.StringRes

/**
 * One numbered section of the Powerspin info (PowerspinInfoContent): [label] numbers it and keys
 * the list, [resId] is its heading, [titleRes] its text, in which each text of [argIds] is
 * underlined and each link's label (first) opens the address (second) tagged with its third.
 */
open class PrizeTableBase(
    val label: Int,
    @StringRes val resId: Int,
    @StringRes val titleRes: Int,
    val argIds: List<Int>? = null,
    val links: List<Triple<Int, Int, String>>? = null,
)

/** The colour zones of the wheel. */
class ThirdInfoSection : PrizeTableBase(
    3,
    R.string.powerspin_info_zones_title,
    R.string.powerspin_info_zones_text,
    listOf(R.string.powerspin_zone_red, R.string.powerspin_zone_green, R.string.powerspin_zone_blue),
)

/** The symbol. */
class FourthInfoSection : PrizeTableBase(4, R.string.powerspin_info_symbol_title, R.string.powerspin_info_symbol_text)

/** Under or over. */
class FifthInfoSection : PrizeTableBase(
    5,
    R.string.powerspin_info_under_over_title,
    R.string.powerspin_info_under_over_text,
    listOf(R.string.powerspin_under, R.string.powerspin_over),
)
