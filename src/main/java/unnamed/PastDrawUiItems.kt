package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import gr.dorberen.store.domain.bets.entity.KinoParityType
import gr.dorberen.store.domain.game.OpapGame

/*
 * The past draws screens' items as DrawsViewModel, DrawsByDatePagingSource and PastDrawsComposables
 * call them. DrawUiItem.kt, DrawMapper.kt and PowerspinDrawDetailsItem.kt hold other versions of
 * these classes (over DrawUiGame/DrawDetailsUiGame rule families and mapper fields that the draws
 * data chain does not have); they stay listed.
 */

/** A past draw in the list: its id, day and time, its game and its numbers. */
open class DrawUiItem(
    val uniqueId: String,
    val drawId: String,
    val drawDate: String,
    val drawTime: String,
    val opapGame: OpapGame,
    val numbers: List<DrawNumber>,
    val totalColumnsPlayed: String,
    val prizeCategories: List<Prize> = emptyList(),
    val powerspinResults: List<PowerspinWinningResults> = emptyList(),
)

/** The draws service's draws as past-draw items, one per game and draw. */
class DrawsUiMapper {
    fun toDrawItems(draws: List<DrawRecord>): List<DrawUiItem> = draws.mapNotNull { draw ->
        val game = opapGameOf(draw.gameId) ?: return@mapNotNull null
        DrawUiItem(
            uniqueId = "${draw.gameId}/${draw.drawId}",
            drawId = draw.drawId.toString(),
            drawDate = draw.drawTime.formatMillis("EEEE dd/MM/yyyy"),
            drawTime = draw.drawTime.formatMillis("HH:mm"),
            opapGame = game,
            numbers = draw.winningNumbers,
            totalColumnsPlayed = draw.totalColumnsPlayed.toString(),
            prizeCategories = draw.prizeCategories,
            powerspinResults = (draw as? ExtendedDrawRecord)?.powerspinNumbers.orEmpty(),
        )
    }.distinctBy { it.uniqueId }
}

/** The game-specific look of a draw's details (DrawDetailsItem.drawDetails): the colour its texts and headers take. */
open class DrawDetailsUiGame(val colorRes: Int = R.color.drawDetailsGame)

/**
 * One draw's details: the draw, its numbers and its prize categories (one of them selected). The
 * details screen draws [DrawHeader] above the list and [Content] at the top of its sheet.
 */
open class DrawDetailsItem(
    val drawId: String,
    val drawDate: String,
    val drawTime: String,
    val drawDetails: DrawDetailsUiGame,
    val opapGame: OpapGame,
    val numbers: List<DrawNumber>,
    val totalColumnsPlayed: String,
    val prizeCategories: List<PrizeCategory>,
    val isLottoAnnuity: Boolean = false,
) {
    /** The drawn numbers. */
    @Composable
    open fun DrawHeader(modifier: Modifier) {
        Row(
            modifier = modifier.padding(ThemeDimensions.horizontalSpacing),
            horizontalArrangement = Arrangement.spacedBy(ThemeDimensions.verticalSpacing),
        ) {
            numbers.forEach { number ->
                Text(text = number.value ?: "", color = colorResource(drawDetails.colorRes), style = MaterialTheme.typography.titleMedium)
            }
        }
    }

    /** The selected prize category's header row. */
    @Composable
    open fun Content(modifier: Modifier, onClick: (PrizeCategory) -> Unit) {
        prizeCategories.firstOrNull { it.isSelected }?.let {
            PastDrawDetailsPrizesHeaderItem(drawDetails.colorRes, it.categoryItem.prizesHeaders)
        }
    }
}

/** A Kino draw's details: the parity its prize rows show. */
class KinoDrawDetailsItem(
    drawId: String,
    drawDate: String,
    drawTime: String,
    drawDetails: DrawDetailsUiGame,
    opapGame: OpapGame,
    numbers: List<DrawNumber>,
    totalColumnsPlayed: String,
    prizeCategories: List<PrizeCategory>,
    val parityType: KinoParityType?,
) : DrawDetailsItem(drawId, drawDate, drawTime, drawDetails, opapGame, numbers, totalColumnsPlayed, prizeCategories)

/** A Lotto draw's details: its bonus numbers apart from the winning ones. */
class LottoDrawDetailsItem(
    drawId: String,
    drawDate: String,
    drawTime: String,
    drawDetails: DrawDetailsUiGame,
    opapGame: OpapGame,
    numbers: List<DrawNumber>,
    totalColumnsPlayed: String,
    prizeCategories: List<PrizeCategory>,
    val bonusNumbers: List<DrawNumber>,
    val winningNumbers: List<DrawNumber>,
) : DrawDetailsItem(drawId, drawDate, drawTime, drawDetails, opapGame, numbers, totalColumnsPlayed, prizeCategories)

/** A Powerspin draw's details: one result per wheel spin in place of the numbers. */
class PowerspinDrawDetailsItem(
    drawId: String,
    drawDate: String,
    drawTime: String,
    drawDetails: DrawDetailsUiGame,
    opapGame: OpapGame,
    totalColumnsPlayed: String,
    prizeCategories: List<PrizeCategory>,
    val winningNumbers: List<PowerspinWinningResults>,
) : DrawDetailsItem(drawId, drawDate, drawTime, drawDetails, opapGame, emptyList(), totalColumnsPlayed, prizeCategories)

/**
 * A selected past draw as its details screen shows it: one prize category, selected, whose rows
 * PrizeFormatter builds from the draw's prizes (as DrawUiItem.buildUiState in DrawUiItem.kt).
 */
class DrawDetailsUiMapper {
    private val prizeFormatter = PrizeFormatter()

    private val prizeTierTable = PrizeTierTable()

    fun mapDrawDetails(draw: DrawUiItem): DrawDetailsItem {
        val game = draw.opapGame
        if (game == OpapGame.POWERSPIN) return mapPowerspinDetails(draw)
        val hasSpecial = draw.numbers.any { it.state == DrawNumberState.SPECIAL }
        val hasSpecialNumber = game == OpapGame.LOTTO && hasSpecial
        val prizeHeader = when {
            game == OpapGame.SUPER3 -> listOf(ResourceIds.super3Header, ResourceIds.categoryHeader, ResourceIds.winnersHeader, ResourceIds.prizeAmountHeader)
            game.canProduceJackpot || hasSpecialNumber -> listOf(ResourceIds.categoryHeader, ResourceIds.jackpotHeader, ResourceIds.winnersHeader, ResourceIds.prizeAmountHeader)
            else -> listOf(ResourceIds.categoryHeader, ResourceIds.winnersHeader, ResourceIds.prizeAmountHeader)
        }
        val isLottoAnnuity = !hasSpecial
        val prizeCategories = listOf(
            PrizeCategory(
                0,
                ResourceIds.prizeCategoriesTitle,
                PrizeCategoryUiItem(prizeHeader, prizeFormatter.buildPrizeRows(game, draw.prizeCategories, isLottoAnnuity)),
                true,
            )
        )
        return DrawDetailsItem(
            drawId = draw.drawId,
            drawDate = draw.drawDate,
            drawTime = draw.drawTime,
            drawDetails = DrawDetailsUiGame(),
            opapGame = game,
            numbers = draw.numbers,
            totalColumnsPlayed = draw.totalColumnsPlayed,
            prizeCategories = prizeCategories,
            isLottoAnnuity = isLottoAnnuity,
        )
    }

    /**
     * A Powerspin draw's prize tables (as PowerspinDrawUiItem.buildUiState): with three results the first, second and
     * combined tiers, otherwise the first tier alone; the first is selected.
     */
    private fun mapPowerspinDetails(draw: DrawUiItem): DrawDetailsItem {
        val tiers = if (draw.powerspinResults.size == 3) {
            listOf(PrizeTierTable.firstTierMap, PrizeTierTable.secondTierMap, PrizeTierTable.combinedTierMap)
        } else {
            listOf(PrizeTierTable.firstTierMap)
        }
        val header = listOf(ResourceIds.winnersHeader, ResourceIds.prizeAmountHeader, ResourceIds.categoryHeader)
        val prizeCategories = tiers.mapIndexed { position, tier ->
            PrizeCategory(
                position,
                ResourceIds.prizeCategoriesTitle,
                PrizeCategoryUiItem(header, prizeTierTable.prizesForTiers(draw.prizeCategories, tier)),
                position == 0,
            )
        }
        return PowerspinDrawDetailsItem(
            drawId = draw.drawId,
            drawDate = draw.drawDate,
            drawTime = draw.drawTime,
            drawDetails = DrawDetailsUiGame(),
            opapGame = draw.opapGame,
            totalColumnsPlayed = draw.totalColumnsPlayed,
            prizeCategories = prizeCategories,
            winningNumbers = draw.powerspinResults,
        )
    }
}

/** One row of the past draws list: the draw's number, day and time, and its drawn numbers. */
@Composable
fun PastDrawItem(item: DrawUiItem, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = ThemeDimensions.horizontalSpacing, vertical = ThemeDimensions.verticalSpacing),
    ) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(text = item.drawId, style = MaterialTheme.typography.titleSmall)
            Text(text = "${item.drawDate} ${item.drawTime}", style = MaterialTheme.typography.bodySmall)
        }
        Text(
            text = item.numbers.mapNotNull { it.value }.joinToString(" "),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
    HorizontalDivider()
}

/** The past draws screen's spacing. */
object ThemeDimensions {
    val horizontalSpacing = 16.dp
    val verticalSpacing = 8.dp
}

/** The past draws screen's text font. */
object ThemeFonts {
    val regular = FontFamily(Font(R.font.design_sans))
}
