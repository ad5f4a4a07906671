/*
 * Three Material 3 button styles that share one centred text block (ButtonText) and the same
 * parameters for font size, style, line count and padding. Only the filled button sets its
 * container and disabled colours from the app palette. The outlined and text buttons override just
 * the content colour and keep Material's defaults for the rest.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/** The app's buttons: filled, outlined and text, each showing one line of [text] by default. */
object AppButtons {

    @Composable
    fun FilledButton(
        text: String,
        onClick: () -> kotlin.Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        fontSize: TextUnit = TextUnit.Unspecified,
        textStyle: TextStyle = AppTheme.typography.button,
        maxLines: Int = 1,
        contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
        contentColor: Color = appColors.onButtonPrimary,
    ) {
        // contentColor replaces the palette's onButtonPrimary for the enabled state only; disabled
        // content always uses buttonDisabledText.
        Button(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            colors = ButtonDefaults.buttonColors(
                containerColor = appColors.buttonPrimary,
                contentColor = contentColor,
                disabledContainerColor = appColors.buttonDisabled,
                disabledContentColor = appColors.buttonDisabledText,
            ),
            contentPadding = contentPadding,
        ) {
            ButtonText(text, fontSize, textStyle, maxLines)
        }
    }

    /**
     * Takes textColor rather than contentColor, as the text button does.
     */
    @Composable
    fun OutlinedButton(
        text: String,
        onClick: () -> kotlin.Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        fontSize: TextUnit = TextUnit.Unspecified,
        textStyle: TextStyle = AppTheme.typography.button,
        maxLines: Int = 1,
        contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
        textColor: Color = appColors.buttonSecondaryText,
    ) {
        // Only the text colour is customised; border, container and disabled colours come from
        // Material's outlined defaults.
        OutlinedButton(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            colors = ButtonDefaults.outlinedButtonColors(contentColor = textColor),
            contentPadding = contentPadding,
        ) {
            ButtonText(text, fontSize, textStyle, maxLines)
        }
    }

    /**
     * Defaults to Material's tighter text-button padding and the link colour, so it reads as a
     * link rather than a boxed button.
     */
    @Composable
    fun TextButton(
        text: String,
        onClick: () -> kotlin.Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        fontSize: TextUnit = TextUnit.Unspecified,
        textStyle: TextStyle = AppTheme.typography.button,
        maxLines: Int = 1,
        contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
        textColor: Color = appColors.link,
    ) {
        TextButton(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            colors = ButtonDefaults.textButtonColors(contentColor = textColor),
            contentPadding = contentPadding,
        ) {
            ButtonText(text, fontSize, textStyle, maxLines)
        }
    }

    /**
     * A fontSize of TextUnit.Unspecified keeps the size from textStyle, so callers pass fontSize
     * only to override it. With the default maxLines of 1, a label too wide for the button, such
     * as "Place bet now" on a narrow one, is cut with an ellipsis instead of wrapping.
     */
    @Composable
    private fun ButtonText(text: String, fontSize: TextUnit, textStyle: TextStyle, maxLines: Int) {
        Text(
            text = text,
            style = textStyle,
            fontSize = fontSize,
            maxLines = maxLines,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
        )
    }
}
