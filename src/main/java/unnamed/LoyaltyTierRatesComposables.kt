/*
 * Renders a table of loyalty tier rates: a header row, then one row for each rate in the list. The
 * header and the item rows use the same column weights, so the columns line up. The name column
 * takes 1.8 parts, a fixed second column takes 1, and scan and play take 1.35 each. The header's
 * grouped column takes 2.70, which equals 1.35 + 1.35, so its scan and play labels sit above the
 * scan and play values. Every text uses textColor and a font size passed through scaledFontSize.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * Lays out one rate row with the weights 1.8, 1, 1.35 and 1.35. Weights are relative, so the name
 * column gets 1.8 / 5.5, about 33% of the row width.
 */
@Composable
private fun LoyaltyTierRateItem(rate: LoyaltyTierRateUiItem) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimensions.size2),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The name comes from a string resource id and may wrap to two lines, so a long tier name
        // makes the row taller.
        Text(
            text = stringResource(rate.name),
            modifier = Modifier.weight(1.8f / 5f),
            color = Color.textColor(),
            fontSize = scaledFontSize(14.sp),
            maxLines = 2,
            style = TextStyle(fontWeight = FontWeight.Light)
        )
        // Every row shows the same resource here, so this column has the same text in each row.
        Text(
            text = stringResource(ResourceIds.rateSecondColumn),
            modifier = Modifier.weight(1f / 5f),
            color = Color.textColor(),
            fontSize = scaledFontSize(14.sp),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = AppTheme.typography.rowStyle
        )

        // The scan and play values are resolved at composition and kept to one line each.
        Text(
            text = rate.scan.resolve(),
            modifier = Modifier.weight(1.35f / 5f),
            color = Color.textColor(),
            fontSize = scaledFontSize(14.sp),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = AppTheme.typography.rowStyle
        )
        Text(
            text = rate.play.resolve(),
            modifier = Modifier.weight(1.35f / 5f),
            color = Color.textColor(),
            fontSize = scaledFontSize(14.sp),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = AppTheme.typography.rowStyle
        )
    }
}

@Composable
fun LoyaltyTierRatesHeader(
    modifier: Modifier = Modifier
) {
    // The tinted background is applied before padding, so it fills the padded area. The color is
    // the background color at 60% alpha.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                Color.backgroundColor().copy(alpha = 0.6f),
                shapeFromDp(Dimensions.size2)
            )
            .padding(Dimensions.size2),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(ResourceIds.ratesHeaderFirst),
            modifier = Modifier.weight(1.8f / 5f),
            color = Color.textColor(),
            fontSize = scaledFontSize(14.sp),
            maxLines = 1,
            style = AppTheme.typography.headerStyle
        )
        Text(
            text = stringResource(ResourceIds.ratesHeaderSecond),
            modifier = Modifier.weight(1f / 5f),
            color = Color.textColor(),
            fontSize = scaledFontSize(14.sp),
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = AppTheme.typography.headerStyle
        )
        // The weight 2.70 matches the two 1.35 item columns below, so the nested Scan and Play
        // labels sit over their values.
        Column(
            modifier = Modifier.weight(2.70f / 5f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(ResourceIds.ratesHeaderGroup),
                color = Color.textColor(),
                fontSize = scaledFontSize(14.sp),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.headerStyle
            )
            // Headers Row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The sub-labels use 12sp instead of 14sp to fit two labels inside one grouped
                // column.
                Text(
                    text = stringResource(ResourceIds.ratesHeaderScan),
                    color = Color.textColor(),
                    fontSize = scaledFontSize(12.sp),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.headerStyle
                )
                Text(
                    text = stringResource(ResourceIds.ratesHeaderPlay),
                    color = Color.textColor(),
                    fontSize = scaledFontSize(12.sp),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.headerStyle
                )
            }
        }
    }
}

/**
 * Composes every row eagerly in list order inside a plain Column, so a long list composes all of
 * its items at once. An empty list gives an empty column.
 */
@Composable
fun LoyaltyTierRatesItem(
    rates: List<LoyaltyTierRateUiItem>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        rates.forEach { item ->
            LoyaltyTierRateItem(rate = item)
        }
    }
}
