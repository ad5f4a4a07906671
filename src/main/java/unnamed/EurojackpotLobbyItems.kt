package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import coil.request.ImageRequest
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A quick play of the Eurojackpot lobby as its cards show it: image, button text, description, draws and areas. */
data class LotteryItem(
    val id: Int,
    val imageUrl: String,
    val name: String,
    val description: String,
    val consecutiveDraws: Int,
    val columns: List<EurojackpotQuickPlayArea>,
)

/** The lobby's quick plays: the featured ones, shown large, and the rest. */
class QuickPlayGroups(val featuredQuickPlays: List<LotteryItem>, val restQuickPlays: List<LotteryItem>)

/**
 * A tab of the Eurojackpot lobby's bets: its title and icon, whether it is the chosen one (its
 * colours follow) and what it shows while it has no bets.
 */
abstract class BaseViewState(val title: Int, val iconRes: Int, selected: Boolean = false) {
    val selected: MutableState<Boolean?> = mutableStateOf(selected)
    val backgroundColor: Color get() = if (selected.value == true) EurojackpotThemeColor else Color.Transparent
    val color: Color get() = if (selected.value == true) Color.White else EurojackpotThemeColor

    @Composable
    abstract fun emptyContent(onEmptyBetsItemClicked: () -> Unit)
}

/** The player's latest Eurojackpot bets; with none, a tap opens a new slip. */
open class DefaultViewState(selected: Boolean = false) :
    BaseViewState(R.string.eurojackpot_latest_bets_tab, R.drawable.eurojackpot_latest_bets_tab, selected) {
    @Composable
    override fun emptyContent(onEmptyBetsItemClicked: () -> Unit) = EurojackpotLobbyEmptyBetsItem(onEmptyBetsItemClicked)
}

/** The lobby's first tab: the latest bets, chosen at start. */
class EurojackpotQuickPlaysTab : DefaultViewState(selected = true)

/** The player's favourite Eurojackpot bets. */
class EurojackpotMyBetsTab : BaseViewState(R.string.eurojackpot_favorite_bets_tab, R.drawable.ic_favorite) {
    @Composable
    override fun emptyContent(onEmptyBetsItemClicked: () -> Unit) = EurojackpotLobbyEmptyFavoritesItem()
}

/** The Eurojackpot lobby's analytics events. */
class FeaturedItemCase : AnalyticsEvent(category = "EUROJACKPOT", eventKey = "EJ_QUICK_PLAY")
class ConsecutiveDrawsPlusCase : AnalyticsEvent(category = "EUROJACKPOT", eventKey = "EJ_QUICK_PLAY_CONSECUTIVE_DRAWS_PLUS")

/** The Eurojackpot lobby's colour and spacing. */
val EurojackpotThemeColor = Color(0xFF1D4757)
val screenPadding = 16.dp
val itemSpacing = 8.dp
val tabSpacing = 4.dp
val tabCornerRadius = 16.dp

/** A quick play card's image request: [url], with [placeholder] while it loads or when it cannot. */
@Composable
fun rememberImageModel(url: String, placeholder: Int): ImageRequest {
    val context = LocalContext.current
    return remember(url, placeholder) {
        ImageRequest.Builder(context).data(url).placeholder(placeholder).error(placeholder).build()
    }
}
