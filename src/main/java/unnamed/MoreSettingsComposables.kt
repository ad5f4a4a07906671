/*
 * Builds the extra settings screen in Compose as a scrolling column with a centered title and
 * divider, one notification switch, and a bulleted list of term strings. MoreSettingsContent owns
 * the layout and hands the bullets to MoreSettingsTerms, passing five string resource ids in
 * display order. The switch starts from the nullable preference state passed in and reports each
 * toggle through the caller's callback, so saving the choice is left to the caller.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Lays out one row per string resource id, with 8.dp between rows; an empty list gives an empty
 * column. textColor is a color resource id, not a Color, and it is resolved with colorResource for
 * every row.
 */
@Composable
private fun MoreSettingsTerms(
    modifier: Modifier = Modifier,
    termsList: List<Int>,
    textAlign: TextAlign = TextAlign.Start,
    textColor: Int = ColorPalette.termsText,
    textSize: TextUnit = 16.sp,
    textStyle: TextStyle = MaterialTheme.typography.bodyLarge
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        termsList.forEach { text ->

            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {

                // Bullet point
                Canvas(
                    modifier = Modifier
                        .size(16.dp)
                ) {
                    // The radius of 6f is in pixels while the canvas is 16.dp, so the dot's share
                    // of its box changes with screen density; the center is the middle of the
                    // canvas.
                    drawCircle(
                        color = Color.Black,
                        radius = 6f,
                        center = Offset(size.width / 2, size.height / 2)
                    )
                }

                // Each row's text is looked up from its id during composition, so the order of the
                // list is the order on screen; the font size passes through adjustedFontSize
                // before use.
                Text(
                    text = stringResource(text),
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .align(Alignment.CenterVertically),
                    color = colorResource(
                        id = textColor
                    ),
                    fontSize = adjustedFontSize(textSize),
                    textAlign = textAlign,
                    style = textStyle
                )
            }
        }
    }
}

/**
 * Takes the current preference state, which may be null, and a callback that receives the switch's
 * new checked value. The background is applied before verticalScroll, so it fills the viewport,
 * while the padding comes after it and scrolls with the content.
 */
@Composable
internal fun MoreSettingsContent(
    betLiveScoreNotificationsSwitch: CommunicationPrefState?,
    handleBetLiveScoreChange: (Boolean) -> Unit
) {

    // Οθόνη
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(
                color = appColors()
                    .background,
            )
            .verticalScroll(rememberScrollState())
            .padding(
                all = Dimensions.screenPadding
            )
    ) {
        // Title
        BoxText(
            Modifier
                .padding(top = Dimensions.titleTopPadding)
                .align(Alignment.CenterHorizontally),
            TextAlign.Center,
            stringResource(R.string.settingsTitle),
        )

        // The divider spans 80% of the column's width and is centered; the same shape repeats
        // under the terms heading.
        Divider(
            modifier = Modifier
                .padding(top = Dimensions.dividerTopPadding)
                .fillMaxWidth(
                    fraction = 0.8f
                )
                .align(Alignment.CenterHorizontally)
        )

        // Dimensions.sectionSpacing separates the title block from the switch, and again the
        // switch from the terms heading.
        Spacer(
            modifier = Modifier
                .height(Dimensions.sectionSpacing)
        )

        // Switch
        val switchState = rememberSwitchState(betLiveScoreNotificationsSwitch?.isChecked ?: false)
        // The initial checked value is false when no preference state was passed; each toggle is
        // handed on unchanged to handleBetLiveScoreChange.
        SwitchState(
            switchState,
            {
                handleBetLiveScoreChange.invoke(it)
            },
            stringResource(R.string.betLiveScoreNotifications),
            Modifier
                .align(Alignment.CenterHorizontally),
            MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
            verticalAlignment = Alignment.CenterVertically
        )

        // Together with the 32.dp top padding on the heading below, this leaves a larger gap
        // before the terms than before the switch.
        Spacer(
            modifier = Modifier
                .height(Dimensions.sectionSpacing)
        )

        // Επεξήγηση:
        BoxText(
            Modifier
                .padding(top = 32.dp)
                .align(Alignment.CenterHorizontally),
            TextAlign.Center,
            stringResource(R.string.termsTitle),
        )

        Divider(
            modifier = Modifier
                .padding(top = 4.dp)
                .fillMaxWidth(
                    fraction = 0.8f
                )
                .align(Alignment.CenterHorizontally)
        )

        // screenPadding is reused here as the gap between the divider and the list.
        Spacer(
            modifier = Modifier
                .height(Dimensions.screenPadding)
        )

        // Terms list
        MoreSettingsTerms(
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            termsList = listOf(
                R.string.firstTerm,
                R.string.secondTerm,
                R.string.thirdTerm,
                R.string.fourthTerm,
                R.string.fifthTerm
            ),
            textSize = 14.sp,
            textStyle = MaterialTheme.typography.bodyMedium
        )

        // This bottom spacer keeps the last term clear of the scroll end, on top of the column's
        // own screenPadding.
        Spacer(
            modifier = Modifier
                .height(Dimensions.screenPadding)
        )

    }
}
