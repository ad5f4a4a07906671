/*
 * Shows a bottom sheet over a tappable backdrop, with a title image, a close icon, a heading, a
 * continue button, a cancel line and an underlined edit link. PlaceBetPriceChangedScreen is the
 * public entry point: it passes three view model handlers down to PlaceBetPriceChangedContent.
 * That function splits them between the title, which gets the back handler, and the action
 * options, which get the edit and continue handlers. No state is shared beyond these callbacks;
 * each tap simply calls back into the view model.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gr.dorberen.store.ui.powerspinlobby.placebetpricechanged.PlaceBetPriceChangedViewModel

/**
 * Box draws its children in order, so the full-size backdrop comes first and the sheet is laid
 * over it. Taps reach the topmost child first, which means the sheet must stay after the backdrop
 * for its own tap handling to shield it.
 */
@Composable
private fun PlaceBetPriceChangedContent(
    onBackClick: () -> Unit,
    onEditClick: () -> Unit,
    onContinueClick: () -> Unit,
) = Box {
    // Blank area around the sheet; tapping it triggers the back action
    Column(
        modifier = Modifier
            .fillMaxSize()
            .composed {
                // composed is used so that remember can be called inside the modifier chain. With
                // a null indication the backdrop shows no ripple when tapped.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { onBackClick() }
            },
    ) {}

    // clip comes before background so the white fill follows the rounded top corners. Only
    // topStart and topEnd are rounded, so the bottom edge, which meets the screen edge, stays
    // square.
    Column(
        modifier = Modifier
            // Consumes taps on the sheet so they don't reach the blank area behind it
            .composed {
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) {}
            }
            .align(Alignment.BottomCenter)
            .clip(RoundedCornerShape(topStart = Dimensions.cornerRadius, topEnd = Dimensions.cornerRadius))
            .background(Color.White),
    ) {
        PlaceBetPriceChangedTitle(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimensions.horizontalPadding, vertical = Dimensions.size8),
            onClick = onBackClick,
        )

        // Start and end padding match the title's horizontal padding so both sections line up.
        // Only this section adds bottom padding, which spaces the buttons from the screen edge.
        PlaceBetPriceChangedActionOptions(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimensions.horizontalPadding,
                    end = Dimensions.horizontalPadding,
                    bottom = Dimensions.bottomPadding,
                ),
            onEditClick = onEditClick,
            onContinueClick = onContinueClick,
        )
    }
}

@Composable
private fun PlaceBetPriceChangedTitle(modifier: Modifier, onClick: () -> Unit) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimensions.size8),
    ) {
        // The weights add up to 1.1, so on a 330dp row the spacer and icon each get about 30dp and
        // the image about 270dp. The leading spacer matches the icon's share, which keeps the
        // image centred.
        Row {
            Spacer(modifier = Modifier.weight(0.1f))
            Image(
                painter = painterResource(id = R.drawable.title_image),
                contentDescription = "",
                modifier = Modifier
                    .weight(0.9f)
                    .padding(horizontal = Dimensions.size12),
            )
            // aspectRatio(1f) makes the icon's height equal to its weighted width. Padding is
            // applied before clip and clickable, so both the circular clip and the touch area sit
            // inside that padding.
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .weight(0.1f)
                    .aspectRatio(1f)
                    .padding(Dimensions.innerPadding)
                    .clip(CircleShape)
                    .clickable { onClick() },
                tint = getAppColors().iconTint,
            )
        }
        // The explicit fontSize takes precedence over the size in the titleLarge style, while the
        // rest of that style still applies.
        Text(
            text = stringResource(R.string.Text_title),
            modifier = Modifier.fillMaxWidth(),
            fontSize = adjustedFontSize(14.sp),
            style = MaterialTheme.typography.titleLarge,
        )
    }
}

@Composable
private fun PlaceBetPriceChangedActionOptions(
    modifier: Modifier,
    onEditClick: () -> Unit,
    onContinueClick: () -> Unit,
) {
    // Both gradient stops use the same colour, so the brush paints a flat primaryButton fill, and
    // the tile mode makes no visible difference.
    val backgroundBrush = Brush.verticalGradient(
        colors = listOf(getAppColors().primaryButton, getAppColors().primaryButton),
        tileMode = TileMode.Clamp,
    )
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimensions.size8),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // aspectRatio(6f) sets the height to one sixth of the width, so a 300dp-wide button is
        // 50dp tall. A transparent container and zero content padding let the inner Box's brush
        // cover the whole button shape.
        Button(
            onClick = { onContinueClick() },
            modifier = Modifier.aspectRatio(6f),
            shape = MaterialTheme.shapes.extraLarge,
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
                contentColor = Color.White,
            ),
            contentPadding = PaddingValues(0.dp),
        ) {
            // fillMaxSize stretches the Box to the button's full bounds, so the brush fill reaches
            // every edge.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(brush = backgroundBrush),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.Text_continue),
                    modifier = Modifier.padding(horizontal = Dimensions.innerPadding),
                    color = Color.White,
                    fontSize = adjustedFontSize(19.sp),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
        }
        Text(
            text = stringResource(R.string.Text_cancel),
            color = Color.Black,
            fontSize = adjustedFontSize(14.sp),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The edit link uses the same ripple-free click as the backdrop, so the underline is its
        // only visual cue that it can be tapped.
        Text(
            text = stringResource(R.string.Text_edit),
            modifier = Modifier.composed {
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { onEditClick() }
            },
            color = Color.Black,
            fontSize = adjustedFontSize(18.sp),
            textDecoration = TextDecoration.Underline,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

/**
 * Bound method references are passed down, which means the private composables depend only on
 * plain lambdas and not on the view model type.
 */
@Composable
fun PlaceBetPriceChangedScreen(viewModel: PlaceBetPriceChangedViewModel) {
    // The blank area and the close icon both go to onCloseClick.
    PlaceBetPriceChangedContent(
        onBackClick = viewModel::onCloseClick,
        onEditClick = viewModel::onEditClick,
        onContinueClick = viewModel::onContinueClick,
    )
}
