/*
 * Shows a missions tooltip over a full-screen scrim while a Boolean state is true.
 * LobbyMissionsTooltip reads that state and composes the private content only when it is true,
 * forwarding both callbacks. Inside, taps on the scrim and on the close icon go to the close
 * callback, and the outlined button goes to the button callback. Taps elsewhere on the card are
 * absorbed. Nothing here changes the state, so the tooltip stays visible until the caller sets it
 * to false.
 */
package unnamed

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LobbyMissionsTooltip(
    showMissionsTooltip: State<Boolean>,
    onCloseTooltipClicked: () -> Unit,
    onButtonClicked: () -> Unit
) {
    // Reading value during composition subscribes this function to the state, so when the caller
    // sets it to false the content leaves composition on the next recomposition.
    if (showMissionsTooltip.value) {
        LobbyMissionsTooltipsContent(
            onCloseClick = { onCloseTooltipClicked() },
            onButtonClick = { onButtonClicked() }
        )
    }
}

@Composable
private fun LobbyMissionsTooltipsContent(
    onCloseClick: () -> Unit,
    onButtonClick: () -> Unit,
) {
    val configuration: Configuration = LocalConfiguration.current
    // The gap below the card grows with screen width: a 360dp-wide screen gives 360 / 5.5 ≈
    // 65.5dp, and iconPadding is added to that further down.
    val tooltipBottomPadding: Dp = (configuration.screenWidthDp / 5.5f).dp
    val tooltipShape = TooltipShape(16f, 12f, 0.75f, 2)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.scrim())
            // Tapping outside the tooltip closes it, without a ripple
            .composed {
                // composed gives the modifier a composition scope, so remember can keep one
                // interaction source across recompositions.
                val interactionSource = remember { MutableInteractionSource() }
                clickable(interactionSource = interactionSource, indication = null) { onCloseClick() }
            },
        contentAlignment = Alignment.BottomEnd
    ) {

        // clickable is applied before padding, so the no-op handler also covers the padded margins
        // and taps there do not fall through to the scrim.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                // Swallows taps on the tooltip so they don't reach the closing backdrop
                .composed {
                    val interactionSource = remember { MutableInteractionSource() }
                    clickable(interactionSource = interactionSource, indication = null) {}
                }
                .padding(horizontal = Dimensions.horizontalPadding)
                .padding(bottom = tooltipBottomPadding + Dimensions.iconPadding)
        ) {

            // Padding comes after background, so the content is inset inside the tooltip shape
            // instead of the shape being shrunk.
            Column(
                modifier = Modifier
                    .background(ColorPalette.tooltipBackground(), tooltipShape)
                    .padding(Dimensions.tooltipPadding),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The image and the close icon are drawn over the top of the card, so the separate
                // start and end paddings set how far the title sits from them.
                Text(
                    text = stringResource(R.string.lobby_missions_info_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = Dimensions.titleStartPadding,
                            top = Dimensions.tooltipPadding,
                            end = Dimensions.titleEndPadding,
                            bottom = Dimensions.tooltipPadding
                        ),
                    color = appColors().highlight,
                    fontSize = nonScaledSp(14.sp),
                    style = AppTheme.typography.titleStyle
                )

                // aspectRatio(6f) derives the height from the width, so a 300dp-wide button is
                // 50dp tall. clip comes before clickable so the press ripple stays inside the
                // rounded corners.
                Box(
                    modifier = Modifier
                        .padding(horizontal = Dimensions.horizontalPadding)
                        .aspectRatio(6f)
                        .border(
                            width = Dimensions.borderWidth,
                            color = appColors().highlight,
                            shape = RoundedCornerShape(Dimensions.buttonCornerRadius)
                        )
                        .background(Color.Transparent, RoundedCornerShape(Dimensions.buttonCornerRadius))
                        .clip(RoundedCornerShape(Dimensions.buttonCornerRadius))
                        .clickable { onButtonClick() },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.lobby_missions_info_content),
                        color = appColors().highlight,
                        fontSize = nonScaledSp(14.sp),
                        style = AppTheme.typography.buttonStyle
                    )
                }
            }

            // This icon is aligned to the top end of the padded box and calls the same close
            // handler as the scrim. The circular clip bounds its ripple.
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = Dimensions.iconPadding, end = Dimensions.iconPadding)
                    .size(24.dp)
                    .clip(CircleShape)
                    .clickable { onCloseClick() },
                tint = Color.White
            )

            // The image is declared last, so it draws above the card and the icon. It is 17% of
            // the box's width (a 340dp box gives about 57.8dp) and square. The negative offset
            // moves it up and left past the top-start corner without changing the layout of the
            // other children.
            Image(
                painter = painterResource(R.drawable.img_missions_tooltip),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(0.17f)
                    .aspectRatio(1f)
                    .offset(x = -Dimensions.titleStartPadding, y = -Dimensions.titleStartPadding)
                    .align(Alignment.TopStart)
            )
        }
    }
}
