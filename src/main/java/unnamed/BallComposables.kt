/*
 * Draws round number balls as composables: a square box sized from a pixel width, filled with a
 * pill-shaped background colour, showing either auto-sized text or an icon. Ball swaps in a
 * separate background colour when the text is exactly "+", while SuperscriptBall paints an outline
 * layer in a given or default shape behind an inset pill and renders annotated text at a fixed
 * 12.sp base size.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource

@Composable
internal fun Ball(
    size: Float,
    text: String,
    icon: Int? = null,
    textSize: TextUnit = 12.sp,
    textColor: Int = R.color.ball_text,
    backgroundColor: Int = R.color.ball_background,
) {
    // The background resource is overridden only for the exact string "+"; any other text, such as
    // " +" or "++", keeps backgroundColor.
    var bc = backgroundColor
    if (text == "+") {
        bc = R.color.ball_plus_background
    }
    // size is given in pixels
    val sizeDp = with(LocalDensity.current) { size.toDp() }
    // Padding is applied before background, so the coloured pill is inset by Dimensions.size1Alt
    // inside the square and that margin stays uncoloured.
    Box(
        modifier = Modifier
            .width(sizeDp)
            .aspectRatio(1f)
            .padding(Dimensions.size1Alt)
            .background(
                color = colorResource(bc),
                shape = PillShape
            ),
        contentAlignment = Alignment.Center,
    ) {
        if (icon == null) {
            AutoSizeText(
                text = text,
                textSize = textSize,
                color = colorResource(textColor),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.ballText
            )
        } else {
            val painter = painterResource(id = icon)
            Image(painter = painter, contentDescription = null)
        }
    }
}

@Composable
internal fun SuperscriptBall(
    size: Float,
    text: AnnotatedString,
    shape: Shape?,
    textColor: Int = R.color.ball_text,
    backgroundColor: Int = R.color.ball_background,
) {
    // size is given in pixels
    val sizeDp = with(LocalDensity.current) { size.toDp() }
    // Modifier order matters here: the outline colour fills the whole square first, then the
    // padding insets the pill, so the outline shows as a band around it.
    Box(
        modifier = Modifier
            .width(sizeDp)
            .aspectRatio(1f)
            .background(color = BallOutlineColor, shape = shape ?: DefaultBallShape)
            .padding(Dimensions.size1Alt)
            .background(shape = PillShape, color = colorResource(backgroundColor)),
        contentAlignment = Alignment.Center,
    ) {
        AutoSizeTextWithAnnotatedString(
            text = text,
            textSize = 12.sp,
            color = colorResource(textColor),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.ballText
        )
    }
}
