/*
 * Lays out a daily-reward prompt as a column: a header, a centered white description, and a
 * gradient button that calls onDailyRewardClicked. All copy comes from the string resource ids
 * passed in, so one composable can serve different prompts.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LoyaltyDailyRewardPromptItem(
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    @StringRes buttonTextRes: Int,
    onDailyRewardClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.padding(vertical = loyaltySpacing)) {
        LoyaltyPromptHeaderItem(promptHeaderString = stringResource(id = titleRes))
        // The explicit fontSize takes precedence over the size set in the body style.
        Text(text = stringResource(id = descriptionRes),
            modifier = Modifier.fillMaxWidth().padding(loyaltySpacing),
            color = Color.White,
            fontSize = fixedFontSize(14.sp),
            textAlign = TextAlign.Center,
            style = StoreTheme.typography.body)
        // Modifier order matters here. The gradient is painted in the button shape, clip then
        // keeps the click ripple inside that shape, and padding comes last so it insets the label
        // without shrinking the tappable area. The button spans 90% of the width and is centered
        // by the column's align.
        LoyaltyDialogButtonText(
            Modifier.fillMaxWidth(fraction = 0.9f)
                .align(Alignment.CenterHorizontally)
                .height(50.dp)
                .background(
                    brush = Brush.horizontalGradient(listOf(ColorPalette.loyaltyGradientStart(), ColorPalette.loyaltyGradientEnd())),
                    shape = StoreTheme.shapes.button)
                .clip(StoreTheme.shapes.button)
                .clickable { onDailyRewardClicked() }
                .padding(horizontal = loyaltySpacing),
            stringResource(id = buttonTextRes),
            Color.White,
            LoyaltyResources.DAILY_REWARD_BUTTON)
    }
}
