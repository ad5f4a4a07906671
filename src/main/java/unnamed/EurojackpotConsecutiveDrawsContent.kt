/*
 * Draws the consecutive-draws sheet: a header with the title and a close icon, then the view
 * model's options as wrapping chips. The items are collected with lifecycle awareness, so
 * collection pauses while the screen is not started. Each chip reads its colours from State fields
 * of its option. A tap hands the option to the state's click handler, which decides what changes.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import gr.dorberen.store.ui.eurojackpot.play.consecutive.EurojackpotConsecutiveDrawsViewModel

/** The consecutive draws' options: the numbers of draws a coupon can be played for, added up when several are chosen. */
class ConsecutiveDrawsOptions : List<String> by listOf("2", "4", "6", "8", "10", "12")

/**
 * Same colour value as EurojackpotThemeColor and TextPrimary.
 */
val ChipAccent = Color(0xFF1D4757)
/**
 * Same colour value as PlayColumnBackground and SelectorBackground.
 */
val UnselectedChipBackground = Color(0xFFEFF5F6)

/** The consecutive-draws sheet: its title, a close button and the options as chips. */
@Composable
fun EurojackpotConsecutiveDrawsContent(viewModel: EurojackpotConsecutiveDrawsViewModel, onClose: () -> Unit) {
    /**
     * Reading state through the delegate makes the sheet recompose whenever items emits.
     */
    val state by viewModel.items.collectAsStateWithLifecycle()
    Column(modifier = Modifier.fillMaxWidth().padding(Dimensions.size16)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets the title take the free width, pushing the close button to the end.
            Text(
                text = stringResource(ResourceIds.consecutiveDrawsLabel),
                modifier = Modifier.weight(1f),
                color = ChipAccent,
                style = MaterialTheme.typography.titleMedium,
            )
            // onClose goes straight to the caller. The view model is not told.
            IconButton(onClick = onClose) {
                Icon(painter = painterResource(R.drawable.dismissIcon), contentDescription = null, tint = ChipAccent)
            }
        }
        // FlowRow wraps chips onto new lines, with 8 dp between them both across and down.
        FlowRow(horizontalArrangement = Arrangement.spacedBy(Dimensions.size8), verticalArrangement = Arrangement.spacedBy(Dimensions.size8)) {
            // Clip comes before background so chips are rounded, and padding comes after clickable
            // so the whole chip takes taps.
            state.consecutiveDrawsSelections.forEach { option ->
                Text(
                    text = option.displayValue,
                    color = option.textColor.value,
                    modifier = Modifier
                        .clip(RoundedCornerShape(Dimensions.size16))
                        .background(option.color.value)
                        .clickable { state.onConsecutiveDrawSelectionClick(option) }
                        .padding(horizontal = Dimensions.size16, vertical = Dimensions.size8),
                )
            }
        }
    }
}
