package unnamed

import androidx.annotation.StringRes as StringResId
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** A colour from its "#RRGGBB" text (the loyalty prizes' colours), or [default] where it is missing or not one. */
object ColorParser {
    fun parse(value: String?, default: Color): Color =
        value?.let { runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull() } ?: default
}

/** The app's brushes: the loyalty gradient and the sheets' background. */
object AppBrushes {
    fun primary(): Brush = Brush.horizontalGradient(listOf(ColorPalette.loyaltyGradientStart(), ColorPalette.loyaltyGradientEnd()))
    val background: Brush = Brush.verticalGradient(listOf(ColorPalette.primary(), Color(0xFF0E2A35)))
}

/** The daily reward's flip grid: the grid's side inset and row spacing, a card's padding and its border. */
val gridHorizontalInset = 24.dp
val gridRowSpacing = 8.dp
val cardHorizontalPadding = 4.dp
val cardBorderWidth = 2.dp
val cardBorderBrush: Brush = Brush.linearGradient(listOf(Color(0xFFFFD54F), Color(0xFFFF8F00)))

/** A dialog's body: [message] over one button ([buttonRes]) that calls [onClick]. */
@Composable
fun MessageDialogContent(message: String, @StringResId buttonRes: Int, onClick: () -> Unit) {
    LoyaltyDialogBody(title = null, message = message) {
        TextButton(onClick = onClick) { Text(stringResource(buttonRes)) }
    }
}

/** A dialog's body: [title] and [message], a positive button (OK) and a negative one ([negativeActionTitle]). */
@Composable
fun ActionDialog(
    message: String,
    @StringResId title: Int,
    onPositiveAction: () -> Unit,
    @StringResId negativeActionTitle: Int,
    onNegativeAction: () -> Unit,
) {
    LoyaltyDialogBody(title = stringResource(title), message = message) {
        TextButton(onClick = onNegativeAction) { Text(stringResource(negativeActionTitle)) }
        TextButton(onClick = onPositiveAction) { Text(stringResource(android.R.string.ok)) }
    }
}

/** A dialog's body: [title], the text of [messageRes] and one button ([actionRes]) that calls [onPositiveAction]. */
@Composable
fun LoyaltyDialogButton(title: String, @StringResId messageRes: Int, onPositiveAction: () -> Unit, @StringResId actionRes: Int) {
    LoyaltyDialogBody(title = title, message = stringResource(messageRes)) {
        TextButton(onClick = onPositiveAction) { Text(stringResource(actionRes)) }
    }
}

@Composable
private fun LoyaltyDialogBody(title: String?, message: String, buttons: @Composable () -> Unit) {
    Column(
        modifier = Modifier.background(Color.White, RoundedCornerShape(16.dp)).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        title?.let { Text(it) }
        Text(message)
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) { buttons() }
    }
}

/** The loyalty tabs' text and indicator colour. */
val LoyaltyTabColor = Color(0xFFFFC107)
