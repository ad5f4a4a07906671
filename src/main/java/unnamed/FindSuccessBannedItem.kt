/*
 * Shows a ban notice: an icon beside auto-sized text, both centered in a column. The text is built
 * from a string resource chosen by the item and formatted with the ban date, plus two highlight
 * phrases styled bold and underlined.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.collections.immutable.persistentListOf
import gr.dorberen.store.ui.findsuccess.model.LotteryMessageUiItem

@Composable
fun FindSuccessBannedItem(
    modifier: Modifier = Modifier,
    item: LotteryMessageUiItem,
    bannedDate: String,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimensions.columnSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Nothing renders unless description is non-null; otherwise the column stays empty.
        item.description?.also {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(Dimensions.size16),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Unspecified tint draws the drawable in its own colors at a fixed 24 dp, and the
                // empty content description adds no spoken label.
                Icon(
                    painter = painterResource(id = R.drawable.bannedIcon),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp),
                    tint = Color.Unspecified
                )
                // The description string is parsed with toInt as a resource id, so non-numeric
                // text throws NumberFormatException; bannedDate fills that resource's format
                // argument.
                val message = stringResource(id = it.toInt(), bannedDate)
                // Both highlight strings are also formatted with bannedDate and passed as
                // annotations with bold weight and underline. The base style keeps normal weight
                // and unspecified color at 16 sp.
                AutoSizeTextWithAnnotatedString(
                    text = rememberAnnotatedText(
                        baseText = message,
                        annotations = persistentListOf(
                            TextElement.createPlainText(
                                stringResource(
                                    R.string.bannedHighlightFirst,
                                    bannedDate
                                )
                            ),
                            TextElement.createPlainText(
                                stringResource(
                                    R.string.bannedHighlightSecond,
                                    bannedDate
                                )
                            ),
                        ),
                        fontWeight = FontWeight.Bold,
                        textDecoration = TextDecoration.Underline,
                    ),
                    textSize = 16.sp,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = Color.Unspecified,
                        fontWeight = FontWeight.Normal,
                    ),
                )
            }
        }
    }
}
