/*
 * Two stateless Compose pieces for a draw-details screen. The first lays out prize categories as
 * equal-width tabs, each with a label and an indicator bar coloured by the category's isSelected
 * flag, and passes the tapped category to onClick. It changes no selection itself, so the caller
 * must supply an updated list to move the highlight. The second wraps drawn numbers into centred
 * rows of balls and takes each ball's colours from the caller's resource IDs, according to the
 * number's state.
 */
package unnamed

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

@Composable
fun DrawDetailsKinoPrizeCategoriesItem(
    prizeCategoriesList: List<PrizeCategory>,
    onClick: (category: PrizeCategory) -> Unit
) {
    Row {
        for (prizeCategory in prizeCategoriesList) {
            // Every column gets the same weight, so the row's width is split equally however many
            // categories there are. Because weights are relative, five categories would each take
            // a fifth.
            Column(
                modifier = Modifier
                    .weight(weight = 0.25f)
                    .clickable(onClick = { onClick.invoke(prizeCategory) }),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = prizeCategory.textResId),
                    modifier = Modifier.padding(vertical = Dimensions.size2),
                    color = colorResource(id = if (prizeCategory.isSelected) AmountColors.selected else AmountColors.unselectedText),
                    fontSize = adjustedFontSize(12.sp),
                    style = AppTheme.typography.labelStyle
                )
                // The indicator bar spans 90% of its column, which leaves a gap between
                // neighbouring tabs. When unselected it uses its own colour, separate from the
                // label text's.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth(fraction = 0.9f)
                        .height(height = Dimensions.size4)
                        .background(
                            color = colorResource(id = if (prizeCategory.isSelected) AmountColors.selected else AmountColors.unselectedIndicator),
                            shape = RoundedCornerShape(Dimensions.cornerRadius)
                        )
                )
            }
        }
    }
}

@Composable
fun DrawDetailsKinoResultItem(
    numbers: List<DrawNumber>,
    @ColorRes backgroundResId: Int,
    @ColorRes normalBackgroundColorResId: Int,
    @ColorRes normalTextColorResId: Int,
    @ColorRes selectedBackgroundColorResId: Int,
    @ColorRes selectedTextColorResId: Int,
    @ColorRes specialBackgroundColorResId: Int,
    @ColorRes specialTextColorResId: Int
) {
    val context = LocalContext.current
    // Ball size follows screen width: a width of 360 gives 30 per ball, so fewer than twelve fit
    // on a row once padding is taken off, and FlowRow wraps the rest.
    val size = getScreenWidth(context.resources) / 12f
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = backgroundResId))
            .padding(all = Dimensions.size6),
        horizontalArrangement = Arrangement.Center
    ) {
        numbers.forEach { number ->
            Ball(
                size = size,
                text = number.value ?: "",
                backgroundColor = when (number.state) {
                    // Both when expressions must cover every DrawNumberState, so a new state needs
                    // a branch here and in the text-colour choice below. A null value is drawn as
                    // a ball with empty text.
                    DrawNumberState.DEFAULT -> normalBackgroundColorResId
                    DrawNumberState.SELECTED -> selectedBackgroundColorResId
                    DrawNumberState.SPECIAL -> specialBackgroundColorResId
                },
                textColor = when (number.state) {
                    DrawNumberState.DEFAULT -> normalTextColorResId
                    DrawNumberState.SELECTED -> selectedTextColorResId
                    DrawNumberState.SPECIAL -> specialTextColorResId
                }
            )
        }
    }
}
