/*
 * Draws the slip's header from its nickname, date, avatar and loyaltyId, and forwards profile
 * clicks to onTextClick.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ProfileTextSection(
    private val slip: TipsterSlipUiItem,
    private val onTextClick: (String) -> Unit
) {
    @Composable
    fun renderTextSection() {
        // A null value from the profile click is sent on as an empty string, so onTextClick always
        // receives a String.
        TipsterSlipHeaderItem(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimensions.size2),
            title = slip.nickname,
            date = slip.showDate,
            imageUrl = slip.avatar,
            tipsterName = slip.loyaltyId,
            onTipsterProfileClicked = { onTextClick(it ?: "") }
        )
    }
}
