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
    // The callbacks are wrapped in new lambdas instead of being passed through directly.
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
    // The background comes before padding, so the padded area is also filled with the primary
    // color and shaped by the corner shape.
    Row(
        modifier = Modifier
            .background(getAppColors().primary, cornerShape(Dimensions.Size2))
            .padding(
                start = Dimensions.Size6,
                end = Dimensions.Size6,
                top = Dimensions.Size6,
                bottom = Dimensions.Size2
            ),
        horizontalArrangement = Arrangement.spacedBy(
            space = Dimensions.Size32,
            alignment = Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image opens the chatbot and the icon closes it. Both use noRippleClickable, so taps
        // show no ripple.
        Image(
            painter = painterResource(id = ColorTokens2.O3),
            contentDescription = stringResource(id = ResourceIds.v1),
            modifier = Modifier
                .size(Dimensions.Size8)
                .noRippleClickable { onChatbotOpenClicked() },
        )

        Icon(
            painter = painterResource(id = ColorTokens2.w),
            contentDescription = stringResource(id = ResourceIds.Z2),
            tint = getAppColors().onPrimary,
            modifier = Modifier
                .size(Dimensions.Size80)
                .noRippleClickable { onChatbotCloseClicked() }
        )
    }
}
