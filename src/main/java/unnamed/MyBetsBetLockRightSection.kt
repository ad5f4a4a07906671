/*
 * Draws the right-hand panel of a bet-lock item. The panel holds a column with either a title and
 * outcome text or an error block, a state-driven button below it, and a close icon beside the
 * column. MyBetsBetLockRightSection picks the background, the content block and the close-icon
 * behaviour from BetLockOutcome predicates. BetLockButton gets its colors from toButtonColors and
 * its label from ButtonContent, and both test the same predicates in a fixed order. One
 * BetLockColors palette is passed down to every helper, and each test tag is read from a string
 * resource.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * Renders the action button, which is enabled only when the state is active. In every other state
 * Material draws it with its disabled colors, so toButtonColors only needs to supply disabled
 * entries for those states. The button is never narrower than 229dp.
 */
@Composable
private fun BetLockButton(
    betLockState: BetLockOutcome,
    colors: BetLockColors,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Button(
        onClick = onClick,
        modifier = modifier
            .testTag(stringResource(R.string.bet_lock_button_test_tag))
            .defaultMinSize(minWidth = 229.dp),
        enabled = betLockState.isActive(),
        colors = betLockState.toButtonColors(
            colors = colors,
        ),
        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
    ) {
        ButtonContent(
            betLockState = betLockState
        )
    }
}

/**
 * Stacks the title above the outcome name in the same color, so an alpha the caller applies to
 * textColor dims both lines together.
 */
@Composable
private fun BetLockRestContent(
    text: String,
    outcomeName: String,
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Center,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    textColor: Color = SBTheme.colors.onSurface,
) {
    Column(
        modifier = modifier,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
    ) {
        Text(
            text = text,
            modifier = Modifier.testTag(stringResource(R.string.bet_lock_title_test_tag)),
            color = textColor,
            style = SBTheme.typography.subtitle1,
        )
        Text(
            text = outcomeName,
            modifier = Modifier.testTag(stringResource(R.string.bet_lock_outcome_name_test_tag)),
            color = textColor,
            style = SBTheme.typography.body2,
        )
    }
}

/**
 * Shows the error icon, tinted with the palette's errorIconColor, next to a fixed error title and
 * the given text. The text reuses the outcome-name test tag, so tests find the outcome line under
 * that tag in both the normal and error layouts.
 */
@Composable
private fun BetLockRestErrorContent(
    text: String,
    colors: BetLockColors,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
    verticalAlignment: Alignment.Vertical = Alignment.Top,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_error),
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .testTag(stringResource(R.string.bet_lock_error_icon_test_tag)),
            colorFilter = ColorFilter.tint(colors.errorIconColor()),
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.bet_lock_error_title),
                modifier = Modifier.testTag(stringResource(R.string.bet_lock_error_title_test_tag)),
                style = SBTheme.typography.subtitle1,
            )
            Text(
                text = text,
                modifier = Modifier.testTag(stringResource(R.string.bet_lock_outcome_name_test_tag)),
                style = SBTheme.typography.body2,
            )
        }
    }
}

@Composable
private fun ButtonContent(
    betLockState: BetLockOutcome,
) {
    // The branches are checked in order, so a state matching several predicates takes the first
    // one. For example, a state that is both suspended and locked shows the spinner, not the lock
    // label.
    when {
        betLockState.isSuspended() -> CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = SBTheme.colors.onPrimary,
            strokeWidth = 2.dp,
        )
        // The locked label is a 13dp lock icon, tinted with the theme's primary color, placed 4dp
        // before the caption text.
        betLockState.isLocked() -> {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_lock),
                    contentDescription = null,
                    modifier = Modifier.size(13.dp),
                    colorFilter = ColorFilter.tint(SBTheme.colors.primary),
                )
                Text(text = stringResource(id = R.string.bet_lock_button_locked), style = SBTheme.typography.caption)
            }
        }
        else -> {
            Text(
                text = stringResource(
                    id = when {
                        // Active is tested before open, and any state matching neither falls back
                        // to the default label.
                        betLockState.isActive() -> R.string.bet_lock_button_active
                        betLockState.isOpen() -> R.string.bet_lock_button_open
                        else -> R.string.bet_lock_button_default
                    }
                ),
                style = SBTheme.typography.caption,
            )
        }
    }
}

/**
 * Composable responsible for handling displaying the outcome of a bet lock.
 * @param outcomeNameWithDecimal The bet outcome name with the amount.
 * @param betLockState The status of the outcome.
 * @param onButtonClick Call back when the button is clicked.
 * @param onCloseClick Call back when the close button is clicked.
 * @param modifier The modifier to be applied to the component.
 * @param colors The color palette for the component.
 */
@Composable
fun MyBetsBetLockRightSection(
    outcomeNameWithDecimal: String,
    betLockState: BetLockOutcome,
    onButtonClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: BetLockColors = BetLockColorsDefaults.default(),
) {
    // The whole panel, close icon included, uses the normal background only when the state is
    // available and the disabled background otherwise.
    Row(
        modifier = modifier
            .background(
                color = when {
                    betLockState.isAvailable() -> colors.backgroundColor()
                    else -> colors.disabledBackgroundColor()
                },
            ),
    ) {
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val spacing: Int = 16
            // The padding covers start, top and end but not bottom, so the button sits directly
            // under the text block.
            val contentModifier = Modifier.padding(start = spacing.dp, top = spacing.dp, end = spacing.dp)
            // An unavailable state shows the error block whatever the other predicates say. The
            // outcome text is still passed in so it appears under the error title.
            if (!betLockState.isAvailable()) {
                BetLockRestErrorContent(
                    text = outcomeNameWithDecimal,
                    colors = colors,
                    modifier = contentModifier,
                )
            } else {
                // The title is the locked text when locked and the default text otherwise. The
                // text color keeps its hue but drops to 40% alpha while suspended, so both lines
                // look faded during that state.
                BetLockRestContent(
                    text = stringResource(
                        id = when {
                            betLockState.isLocked() -> R.string.bet_lock_title_locked
                            else -> R.string.bet_lock_title_default
                        }
                    ),
                    outcomeName = outcomeNameWithDecimal,
                    modifier = contentModifier,
                    textColor = colors
                        .textColor()
                        .copy(alpha = if (betLockState.isSuspended()) 0.4f else 1f),
                )
            }
            // The button is drawn in both branches, so even the unavailable state shows it,
            // disabled unless the state is active.
            BetLockButton(
                betLockState = betLockState,
                onClick = onButtonClick,
                colors = colors,
            )
        }
        // The close icon responds to clicks only when the state is active and is tinted to match.
        // The 5dp padding sits outside the clickable area, while the 4dp top/end padding sits
        // inside it and widens the touch target.
        Image(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier
                .padding(5.dp)
                .clickable(
                    enabled = betLockState.isActive(),
                    onClick = onCloseClick,
                )
                .padding(top = 4.dp, end = 4.dp),
            colorFilter = ColorFilter.tint(
                if (betLockState.isActive()) {
                    colors.iconActiveColor()
                } else {
                    colors.iconInactiveColor()
                }
            ),
        )
    }
}

/**
 * Creates colors for the button which corresponds to this bet lock state.
 * @param colors The color palette for the component.
 */
@Composable
private fun BetLockOutcome.toButtonColors(
    colors: BetLockColors,
): ButtonColors = when {
    // The active branch sets only enabled colors because the button is enabled only in that state.
    // The other branches style the disabled button.
    isActive() -> ButtonDefaults.buttonColors(
        backgroundColor = colors.activeContainer(),
        contentColor = colors.activeContent(),
    )

    // Only the suspended container is overridden, so the spinner's color comes from ButtonContent
    // rather than from this palette.
    isSuspended() -> ButtonDefaults.buttonColors(
        disabledBackgroundColor = colors.disabledContainer()
    )

    // The locked state overrides both container and content, giving the locked caption its own
    // content color.
    isLocked() -> ButtonDefaults.buttonColors(
        disabledBackgroundColor = colors.lockedContainer(),
        disabledContentColor = colors.lockedContent(),
    )

    else -> ButtonDefaults.buttonColors(
        disabledBackgroundColor = colors.defaultContainer(),
        disabledContentColor = colors.defaultContent(),
    )
}
