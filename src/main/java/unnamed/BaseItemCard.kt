package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Base composable for list item cards with consistent styling.
 *
 * @param modifier Modifier for the card
 * @param isFirst Whether this is the first item in a group (affects corner shapes and top padding)
 * @param isLast Whether this is the last item in a group (affects corner shapes and bottom padding)
 * @param iconSize Size of the circular icon background
 * @param backgroundColor Color of the circular icon background
 * @param icon Drawable resource of the icon
 * @param iconTint Color to apply to the icon
 * @param title Main text displayed on the card
 * @param titleColor Color of the title text
 * @param subtitle Secondary composable content shown below the title
 * @param amount Amount string to display on the right
 * @param amountColor Color of the amount text
 * @param showAction Whether to show an action button below the texts
 * @param actionContentDescription Text passed to the action button
 * @param onAction Callback when action button is pressed
 */
@Composable
fun BaseItemCard(
    modifier: Modifier = Modifier,
    isFirst: Boolean = true,
    isLast: Boolean = true,
    iconSize: Dp = Dimensions.size64,
    backgroundColor: Color,
    @DrawableRes icon: Int,
    iconTint: Color = Color.Unspecified,
    title: String,
    titleColor: Color,
    subtitle: @Composable () -> Unit,
    amount: String,
    amountColor: Color,
    showAction: Boolean = false,
    actionContentDescription: String = "",
    onAction: () -> Unit = {}
) {
    // Determine shape based on position in group
    val shape = when {
        // Both flags are checked first; otherwise a single item would fall into the isFirst branch
        // and get square bottom corners.
        isFirst && isLast -> RoundedCornerShape(Dimensions.cornerRadius) // Single item card - all corners rounded
        isFirst -> RoundedCornerShape(topStart = Dimensions.cornerRadius, topEnd = Dimensions.cornerRadius)
        isLast -> RoundedCornerShape(bottomStart = Dimensions.cornerRadius, bottomEnd = Dimensions.cornerRadius)
        else -> RoundedCornerShape(0.dp) // All corners square for middle items
    }

    // Determine padding based on position in group
    val topPadding = if (isFirst) Dimensions.spacing else 0.dp
    // Middle items get no vertical padding, so consecutive cards touch and read as one group;
    // spacing appears only above the first and below the last.
    val bottomPadding = if (isLast) Dimensions.spacing else 0.dp

    // The padding comes before graphicsLayer, so the shadow and clip apply to the card bounds
    // only, not to the outer spacing.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Dimensions.size16)
            .padding(top = topPadding, bottom = bottomPadding)
            .graphicsLayer {
                // The shadow is drawn here rather than by the Card (its elevation is 0.dp), so it
                // follows the position-dependent shape and is not drawn twice.
                shadowElevation = 1.dp.toPx()
                // This must be the same shape passed to the Card, or the shadow outline and clip
                // would not match the visible corners.
                this.shape = shape
                // Clipping keeps the content inside the rounded corners of the first and last
                // items.
                clip = true
            },
        shape = shape,
        colors = CardColors(
            containerColor = getAppColors().surface,
            contentColor = getAppColors().onSurface,
            disabledContainerColor = getAppColors().surface.copy(alpha = 0.4f),
            disabledContentColor = getAppColors().onSurface.copy(alpha = 0.4f)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimensions.size16),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Left section: Icon on a circular background
            Box(
                modifier = Modifier
                    .size(iconSize)
                    .clip(CircleShape)
                    .background(backgroundColor),
                contentAlignment = Alignment.Center
            ) {
                // A null description makes accessibility services skip the icon; the title carries
                // the readable text.
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = iconTint
                )
            }

            Spacer(modifier = Modifier.width(Dimensions.size16))

            // The weight gives the text column all width left after the fixed icon and spacer.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(Dimensions.spacing)
            ) {
                // The inner weighted column lets the amount keep its natural width while a long
                // title wraps instead of pushing the amount off the card.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Title and subtitle
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(Dimensions.spacing)
                    ) {
                        Text(
                            text = title,
                            color = titleColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )

                        // Render subtitle content
                        subtitle()
                    }

                    // Right section: Amount
                    Text(
                        text = amount,
                        modifier = Modifier.widthIn(min = Dimensions.size5),
                        color = amountColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.End
                    )
                }

                // Action button (if enabled)
                if (showAction) {
                    // The button sits inside the text column, so it lines up with the title rather
                    // than the icon.
                    ShowQrCodeButton(actionContentDescription, onAction)
                }
            }
        }
    }
}

/**
 * Standard subtitle content helper for display-only info.
 * Use this for consistent subtitle text styling across cards.
 */
@Composable
fun SubtitleText(text: String, modifier: Modifier = Modifier, color: Color = getAppColors().onSurface) =
    Text(
        text = text,
        modifier = modifier.alpha(0.6f),
        color = color,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
    )
