/*
 * Draws the bet slip's two action buttons in Compose: a custom bet button built from a clickable
 * Box, and an outlined save button. Both show a disabled state twice, by blocking clicks and by
 * drawing at 0.4 alpha. Both use 48 dp height and corners rounded by Dimens.smallSpacing. The bet
 * button also reacts to the slip's lineChanged flag by switching to disabled colours and hiding
 * its secondary line. A load state can also swap its text for a spinner.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

object BetSlipButtons {
    /**
     * Renders the main bet button. enabled controls clicks and fading, while
     * betSlipState.lineChanged separately controls colours, so the button can be clickable yet
     * drawn in disabled colours.
     */
    @Composable
    fun betButton(
        modifier: Modifier,
        buttonClicked: () -> Unit,
        buttonText: String,
        betSlipState: BetSlipState2,
        enabled: Boolean,
        secondaryText: String = "",
        state: LoadState3 = LoadState3.IDLE,
    ) {
        val containerColor: Color
        val contentColor: Color
        // A changed line picks the disabled palette even when enabled is true, and the container
        // and content colours always come from the same pair.
        if (!betSlipState.lineChanged) {
            containerColor = SBTheme.colors.containerEnabled
            contentColor = SBTheme.colors.contentEnabled
        } else {
            containerColor = SBTheme.colors.containerDisabled
            contentColor = SBTheme.colors.contentDisabled
        }
        // clip comes before clickable so the click indication is bounded by the rounded corners.
        val baseModifier = modifier
            .height(48.dp)
            .clip(RoundedCornerShape(Dimens.smallSpacing))
            .clickable(onClick = buttonClicked, enabled = enabled)

        // The alpha layer sits before background, so when disabled both the fill and the content
        // draw at 0.4 opacity, the same factor fadeModifier uses.
        val finalModifier = baseModifier
            .graphicsLayer { alpha = if (enabled) 1.0f else .4f }
            .background(containerColor)

        Box(
            modifier = finalModifier,
            contentAlignment = Alignment.Center
        ) {
            // Only LOADING shows the spinner; every other state falls through to the text column.
            // The click handler stays attached in both cases and is governed only by enabled.
            when (state) {
                LoadState3.LOADING -> LoadingCircle(
                    modifier = Modifier.fillMaxWidth(),
                    size = 20.dp,
                    color = SBTheme.colors.loader,
                    strokeWidth = 2.dp
                )

                else -> Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = buttonText,
                        style = TypographyStyles.captionMedium,
                        color = contentColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The secondary row needs a non-empty secondaryText and an unchanged line.
                    // Unlike the main text, its label and value use the enabled content colour.
                    if (secondaryText.isNotEmpty() && !betSlipState.lineChanged) {
                        Row(
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier.padding(top = 2.dp)
                        ) {
                            Text(
                                text = stringResource(R.string.secondaryTextLabel),
                                style = SBTheme.typography.captionSmall,
                                color = SBTheme.colors.contentEnabled,
                            )
                            Text(
                                modifier = Modifier.padding(start = 4.dp),
                                text = secondaryText,
                                style = SBTheme.typography.captionSmall,
                                color = SBTheme.colors.contentEnabled,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Full-width outlined save button with 16 dp horizontal and 8 dp vertical padding, filled with
     * theme.primary.
     */
    @Composable
    fun betSlipSaveButton(
        isEnabled: Boolean, theme: OverAskTheme, onSaveClicked: () -> Unit
    ) {
        // The fade is requested only when isEnabled is false, in addition to passing enabled to
        // OutlinedButton.
        val buttonModifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp, vertical = 8.dp
            )
            .height(48.dp)
            .modifyIf(!isEnabled) { fadeModifier(this) }

        OutlinedButton(
            onClick = onSaveClicked,
            modifier = buttonModifier,
            enabled = isEnabled,
            shape = RoundedCornerShape(Dimens.smallSpacing),
            border = BorderStroke(1.dp, SBTheme.colors.borderColor()),
            colors = ButtonDefaults.outlinedButtonColors(backgroundColor = theme.primary),
            content = BetSlipButtonComposables.outlinedButtonContent,
        )
    }

    /**
     * Lowers opacity to 0.4, matching betButton's disabled alpha.
     */
    private fun fadeModifier(modifier: Modifier): Modifier = modifier.alpha(.4f)
}
