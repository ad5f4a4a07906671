package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A custom button-like row filled with a horizontal gradient, clickable only when [enabled].
 *
 * @param modifier [Modifier] modifier for this button.
 * @param text [String] text that will be displayed on the button.
 * @param textColor [Color] color for text.
 * @param colors [List] list of colors that will form the gradient.
 * @param textSize [TextUnit] size of the text.
 * @param elevation [Float] opacity of this button.
 * @param shape [Shape] shape of this button.
 * @param enabled [Boolean] value that determines if this button is clickable.
 * @param onButtonClicked callback that will be called uner click for this button.
 * */
@Composable
fun gradientButton(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = Color.White,
    colors: List<Color>,
    textSize: TextUnit,
    elevation: Float = 1f,
    shape: Shape = MaterialTheme.shapes.small,
    enabled: Boolean = true,
    onButtonClicked: () -> Unit
) {

    // create modifier for the gradient button
    val gradientModifier = modifier
        .fillMaxWidth()
        .graphicsLayer {
            // The parameter named elevation sets the layer's opacity, so text and gradient fade
            // together; 1f is fully opaque.
            this.alpha = elevation
            // Clipping the layer to this shape is what rounds the gradient's corners, because the
            // rect below is drawn without a corner radius.
            this.shape = shape
            clip = true
        }
        .drawWithContent {
            // The gradient is drawn before the content so it sits behind the text. Android's
            // linear gradient shader needs at least two colors, so colors should hold two or more
            // entries.
            drawRoundRect(brush = Brush.horizontalGradient(colors))
            drawContent()
        }
        .ifable(enabled) {
            // This sits before the padding, so taps on the padded edge also count as clicks.
            clickable { onButtonClicked.invoke() }
        }
        .padding(Dimens.contentPadding)

    // the button
    Row(
        modifier = gradientModifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppText(
            text = text,
            fontSize = textSize,
            color = textColor,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

/**
 * A custom [Button] that holds one row which will contain [Icon] and [Text].
 *
 * @param modifier [Modifier] modifier for this button.
 * @param text [String] text that will be displayed on the button.
 * @param icon [Int] resource id of the icon.
 * @param iconColor [Color] color that will tint the icon.
 * @param backgroundColor [Color] container color of the button.
 * @param textColor [Color] color for text.
 * @param shape [Shape] shape of this button.
 * @param border [BorderStroke] border for the button, if you wish to have it.
 * @param enabled [State] state value that determines if this button is enabled.
 * @param onButtonClicked callback that will be called uner click for this button.
 * */
@Composable
fun iconButton(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes icon: Int,
    iconColor: Color = Color.White,
    backgroundColor: Color = ColorPalette.buttonBackground,
    textColor: Color = Color.White,
    shape: Shape = MaterialTheme.shapes.large,
    border: BorderStroke? = null,
    enabled: State<Boolean> = mutableStateOf(true),
    onButtonClicked: () -> Unit
) {
    // The State is read here, so a change to enabled recomposes the button. Zero content padding
    // leaves all horizontal spacing to the inner Row.
    Button(
        onClick = onButtonClicked,
        modifier = modifier,
        enabled = enabled.value,
        shape = shape,
        colors = ButtonDefaults.buttonColors(containerColor = backgroundColor),
        elevation = ButtonDefaults.buttonElevation(),
        border = border,
        contentPadding = PaddingValues(0.dp)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = Dimens.horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(Dimens.contentPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // icon
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .width(16.dp)
                    .aspectRatio(1f),
                tint = iconColor
            )

            // text
            Text(
                text = text,
                color = textColor,
                fontSize = nonScaledSp(18.sp),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}

/**
 * A clickable box with an optional square indicator at its start and a centered single-line label.
 * Clicks and the disabled gradient follow enabled.
 */
@Composable
fun indicatorButton(
    modifier: Modifier = Modifier,
    indicatorText: State<String>,
    text: String,
    indicatorVisible: State<Boolean> = mutableStateOf(true),
    enabled: State<Boolean> = mutableStateOf(true),
    indicatorColor: Color = ColorPalette.indicatorBackground,
    indicatorTextColor: Color = Color.Black,
    textColor: Color = Color.White,
    onButtonClicked: () -> Unit,
) {
    // This is read during composition and captured by the draw lambda below.
    val accentColor = appColors().accent

    Box(
        modifier = modifier
            .clip(MaterialTheme.shapes.small)
            .drawBehind {
                // accent gradient while enabled, disabled gradient otherwise
                val gradientColors = when (enabled.value) {
                    // The same color is given twice because a gradient needs two stops; the result
                    // is a solid accent fill.
                    true -> listOf(accentColor, accentColor)
                    false -> listOf(ColorPalette.disabled1, ColorPalette.disabled2)
                }
                // The clip above rounds this rect to the small shape.
                drawRoundRect(brush = Brush.horizontalGradient(gradientColors))
            }
            .clickable(enabled = enabled.value) {
                onButtonClicked.invoke()
            }
            .padding(horizontal = Dimens.contentPadding),
        contentAlignment = Alignment.TopStart
    ) {
        // The indicator and the label share this Box and overlap. The label's horizontal padding
        // of indicatorSize keeps its text clear of the indicator.
        Box(
            modifier = Modifier.fillMaxHeight(),
            contentAlignment = Alignment.CenterStart
        ) {

            // square indicator at the start of the button
            if (indicatorVisible.value) {
                Box(
                    modifier = Modifier
                        .width(Dimens.indicatorSize)
                        .aspectRatio(1f)
                        .background(indicatorColor, MaterialTheme.shapes.medium),
                    contentAlignment = Alignment.Center
                ) {
                    AppText(
                        modifier = Modifier,
                        text = indicatorText.value,
                        fontSize = 12.sp,
                        color = indicatorTextColor,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }

            // The padding is on both sides, so the label stays centered whether or not the
            // indicator is shown.
            AppText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.indicatorSize),
                text = text,
                fontSize = nonScaledSp(18.sp),
                color = textColor,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}

/**
 * A button that shows playingColors and is clickable only while playing is true. Otherwise it
 * shows idleColors and is disabled.
 */
@Composable
fun playableButton(
    modifier: Modifier = Modifier,
    text: String,
    playing: Boolean = true,
    playingColors: Brush = Brush.horizontalGradient(listOf(appColors().accent, appColors().accent)),
    idleColors: Brush = Brush.horizontalGradient(listOf(ColorPalette.disabled1, ColorPalette.disabled2)),
    textColor: Color = Color.White,
    onButtonClicked: () -> Unit
) {
    val background = when (playing) {
        true -> playingColors
        false -> idleColors
    }

    // An idle button is disabled, so onButtonClicked only fires while playing.
    Button(
        onClick = onButtonClicked,
        modifier = modifier,
        enabled = playing,
        shape = MaterialTheme.shapes.small,
        contentPadding = PaddingValues(0.dp)
    ) {
        // The Button has zero content padding, so this Box fills the whole button and its brush
        // covers the container color.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(background)
                .padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                color = textColor,
                fontSize = nonScaledSp(18.sp),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}
