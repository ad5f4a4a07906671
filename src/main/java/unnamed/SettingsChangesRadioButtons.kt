/*
 * Draws one full-width row per option, with a text label and a radio button at the row's end; each
 * key identifies an option and each value is a string resource id. Selection is fully controlled
 * by the caller: a row shows as selected only when its key equals selected, and a tap just reports
 * that key through onSelection.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import kotlinx.collections.immutable.ImmutableMap

@Composable
fun SettingsChangesRadioButtons(
    options: ImmutableMap<Int, Int>,
    onSelection: (selected: Int) -> Unit,
    selected: Int
) {

    // Rows follow the map's iteration order, and an empty map draws nothing.
    options.entries.forEach { entry ->

        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp)
                .padding(horizontal = 16.dp)
        ) {

            val (label, icon) = createRefs()

            Text(
                modifier = Modifier.constrainAs(label) {
                    // Linking both start and end with a wrapped width centers the label between
                    // the parent's start and the icon's start.
                    start.linkTo(parent.start)
                    end.linkTo(icon.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.wrapContent
                },
                text = stringResource(entry.value),
                style = MaterialTheme2.typography.nhsProductTwText16Lite,
                color = MaterialTheme2.colors.radioLabelText
            )

            // Fixed-size box that centers the radio button at the end of the row
            Box(
                modifier = Modifier
                    .size(30.dp)
                    .constrainAs(icon) {
                        // Linking top and bottom centers the 30dp box vertically, level with the
                        // label.
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    },
                contentAlignment = Alignment.Center
            ) {
                // A tap calls onSelection even on the already selected row; the button's state
                // changes only when the caller passes a new selected key.
                RadioButton(
                    selected = entry.key == selected,
                    onClick = { onSelection(entry.key) },
                    colors = RadioButtonDefaults.colors(
                        selectedColor = MaterialTheme2.colors.radioSelected,
                        unselectedColor = MaterialTheme2.colors.radioUnselected
                    )
                )
            }
        }
    }
}
