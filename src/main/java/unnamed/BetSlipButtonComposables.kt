/*
 * Holds a composable content lambda for an outlined button: one column that shows the bet slip
 * label, centered horizontally, using the theme's outlined-button text color and caption style.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

object BetSlipButtonComposables {
    /**
     * Because it is typed as a RowScope lambda value, it can be passed wherever a button expects
     * RowScope content.
     */
    val outlinedButtonContent: @Composable RowScope.() -> Unit =
        {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(id = R.string.betSlipButtonLabel),
                    color = SBTheme.colors.outlinedButtonText,
                    style = TypographyStyles.captionMedium,
                )
            }
        }
}
