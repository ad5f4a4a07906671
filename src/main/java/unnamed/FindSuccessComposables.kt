package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * Shows the icon, then only the parts whose resource ids are non-null. A null title, subtitle or
 * body drops that element.
 */
@Composable
fun FindSuccessEligibleLoyaltyTicketItem(
    modifier: Modifier,
    title: Int?,
    subtitle: Int?,
    body: Int?,
    action: Int?,
    onDeeplinkFromMessageClicked: (deeplink: Int?) -> Unit
) {
    Column(
        modifier = modifier
            .padding(Dimensions.size16),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size16),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon takes 40% of the column width; the button below takes 90%.
        Image(
            painter = painterResource(ColorTokens2.icon),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(0.4f)
        )
        title?.let {
            Text(
                text = resourceString(it),
                color = Color2.white,
                fontSize = FontScaling.scaledSize(18.sp),
                fontWeight = FontWeight.Bold
            )
        }
        subtitle?.let {
            Text(
                text = resourceString(it),
                modifier = Modifier.fillMaxWidth(),
                color = Color2.white,
                fontSize = FontScaling.scaledSize(14.sp),
                textAlign = TextAlign.Center
            )
        }
        // The button label comes from body. A click passes action, which may be null, to the
        // callback, not the label. With body null there is no button, even if action is set.
        body?.let {
            FilledButton(
                text = resourceString(it),
                onClick = {
                    onDeeplinkFromMessageClicked(action)
                },
                modifier = Modifier
                    .fillMaxWidth(0.9f),
                fontSize = FontScaling.scaledSize(14.sp, 1.5f),
                maxLines = 1,
                containerColor = AppTheme.colors().accent,
                borderColor = AppTheme.colors().accent
            )
        }
    }
}
