/*
 * Lays out a favorites-list header row with an optional tipster header on the left and a
 * select-all checkbox on the right.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Header item of the favorites list:
 * optional tipster slip header + select checkbox.
 */
@Composable
fun TipsterMyFavoritesHeaderItem(
    username: String,
    date: String,
    tipsterProfileImageText: String?,
    tipsterProfileImageUrl: String?,
    check: State<Boolean>,
    onTipsterProfileClicked: (String) -> Unit,
    onSelectClicked: (Boolean) -> Unit,
) {
    // SpaceBetween pushes the checkbox to the end, and when the tipster header is present, its
    // weight of 1 takes up the remaining width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimensions.size8),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the image URL decides whether the tipster header appears, so a null image text
        // still shows it and passes a null name.
        if (tipsterProfileImageUrl != null) {
            TipsterSlipHeaderItem(
                modifier = Modifier.weight(1f),
                title = username,
                date = date,
                imageUrl = tipsterProfileImageUrl,
                tipsterName = tipsterProfileImageText,
                onTipsterProfileClicked = { it?.let(onTipsterProfileClicked) },
            )
            // The size4 gap is added only alongside the tipster header, so a checkbox on its own
            // has no leading space.
            Spacer(modifier = Modifier.width(Dimensions.size4))
        }

        SelectAllCheckbox(
            checked = check,
            onSelectClicked = { onSelectClicked(it) },
        )
    }
}
