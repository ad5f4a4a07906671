package unnamed

import android.content.res.Resources

/**
 * The live screen's favourites (LiveViewModel): the favourites chip at the end of the sport chips,
 * and the favourite coupons grouped a sport.
 */

/** The id of the sport row's favourites chip. */
const val FAVORITES_CHIP_ID = "FAVORITES"

/** A sport's coupons in the favourites view: its favourite competitions, or those holding favourite events. */
data class SportGroup(
    val sportId: String,
    val sportName: String,
    val sortOrder: Int,
    var coupons: List<CouponModel>,
    var selectedChip: ChipModel,
)

fun ColorResolver.isFavoritesChip(chip: ChipModel): Boolean = chip.id == FAVORITES_CHIP_ID

/** The chips with a new favourites chip after them, without a count. */
fun ColorResolver.addFavoritesChip(chips: List<ChipModel>, resources: Resources): List<ChipModel> =
    chips + ChipModel(id = FAVORITES_CHIP_ID, name = resources.getString(R.string.live_favorites_chip))

/** The chips with the favourites chip given (and its count) after them. */
fun ColorResolver.replaceFavoritesChip(chips: List<ChipModel>, favoritesChip: ChipModel): List<ChipModel> =
    chips.filterNot { isFavoritesChip(it) } + favoritesChip

/** The events' coupons (as buildSportSections makes them), a group a sport, in the sports' display order. */
fun List<EventUiModel>.toSportGroups(
    selectedMarketChip: ChipModel,
    markets: List<Market>,
    favoriteCompetitions: List<String>,
    favoriteEvents: List<String>,
    translate: (String) -> String?,
): List<SportGroup> =
    buildSportSections(selectedMarketChip, markets, favoriteCompetitions, favoriteEvents, null, translate)
        .groupBy { it.sportId }
        .map { (sportId, coupons) ->
            val event = coupons.first().events.value.firstOrNull()
            SportGroup(
                sportId = sportId,
                sportName = event?.sportName.orEmpty(),
                sortOrder = event?.sportDisplayOrder ?: 0,
                coupons = coupons,
                selectedChip = coupons.first().selectedMarketChip.value,
            )
        }
        .sortedBy { it.sortOrder }

/** One group a sport: the coupons of a sport's groups together, under the first group's sport and chip. */
fun List<SportGroup>.mergeSportGroups(): List<SportGroup> =
    groupBy { it.sportId }.map { (_, groups) -> groups.first().copy(coupons = groups.flatMap { it.coupons }) }

/** The coupons with their events shown ([expanded]) or folded. */
fun prepareCoupons(coupons: List<CouponModel>, expanded: Boolean): List<CouponModel> =
    coupons.onEach { it.expanded.value = expanded }
