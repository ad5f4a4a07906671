/*
 * Lays out a bet's stake and potential return side by side: a left-aligned stake column and a
 * right-aligned returns column. Each column has weight 1f, so the two split the row width equally.
 * Each column stacks a single-line label over its value. When showBoost is true, a boost tag drawn
 * on boostColor sits just before the return value. Styles and colors default to SBTheme values and
 * can be overridden for each text.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape

@Composable
fun MyBetsStakeAndReturns(
    stakeLabel: String,
    stakeValue: String,
    returnLabel: String,
    returnValue: String,
    modifier: Modifier = Modifier,
    stakeLabelStyle: TextStyle = SBTheme.typography.labelStyle,
    stakeValueStyle: TextStyle = SBTheme.typography.valueStyle,
    returnLabelStyle: TextStyle = SBTheme.typography.labelStyle,
    returnValueStyle: TextStyle = SBTheme.typography.returnValueStyle,
    valueColor: Color = SBTheme.colors.value,
    labelColor: Color = SBTheme.colors.label,
    boostColor: Color = SBTheme.colors.boost,
    showBoost: Boolean = false
) {
    // The caller's modifier comes before the 12.dp vertical padding, so any size or background it
    // sets includes that padding.
    Row(modifier = modifier.padding(vertical = 12.dp)) {
        // Stake column
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 6.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Labels are kept to one line and end with an ellipsis when too long. Values have no
            // such limit and may wrap.
            Text(
                text = stakeLabel,
                style = stakeLabelStyle,
                color = labelColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = stakeValue,
                style = stakeValueStyle, color = valueColor
            )
        }

        // Returns column
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.End) {
            Text(
                text = returnLabel,
                style = returnLabelStyle, color = labelColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // Value and Boost tag
            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The tag uses the SBTheme value color and style rather than the passed valueColor
                // or styles, so overriding those does not change it.
                if (showBoost) {
                    Text(
                        text = stringResource(R.string.my_bets_boost),
                        modifier = Modifier
                            .background(boostColor, shape = RoundedCornerShape(2.dp))
                            .padding(2.dp),
                        color = SBTheme.colors.value,
                        style = SBTheme.typography.valueStyle,
                        textAlign = TextAlign.Center
                    )
                    // Keeps a 2.dp gap between the tag and the return value, and is added only
                    // together with the tag.
                    Spacer(modifier = Modifier.width(2.dp))
                }
                Text(
                    text = returnValue,
                    style = returnValueStyle, color = valueColor
                )
            }
        }
    }
}
