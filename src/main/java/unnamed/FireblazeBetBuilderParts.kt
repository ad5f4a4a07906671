package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The bet builder's state under the names its view model and screen use for it. */
typealias BetBuilderStateHolder = FireblazeBetBuilderUiState
typealias BetBuilderUiState = FireblazeBetBuilderUiState

/** The stakes the builder offers, in multiples of the 0.50 column price (0.50, 1, 2, 5). */
object FireblazeStakeDefaults {
    val stakes: List<Int> = listOf(1, 2, 4, 10)
}

/** Fireblaze's number statistics (occurrences and delays over its last draws), from the repository. */
class FireblazeStatisticsUseCase(private val repository: NumericsRepository) {
    suspend fun getStatistics() = repository.fetchResults()
}

/**
 * A ball's statistic badge: its value, coloured by its place among the three highest values of the
 * board ([topTypes], highest first); the others plain.
 */
class FireblazeStatisticsUiMapper {

    fun mapDelays(delays: Int, topTypes: List<Int>): FireblazeStatisticUiItem = map(delays, topTypes)

    fun mapOccurrences(occurrences: Int, topTypes: List<Int>): FireblazeStatisticUiItem = map(occurrences, topTypes)

    private fun map(value: Int, topTypes: List<Int>) = FireblazeStatisticUiItem(
        frequency = value.toString(),
        backgroundColor = when (topTypes.indexOf(value)) {
            0 -> Color(0xFFD50000)
            1 -> Color(0xFFFF6D00)
            2 -> Color(0xFFFFD600)
            else -> Color.White
        },
    )
}

/** The statistics chooser's occurrences event. */
class PowerspinFireOccurrences : AnalyticsEvent(
    category = "POWERSPIN_ON_FIRE",
    eventKey = "PSFIRE_STATS_OCCURRENCES"
)

/** The builder's ball badge: its offset from the ball's corner and its border. */
val Dimens.statisticsOffset: Dp get() = 4.dp
val Dimens.statisticsBorderWidth: Dp get() = 1.dp

/** The statistic's explanation, shown beside the chooser. */
val StatisticSelectionUiItem.titleResId: Int
    get() = if (type == StatisticOrder.OCCURRENCES) ResourceIds.occurrencesDescription else ResourceIds.delaysDescription

/** The builder's colours: the chooser's entries, the clear and close buttons, the place-bet button while disabled. */
val ThemeColors.Companion.dropdownItemText: Color get() = Color(0xFF37474F)
val ButtonGradientStart = Color(0xFFFF6D00)
val ButtonGradientEnd = Color(0xFFD50000)
val DisabledButtonColor = Color(0xFF9E9E9E)
