/*
 * Draws a full-width footer column with the screen background and footer insets. It has a row of
 * two equal-width buttons, outlined on the left and filled on the right, and below them a centred
 * link-coloured text button. Each label is given as a string resource id and resolved with
 * stringResource when drawn. Each button forwards its click to one of the three lambdas, and the
 * footer keeps no state of its own.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

/**
 * leftText, rightText and archiveResultsText are string resource ids, not literal text.
 */
@Composable
fun TrackersFooter(
    leftText: Int,
    rightText: Int,
    archiveResultsText: Int,
    leftBtn: () -> Unit,
    rightBtn: () -> Unit,
    bottomBtn: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(appColors.background)
            .footerInsets()
            .padding(Dimensions.footerSpacing),
        verticalArrangement = Arrangement.spacedBy(Dimensions.footerSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Both buttons share the height of the taller one.
        Row(
            modifier = Modifier.height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.buttonSpacing),
        ) {
            // weight(1f) on both buttons splits the row width evenly after spacing. fillMaxHeight
            // stretches each one to the row's intrinsic maximum height, so a label wrapping to two
            // lines makes both buttons taller.
            AppButtons.OutlinedButton(
                text = stringResource(leftText),
                onClick = leftBtn,
                modifier = Modifier.weight(1f).fillMaxHeight(),
                fontSize = cappedFontSize(14.sp, 1.4f),
                textStyle = AppTheme.typography.button,
                maxLines = 2,
                contentPadding = PaddingValues(Dimensions.buttonSpacing, Dimensions.buttonSpacing),
            )
            AppButtons.FilledButton(
                text = stringResource(rightText),
                onClick = rightBtn,
                modifier = Modifier.weight(1f).fillMaxHeight(),
                fontSize = cappedFontSize(14.sp, 1.4f),
                textStyle = AppTheme.typography.button,
                maxLines = 2,
                contentPadding = PaddingValues(Dimensions.buttonSpacing, Dimensions.buttonSpacing),
            )
        }
        // This button gets no width modifier, so the column's horizontal alignment centres it
        // under the row.
        AppButtons.TextButton(
            text = stringResource(archiveResultsText),
            onClick = bottomBtn,
            textStyle = AppTheme.typography.button,
            textColor = appColors.link,
        )
    }
}
