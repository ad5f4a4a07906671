/*
 * Shared Compose pieces for the retail My Bets screens: an empty-state message, a free-bet and
 * taxes strip, dividers, a taxes breakdown dialog and a stake label chooser. The dialog builds its
 * content from DialogHeader and three TaxDialogRow calls, and the header's close icon is the only
 * way its content offers to dismiss it. The taxes strip reports taps through its onTaxesClicked
 * callback. It leaves any dialog display to the caller. Amount strings are parsed and formatted by
 * the shared amount helpers before display.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstraintLayout

/**
 * Lays out a centred column whose look depends on withIcon; subText is drawn only in the icon
 * branch.
 */
@Composable
fun EmptyState(
    modifier: Modifier,
    withIcon: Boolean = false,
    text: String,
    subText: String? = null
) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        if (withIcon) {
            // The icon branch stacks a 94dp image, a 24dp gap, a centred title and an optional
            // subtitle 4dp below it.
            Image(
                painter = painterResource(id = R.drawable.emptyState),
                contentDescription = null,
                modifier = Modifier.size(94.dp)
            )
            // A Spacer that has only top padding gives a fixed vertical gap of that size.
            Spacer(Modifier.padding(top = 24.dp))

            Text(
                text = text,
                color = SBTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
                style = SBTheme.typography.titleMedium
            )

            subText?.let {
                Spacer(Modifier.padding(top = 4.dp))

                Text(
                    text = it,
                    color = SBTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = SBTheme.typography.bodyMedium
                )
            }

        } else {
            // Without the icon, the text is drawn once in bodyLarge with no explicit text
            // alignment, and any subText passed in is ignored.
            Text(
                text = text,
                color = SBTheme.colors.textPrimary,
                style = SBTheme.typography.bodyLarge
            )
        }
    }
}

private fun containsValue(bet: Bet2, wording: BetLockWordingModel): Boolean = bet.isBetLockEligible(wording.betLockMaxWinnings)

private fun readBoolean(state: State<Boolean>) : Boolean  = state.value

@Composable
fun MyBetsFreebetIconAndTaxesRetail(
    showTaxes: Boolean,
    onTaxesClicked: () -> Unit,
    taxAmount: String,
    taxesBordersDividerColor: Long,
    taxesTextColor: Long,
    tokenStake: String,
) {
    // The whole strip, including its bottom divider, is composed only when there is a free-bet
    // amount or taxes should be shown, so otherwise nothing is emitted.
    if (tokenStake.hasAmount() || showTaxes) {
        Column {
            Row(
                modifier = Modifier.padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (tokenStake.hasAmount()) {
                    // A token stake that parses to null is shown as 0.0 formatted, followed by the
                    // localised free-bet word; weight(1f) lets the label take the width left over
                    // by the taxes row.
                    FreeBetIcon(
                        label = "${(tokenStake.parseAmount() ?: 0.0).formatAmount()} ${stringResource(id = R.string.freebet)}",
                        modifier = Modifier.weight(1f),
                        color = taxesTextColor
                    )
                }
                if (showTaxes) {
                    // Without a free-bet label the taxes row takes the whole width.
                    val clickable = !tokenStake.hasAmount()
                    // Padding comes before clip and clickable, so the tap area and its ripple are
                    // clipped to a circle and exclude the 8dp start padding. The row reacts to
                    // taps whenever it is shown.
                    Row(
                        modifier = Modifier
                            .modifyIf(clickable) {
                                fillMaxWidth()
                            }
                            .padding(start = 8.dp)
                            .clip(CircleShape)
                            .clickable {
                                onTaxesClicked.invoke()
                            },
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The tax amount string is converted and formatted, then inserted into the
                        // localised taxes template and kept to one ellipsised line.
                        Text(
                            text = stringResource(
                                id = R.string.taxesAmount,
                                taxAmount.toAmount().formatAmount()
                            ),
                            modifier = Modifier.padding(start = 6.dp),
                            color = SBTheme.colors.secondaryText,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = SBTheme.typography.labelSmall
                        )
                        Image(
                            painter = painterResource(id = R.drawable.taxesInfo),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 6.dp)
                                .size(12.dp)
                        )
                    }
                }
            }

            // The divider colour arrives as a Long and is turned into a Color by the Compose
            // Color(Long) constructor, which reads it as packed ARGB.
            MyBetsDivider(Color(taxesBordersDividerColor))
        }
    }
}

@Composable
fun RetailMyBetsDividerChips() {
    // Full-width 1dp line in the theme divider colour.
    Divider(
        color = SBTheme.colors.divider,
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
    )
}

@Composable
fun MyBetsHistoryTaxesDialog(
    betHistoryAmountUiModel: BetHistoryAmountUiModel,
    onDismiss: () -> Unit,
) {
    // With usePlatformDefaultWidth off, the dialog window can span the screen, and fillMaxSize
    // below relies on that.
    Dialog(
        // Back press and outside clicks don't dismiss this dialog.
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // Bottom-centre alignment anchors the content to the bottom of the screen.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
            Column(Modifier.background(SBTheme.colors.backgroundPrimary)) {
                DialogHeader(stringResource(R.string.taxesDialogTitle), onDismiss)
                // Winnings, tax and returns rows alternate primary, secondary and primary
                // backgrounds so each row stands apart from the next.
                TaxDialogRow(
                    stringResource(R.string.winningsLabel),
                    betHistoryAmountUiModel.totalWinnings.toAmount().formatAmount(),
                    SBTheme.colors.backgroundPrimary
                )
                TaxDialogRow(
                    stringResource(R.string.taxLabel),
                    betHistoryAmountUiModel.taxAmount.toAmount().formatAmount(),
                    SBTheme.colors.backgroundSecondary
                )

                TaxDialogRow(
                    stringResource(R.string.returnsLabel),
                    betHistoryAmountUiModel.totalReturns.toAmount().formatAmount(),
                    SBTheme.colors.backgroundPrimary
                )
                // Fixed empty space under the last row.
                Spacer(Modifier.size(44.dp))
            }
        }
    }


}

/**
 * Picks the plain stake label unless the token stake covers at least the total stake.
 */
@Composable
 fun getStakeLabelHistory(tokenStake: String, totalStake: String): String {
    // Unparseable amounts count as 0.0. With tokenStake "5.00" and totalStake "10.00", 5.0 < 10.0
    // gives the stake label. With "10.00" and "10.00", neither branch matches, so the token stake
    // label is returned.
    return when {
        // Only the exact string "0.00" matches here; other spellings of zero fall through to the
        // numeric comparison.
        tokenStake == "0.00" -> stringResource(R.string.stakeLabel)
        (tokenStake.parseAmount() ?: 0.0) < (totalStake.parseAmount() ?: 0.0) -> stringResource(R.string.stakeLabel)
        else -> stringResource(R.string.tokenStakeLabel)
    }
}


@Composable
fun MyBetsRetailDividerWithShadow(myBetsTheme: MyBetsTheme) {
    // The shadow modifier comes after height, so a 2dp elevation shadow is drawn around the 1dp
    // line.
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .shadow(2.dp),
        color = myBetsTheme.dividerColor
    )
}

@Composable
fun DialogHeader(
    headerTitle: String,
    onDismiss: () -> Unit,
) {
    // Full-width header bar with 12dp padding on every side.
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth().background(MaterialTheme2.colors.selectedTrackerBackground).padding(horizontal = 12.dp, vertical = 12.dp),
    ) {
        val (title, closeIcon) = createRefs()
        // The title is pinned to the start and centred vertically; no end constraint is set on it.
        Text(
            headerTitle,
            modifier = Modifier.constrainAs(title) {
                start.linkTo(parent.start)
                centerVerticallyTo(parent)
            },
            color = MaterialTheme2.colors.sectionTitleColor,
            style = MaterialTheme2.typography.headerTitleStyle,
        )
        // The close icon is pinned to the end and calls onDismiss when tapped.
        Icon(
            painter = painterResource(R.drawable.ic_close_dialog),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(closeIcon) {
                    end.linkTo(parent.end)
                    centerVerticallyTo(parent)
                }
                .clickable { onDismiss() },
            tint = MaterialTheme2.colors.closeIconTint,
        )
    }
}

@Composable
internal fun TaxDialogRow(labelText: String,
                          valueText: String,
                          backgroundColor: Color,
) {

    // One label and value pair on a full-width background with 12dp padding.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(horizontal = 12.dp, vertical = 12.dp)
    ) {
        val (label, value) = createRefs()

        // The label is constrained only at its start. It has no vertical link, so it sits at the
        // top of the padded area.
        Text(
            text = labelText,
            modifier = Modifier
                .constrainAs(label) {
                    start.linkTo(parent.start)
                },
            color = getColors().textPrimary,
            style = getTypography().rowLabel
        )

        // The value is constrained only at its end. It passes no colour, so its colour comes from
        // the rowValue style or the surrounding content colour.
        Text(
            text = valueText,
            modifier = Modifier
                .constrainAs(value) {
                    end.linkTo(parent.end)
                },
            style = getTypography().rowValue
        )
    }
}
