/*
 * Renders a partial cashout panel with a title, a slider between minimum and maximum amounts, and
 * a line showing the difference left after the chosen cashout. On a first showing with no range
 * map, only the caller's slider slot is drawn. Bounds come either from the toss amount via
 * percentOf or from helpers that read the range map together with a value parsed from the currency
 * code. The caller owns cashoutValue and receives slider moves through onSliderValueChanged, so
 * the panel redraws when the caller passes the new value back.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

@Composable
fun MyBetsPartialCashout(
    isFirstTime: Boolean,
    tossAmount: Double,
    stake: String,
    cashoutValue: Double,
    arrow: Int,
    currencyCode: String,
    outlineShadow: Boolean,
    onSliderValueChanged: (value: Float) -> Unit,
    modifier: Modifier = Modifier,
    range: Map<String, String>? = null,
    titleStyle: TextStyle = MaterialTheme.typography.titleSmall,
    rangeLabelStyle: TextStyle = MaterialTheme.typography.labelSmall,
    cashoutValueStyle: TextStyle = MaterialTheme.typography.bodyMedium,
    primaryColor: Color = MaterialTheme.colorScheme.primary,
    sliderColors: SliderColors = SliderDefaults.colors(),
    slider: @Composable () -> Unit = {},
) {
    // A non-null range always shows the full panel, even on a first showing.
    if (isFirstTime && range == null) {
        slider()
    } else {
        // Without a range map the bounds are derived from the toss amount
        val min: Double = tossAmount.percentOf(10).takeIf { range == null }
            ?: getFirstPartialValue(range!!, AmountParser.toDouble(currencyCode))
        val max: Double = tossAmount.percentOf(90).takeIf { range == null }
            ?: getLastPartialValue(range!!, AmountParser.toDouble(currencyCode))
        // Without a range map the slider spans exactly the min and max shown beside it, so the
        // labels and the slider ends always agree.
        val currentRange: ClosedFloatingPointRange<Float> = (min.toFloat()..max.toFloat()).takeIf { range == null }
            ?: getCashoutRange(range!!, AmountParser.toDouble(currencyCode))
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.partial_cashout_title),
                color = primaryColor,
                style = titleStyle
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                PartialCashoutEdgeText(
                    text = min.formatEuro().toDisplayAmount(),
                    label = stringResource(R.string.partial_cashout_min),
                    horizontalAlignment = Alignment.Start,
                    style = rangeLabelStyle,
                    color = primaryColor
                )
                // Compose treats steps as the number of discrete stops between the ends, so an
                // arrow of 0 gives a continuous slider.
                Slider(
                    value = cashoutValue.toFloat(),
                    onValueChange = onSliderValueChanged,
                    modifier = Modifier.weight(1f),
                    enabled = outlineShadow,
                    valueRange = currentRange,
                    steps = arrow,
                    colors = sliderColors
                )
                PartialCashoutEdgeText(
                    text = max.formatEuro().toDisplayAmount(),
                    label = stringResource(R.string.partial_cashout_max),
                    horizontalAlignment = Alignment.End,
                    style = rangeLabelStyle,
                    color = primaryColor
                )
            }
            // The remember keys make the difference recompute when any input changes; without a
            // range, a toss of 50 and a cashout of 20 give 30.
            val cashoutDifference by remember(range, stake, tossAmount, cashoutValue, currencyCode) {
                mutableDoubleStateOf(
                    if (range == null) tossAmount - cashoutValue
                    else getCashoutDifference(range, stake, cashoutValue, currencyCode)
                )
            }
            // The difference is formatted with formatEuro and placed into the string resource as
            // its format argument.
            Text(
                text = stringResource(R.string.partial_cashout_value, cashoutDifference.formatEuro()),
                modifier = Modifier.padding(top = 4.dp),
                color = primaryColor,
                style = cashoutValueStyle
            )
        }
    }
}

/**
 * Stacks an amount above its label, and the caller picks the alignment so each pair hugs its own
 * end of the slider.
 */
@Composable
private fun PartialCashoutEdgeText(
    text: String,
    label: String,
    horizontalAlignment: Alignment.Horizontal,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.labelSmall,
    color: Color = MaterialTheme.colorScheme.primary
) {
    Column(
        modifier = modifier,
        horizontalAlignment = horizontalAlignment) {
        Text(
            text = text,
            color = color,
            style = style
        )
        Text(
            text = label,
            color = color,
            style = style
        )
    }
}
