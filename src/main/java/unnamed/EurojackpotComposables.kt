/*
 * Builds the Eurojackpot screens' shared Compose pieces: buttons drawn as clipped, filled boxes or
 * rows, a placeholder row of blank balls, the inner screens' toolbar and the jackpot banner. Each
 * piece takes its look from parameters or from State values it reads while composing, so changing
 * those State objects recomposes it. Every button orders its modifiers the same way: clip, then
 * background, then click, then padding. This keeps the ripple inside the shape and makes the
 * padded area tappable. The toolbar's title also opens the Bluetooth action. The banner picks its
 * layout from the banner state's type and draws nothing for null or any other case.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A button filled with a horizontal gradient of [gradientColors] (one colour twice gives a flat fill). */
@Composable
fun GradientButton(
    text: String,
    gradientColors: List<Color>,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 16.sp,
    shape: Shape = RoundedCornerShape(Dimensions.cornerRadius),
    enabled: Boolean = true,
    alpha: Float = 1f,
) = Box(
    modifier = modifier
        .alpha(alpha)
        .clip(shape)
        .background(Brush.horizontalGradient(gradientColors), shape)
        .clickable(enabled = enabled, onClick = onClick)
        .padding(horizontal = Dimensions.size8, vertical = Dimensions.size4),
    contentAlignment = Alignment.Center,
) {
    // maxLines = 1 keeps the button one line tall, so a longer label is cut off at the edge
    // instead of wrapping. Because alpha comes first in the chain above, it fades the fill and the
    // label together.
    Text(text = text, color = Color.White, fontSize = fontSize, textAlign = TextAlign.Center, maxLines = 1)
}

/** A button showing an icon before its text. */
@Composable
fun IconTextButton(
    text: String,
    icon: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = Color.Unspecified,
    iconTint: Color = Color.Unspecified,
    textColor: Color = Color.Unspecified,
    shape: Shape = RoundedCornerShape(Dimensions.cornerRadius),
    border: BorderStroke? = null,
    enabled: Boolean = true,
) = Row(
    modifier = modifier
        .alpha(if (enabled) 1f else 0.5f)
        .clip(shape)
        .background(containerColor, shape)
        .then(if (border != null) Modifier.border(border, shape) else Modifier)
        .clickable(enabled = enabled, onClick = onClick)
        .padding(horizontal = Dimensions.size8),
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.CenterVertically,
) {
    // When disabled, the row drops to 0.5 alpha and ignores taps. A border is chained in only when
    // one is given. An Unspecified iconTint leaves the drawable's own colours untinted.
    // contentDescription is null, so the text beside it carries the meaning.
    Icon(painter = painterResource(icon), contentDescription = null, tint = iconTint, modifier = Modifier.size(20.dp))
    // The 8 dp start padding separates the label from the 20 dp icon. An Unspecified textColor
    // falls back to the Text style and the content colour.
    Text(text = text, color = textColor, modifier = Modifier.padding(start = Dimensions.size8), maxLines = 1)
}

/** The play screen's submit button: its label and the coupon's cost. */
@Composable
fun SummaryButton(
    value: State<String>,
    enabled: State<Boolean>,
    highlighted: State<Boolean>,
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Unspecified,
) = Row(
    modifier = modifier
        .clip(RoundedCornerShape(Dimensions.cornerRadius))
        .background(
            if (highlighted.value) appColors().primaryButton else backgroundColor.takeOrElse(ThemeColors.Disabled),
            RoundedCornerShape(Dimensions.cornerRadius),
        )
        .clickable(enabled = enabled.value, onClick = onClick)
        .padding(horizontal = Dimensions.horizontalPadding),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically,
) {
    // highlighted wins over backgroundColor. When it is false and no colour is given, Unspecified
    // falls back to ThemeColors.Disabled grey. enabled is read on its own, so a highlighted button
    // can still ignore taps.
    Text(text = label, color = Color.White, fontSize = adjustedFontSize(18.sp))
    // value.value is read here, so a new cost string recomposes the row. SpaceBetween pins the
    // label to the start and the cost to the end.
    Text(text = value.value, color = Color.White, fontSize = adjustedFontSize(18.sp))
}

/**
 * Returns the receiver unless it is Color.Unspecified. For example,
 * Unspecified.takeOrElse(Disabled) gives Disabled.
 */
private fun Color.takeOrElse(other: Color) = if (this == Color.Unspecified) other else this

/** The play screen's place holder while the coupon has no column: a row of blank balls. */
@Composable
fun EmptyColumnsPlaceholder(selections: List<SelectionOption>) = BettingAreaItem { maxWidth, _ ->
    BallsRow(maxItemsInEachRow = selections.size, ballWidth = maxWidth / (selections.size + 1), selections = selections)
}

/** A title toolbar's look: its title, back icon, tint and background. */
data class TitleToolbarUiState(
    val titleRes: Int,
    val backBtnImgRes: Int,
    val tint: Color,
    val modifier: Modifier,
)

/** The toolbar of a game's inner screens: back, title, the store state and the balance with top-up. */
@Composable
fun EurojackpotToolbar(
    title: TitleToolbarUiState,
    uiState: ToolbarUiState,
    onBackClicked: () -> Unit,
    onBluetoothClicked: () -> Unit,
    onTopUpClicked: () -> Unit,
) = Row(modifier = title.modifier, verticalAlignment = Alignment.CenterVertically) {
    /**
     * The back icon and the title share title.tint, so one TitleToolbarUiState recolours the whole
     * toolbar.
     */
    IconButton(onClick = onBackClicked) {
        Icon(painter = painterResource(title.backBtnImgRes), contentDescription = null, tint = title.tint)
    }
    /**
     * weight(1f) gives the title all the width the back button and balance leave, pushing the
     * balance to the end. Tapping the title calls onBluetoothClicked, not a title action.
     */
    Text(
        text = stringResource(title.titleRes),
        color = title.tint,
        fontSize = adjustedFontSize(18.sp),
        maxLines = 1,
        modifier = Modifier.weight(1f).clickable { onBluetoothClicked() },
        style = MaterialTheme.typography.titleMedium,
    )
    /**
     * The balance item gets the same tint as the title, and onTopUpClicked is passed through to
     * it.
     */
    GameToolbarBalanceItem(title.tint, uiState.balanceUiState, onTopUpClicked)
}

/** Draws the toolbar below the status bar. */
fun Modifier.toolbarDecoration(): Modifier = statusBarsPadding()

/**
 * The jackpot banner: the next draw's countdown with the jackpot's amounts, or a message (no draw
 * open, results pending); nothing before the draws are known or when they could not be had.
 */
@Composable
fun lobbyBannerItem(modifier: Modifier = Modifier, state: State<JackpotBannerState?>) {
    // Binding the value in the when lets each branch use banner as its own type. Null, or any case
    // besides Timer and Message, falls to else and draws nothing.
    when (val banner = state.value) {
        is JackpotBannerState.Timer -> Column(modifier = modifier.fillMaxWidth().padding(Dimensions.size8)) {
            // Each line fills bannerText's format with distributedAmount. Lines marked isExtra use
            // the accent colour, the rest the primary colour.
            banner.jackpotBannerTexts.forEach { text ->
                Text(
                    text = stringResource(text.bannerText, text.distributedAmount),
                    color = if (text.isExtra) ColorPalette.accent else ColorPalette.primary,
                    fontSize = adjustedFontSize(18.sp),
                )
            }
            // nextDraw is shown exactly as the state holds it, with no formatting here.
            Text(text = banner.nextDraw, color = ColorPalette.primary, fontSize = adjustedFontSize(14.sp))
            // The days, hours and minutes are State values read here, so each tick of the
            // countdown recomposes this text. They fill the format in that order.
            Text(
                text = stringResource(R.string.jackpot_banner_countdown, banner.daysLeft.value, banner.hoursLeft.value, banner.minutesLeft.value),
                color = ColorPalette.primary,
                fontSize = adjustedFontSize(14.sp),
            )
        }
        is JackpotBannerState.Message -> Text(
            text = stringResource(banner.messageResId.value),
            modifier = modifier.fillMaxWidth().padding(Dimensions.size8),
            color = ColorPalette.primary,
            fontSize = adjustedFontSize(16.sp),
        )
        else -> Unit
    }
}
