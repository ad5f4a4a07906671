/*
 * Draws a prompt card centered over the screen: a cropped banner with a close icon at its top
 * corner, a title, a subtitle, three icon-marked lines and a link. NonLoyaltyPromptScreen binds
 * two view model methods to the stateless NonLoyaltyPromptContent, where the close icon calls the
 * first and the link calls the second. All texts and images come from resources, so nothing here
 * holds state.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import gr.dorberen.store.ui.loyalty.nonloyaltyprompt.viewmodel.NonLoyaltyPromptViewModel

@Composable
private fun NonLoyaltyPromptContent(
    onClosePrompt: () -> Unit,
    onSubscribe: () -> Unit,
) {
    // The outer Box fills the screen only to give the card a full-size area to be centered in.
    Box(modifier = Modifier.fillMaxSize()) {
        // Padding comes before background, so the card is drawn inset by size16 on each side and
        // the gap shows whatever lies behind it; align centers the card both ways in the Box.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimensions.size16)
                    .background(
                        color = MaterialTheme.colorScheme.background,
                        shape = RoundedCornerShape(Dimensions.size8),
                    ).align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(Dimensions.size8),
        ) {
            Box {
                // The background shape rounds the card but does not clip its children, so the
                // image clips its own top corners with the same size8 radius. At 300dp width,
                // aspectRatio 2.4 gives a 125dp tall banner, and Crop trims the overflow.
                Image(
                    painter = painterResource(id = R.drawable.il_toto7),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .aspectRatio(2.4f)
                            .clip(RoundedCornerShape(topStart = Dimensions.size8, topEnd = Dimensions.size8)),
                    contentScale = ContentScale.Crop,
                )
                // Order matters here: size and aspect are set first, then padding, so clip and
                // clickable cover only the inner circle. With a 300dp card, the icon slot is 36dp
                // square and the tappable circle is 20dp.
                Icon(
                    painter = painterResource(id = R.drawable.ic_cross),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .fillMaxWidth(0.12f)
                            .aspectRatio(1f)
                            .align(Alignment.TopEnd)
                            .padding(Dimensions.size8)
                            .clip(CircleShape)
                            .clickable { onClosePrompt.invoke() },
                    tint = appColors().iconPrimary,
                )
            }
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimensions.size16, vertical = Dimensions.size8),
            ) {
                Text(
                    text = stringResource(id = R.string.loyalty_prompt_subscribe_to_tag),
                    modifier =
                        Modifier
                            .fillMaxWidth(),
                    color = appColors().textPrimary,
                    fontSize = scaledSp(18.sp),
                    style = MaterialTheme.typography.displaySmall,
                )
                Text(
                    text = stringResource(id = R.string.loyalty_prompt_subscribe_to_tag_rest),
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(vertical = Dimensions.size8),
                    color = appColors().textPrimary,
                    fontSize = scaledSp(16.sp),
                    style = MaterialTheme.typography.headlineMedium,
                )
                // Rows render in call order, each a fixed bullet icon followed by its string.
                NonLoyaltyTextWithIcon(R.string.loyalty_prompt_login_text)
                NonLoyaltyTextWithIcon(R.string.loyalty_prompt_bank_account_text)
                NonLoyaltyTextWithIcon(R.string.loyalty_prompt_identification_text)
                val createAccountText = stringResource(id = R.string.loyalty_prompt_go_to_account_btn)
                LinkText(
                    createAccountText,
                    onSubscribe,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(top = Dimensions.size8),
                    fontSize = scaledSpWithFactor(12.sp, 1.4f),
                    style = MaterialTheme.typography.titleLarge,
                    maxLines = 1,
                )
            }
        }
    }
}

@Composable
fun NonLoyaltyPromptScreen(viewModel: NonLoyaltyPromptViewModel) {
    // Method references pass the view model's functions straight down as the close and link
    // callbacks.
    NonLoyaltyPromptContent(
        onClosePrompt = viewModel::triggerFirstPrompt,
        onSubscribe = viewModel::triggerSecondPrompt,
    )
}

@Composable
private fun NonLoyaltyTextWithIcon(
    @StringRes textRes: Int,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Weights 0.1 and 0.9 split the row width 1:9. The end padding sits inside the icon's
        // tenth, and aspectRatio squares what remains, so a 268dp row leaves an icon of about
        // 18.8dp.
        Icon(
            painter = painterResource(id = R.drawable.ic_item),
            contentDescription = null,
            modifier =
                Modifier
                    .padding(end = Dimensions.size8)
                    .weight(0.1f)
                    .aspectRatio(1f),
            tint = appColors().iconSecondary,
        )
        Text(
            text = stringResource(id = textRes),
            modifier =
                Modifier
                    .weight(0.9f),
            color = appColors().textPrimary,
            fontSize = scaledSp(14.sp),
        )
    }
}
