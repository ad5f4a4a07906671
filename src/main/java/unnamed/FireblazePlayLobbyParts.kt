package unnamed

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import kotlinx.serialization.Serializable

/** The play lobby's bet summary: the start of FireblazePlayLobbyNavHost (the screen's result is shown there). */
@Serializable
data object ResultStub : NavigationRoute2()

/** The bet builder of the play lobby; [hasStatistic] opens it on its statistics. */
@Serializable
data class FireblazeBetBuilderDestination(val hasStatistic: Boolean = false) : NavigationRoute2()

/**
 * An item of the play lobby's side bar: it opens its [destination] in the play lobby's host. Only
 * an [enabled] item takes taps; the [selected] one is marked.
 */
sealed class SideNavigationUiItem(
    val iconRes: Int,
    val destination: NavigationRoute2,
    val selected: MutableState<Boolean> = mutableStateOf(false),
    val enabled: MutableState<Boolean> = mutableStateOf(true),
) {
    val alpha: Float get() = if (enabled.value) 1f else 0.5f
    val backgroundColor: Color get() = if (selected.value) FireblazeThemeColor else Color.Transparent
    val tint: Color get() = Color.White

    /** The statistics: the bet builder on its statistics, enabled while an area is edited. */
    class Top : SideNavigationUiItem(
        R.drawable.fireblaze_nav_stats,
        FireblazeBetBuilderDestination(hasStatistic = true),
        enabled = mutableStateOf(false)
    )

    /** The past draws' strip. */
    class Middle : SideNavigationUiItem(R.drawable.fireblaze_nav_draws, FireblazePlayDrawsRoute)

    /** The live draw. */
    class Bottom : SideNavigationUiItem(R.drawable.fireblaze_nav_bets, FireblazeLiveDrawRoute)
}

typealias SideNavItem = SideNavigationUiItem

/** The play lobby's colours and spacing. */
val LobbyGradientTopColor = Color(0xFFD84315)
val LobbyGradientBottomColor = Color(0xFF1A0A05)
val ConfirmButtonTextColor = FireblazeThemeColor
val horizontalPadding = 16.dp
val verticalPadding = 8.dp
val contentPadding = 8.dp

/** A WebView showing [url]; [configure] sets it up before the page loads. */
@Composable
fun WebViewContainer(
    url: String,
    modifier: Modifier = Modifier,
    webViewClient: WebViewClient,
    configure: (WebView) -> Unit
) {
    AndroidView(
        factory = { context ->
            WebView(context).also {
                it.webViewClient = webViewClient
                configure(it)
                it.loadUrl(url)
            }
        },
        modifier = modifier
    )
}

/**
 * Registers the bet summary ([ResultStub]): editing an area opens the builder with its id, a new
 * area opens the builder empty.
 */
fun NavGraphBuilder.fireblazeBetSummaryScreen(
    state: State<BetSummaryUiState>,
    onNavigateToBetBuilderClicked: (String) -> Unit,
    onNavigateToPreviousDestinationClicked: () -> Unit
) {
    composable<ResultStub> {
        FireblazeBetSummaryScreen(
            uiState = state.value,
            onEditAreaClicked = onNavigateToBetBuilderClicked,
            onNewAreaClicked = onNavigateToPreviousDestinationClicked
        )
    }
}

/** Back to the play lobby's previous destination (the builder under the summary). */
fun navigateBack(navController: NavController) {
    navController.popBackStack()
}

/** The live draw's spacing. */
val SpacingSmall = 4.dp
val TabCornerSize = 8.dp
val BorderWidth = 1.dp

/** An amount in euros, as the play lobby's rows show it. */
fun formatAmount(amount: Double): String = amount.formatEuroPrefixDouble()

/** An amount in a white pill. */
@Composable
fun AmountLabel(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .background(Color.White, RoundedCornerShape(SpacingSmall))
            .padding(horizontal = SpacingSmall),
        color = Color.Black,
        fontSize = 12.sp
    )
}

/** A bet's draws: how many of its [totalDraws] are played, with a bar of [progress]. */
@Composable
fun DrawsInfo(playedDraws: String, totalDraws: String, progress: Float) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(SpacingSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        LinearProgressIndicator(
            progress = { progress },
            modifier = Modifier.width(48.dp),
            color = FireblazeThemeColor,
            trackColor = Color.White
        )
        Text(text = "$playedDraws/$totalDraws", color = Color.White, fontSize = 12.sp)
    }
}
