package unnamed

import android.content.res.Resources
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/** The home's event card (EventCardCarouselScaffold): its background, light for an upcoming match, dark for a live one. */
data class CarouselCardColors(val containerColor: Color)

/** The text colours of an event card's tournament, score headers, teams, date and icon. */
data class CarouselStyle(
    val tournamentTextColor: Color,
    val scoreHeaderColor: Color,
    val teamTextColor: Color,
    val dateTextColor: Color,
    val iconTint: Color,
)

@Composable
fun carouselCardColors(themeMode: ThemeMode): CarouselCardColors = when (themeMode) {
    ThemeMode.LIGHT -> CarouselCardColors(SBTheme.colors.cardBackground)
    ThemeMode.DARK -> CarouselCardColors(SBTheme.colors.textPrimary)
}

@Composable
fun carouselStyle(themeMode: ThemeMode): CarouselStyle = when (themeMode) {
    ThemeMode.LIGHT -> SBTheme.colors.let { CarouselStyle(it.textSecondary, it.textSecondary, it.textPrimary, it.textSecondary, it.textPrimary) }
    ThemeMode.DARK -> CarouselStyle(Color(0xFFD0DDE2), Color(0xFFD0DDE2), Color.White, Color(0xFFD0DDE2), Color.White)
}

val CarouselCardShape = RoundedCornerShape(12.dp)

/** While the cards load, the carousel draws no cards (the section keeps its place empty). */
fun loadingStatePlaceholderItems(): ImmutableList<CarouselEventCardModel> = persistentListOf()

/** A live card's time: the minutes played since kick-off ("23'"), empty when the clock is unknown. */
fun formatLiveTime(minute: Int?, resources: Resources): String =
    minute?.let { resources.getString(R.string.event_card_live_minute, it) }.orEmpty()
