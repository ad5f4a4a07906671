/*
 * Draws a chatbot floating button as a horizontal row holding an open image and a close icon. Each
 * element forwards taps to its own callback. The public ChatbotFab only relays the two callbacks
 * to the private ChatbotFabContent, which builds the layout.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

@Composable
fun ChatbotFab(
    onChatbotOpenClicked: () -> Unit,
    onChatbotCloseClicked: () -> Unit
) {
    // Each callback is wrapped in a fresh lambda that just invokes it, so taps reach the caller's
    // functions unchanged.
    ChatbotFabContent(
        onChatbotOpenClicked = { onChatbotOpenClicked() },
        onChatbotCloseClicked = { onChatbotCloseClicked() }
    )
}

@Composable
private fun ChatbotFabContent(
    onChatbotOpenClicked: () -> Unit,
    onChatbotCloseClicked: () -> Unit
) {
    // The background is applied before the padding, so the rounded primary-colored shape covers
    // the padded area. Children are spaced apart and centered both horizontally and vertically.
    Row(
        modifier = Modifier
            .background(getAppColors().primary, shapeFromDp(Dimensions.size2))
            .padding(
                start = Dimensions.size6,
                end = Dimensions.size6,
                top = Dimensions.size6,
                bottom = Dimensions.size2
            ),
        horizontalArrangement = Arrangement.spacedBy(
            space = Dimensions.size32,
            alignment = Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image carries a string resource as its accessibility description, and tapping it
        // calls the open callback through noRippleClickable.
        Image(
            painter = painterResource(id = ColorTokens2.O3),
            contentDescription = stringResource(id = ResourceIds.v1),
            modifier = Modifier
                .size(Dimensions.size8)
                .noRippleClickable { onChatbotOpenClicked() },
        )

        // The icon is tinted with the onPrimary color to contrast with the row's primary
        // background, and tapping it calls the close callback.
        Icon(
            painter = painterResource(id = ColorTokens2.w),
            contentDescription = stringResource(id = ResourceIds.Z2),
            tint = getAppColors().onPrimary,
            modifier = Modifier
                .size(Dimensions.size80)
                .noRippleClickable { onChatbotCloseClicked() }
        )
    }
}
