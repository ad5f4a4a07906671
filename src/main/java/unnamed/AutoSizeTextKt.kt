package unnamed

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * Draws text at textSize, or smaller if it overflows its bounds. The text stays invisible until a
 * layout fits.
 */
@Composable
public fun AutoSizeText(
    modifier: Modifier = Modifier,
    text: String,
    textSize: TextUnit,
    color: Color = Color.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
) {
    // The start size is taken from textSize on first composition only; later textSize values do
    // not reset this state.
    val c = remember { mutableStateOf(textSize) }
    // Starts false so that layouts which still overflow are never shown. No code here sets it back
    // to false.
    val c1 = remember { mutableStateOf(false) }
    val function1 = { contentDrawScope: ContentDrawScope -> drawPlainContent(c1, contentDrawScope) }
    val modifier2 = modifier.drawWithContent(function1)
    // The callback holds the remembered states, so it survives recompositions triggered by its own
    // writes.
    val function11 = { textLayoutResult: TextLayoutResult -> onPlainTextLayout(c, c1, textLayoutResult) }
    // The fontSize passed here comes from state that the layout callback lowers. This makes the
    // shrinking loop run through recomposition.
    Text(
        text = text,
        modifier = modifier2,
        color = color,
        fontSize = readTextSize(c),
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        onTextLayout = function11,
        style = style
    )
}

/**
 * Same as AutoSizeText for an AnnotatedString. A null style falls back to LocalTextStyle.current.
 */
@Composable
public fun AutoSizeTextWithAnnotatedString(
    modifier: Modifier = Modifier,
    text: AnnotatedString,
    textSize: TextUnit,
    color: Color = Color.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle? = null,
) {
    val c = remember { mutableStateOf(textSize) }
    val c1 = remember { mutableStateOf(false) }
    val function1 = { contentDrawScope: ContentDrawScope -> drawAnnotatedContent(c1, contentDrawScope) }
    val modifier2 = modifier.drawWithContent(function1)
    val function11 = { textLayoutResult: TextLayoutResult -> onAnnotatedTextLayout(c, c1, textLayoutResult) }
    Text(
        text = text,
        modifier = modifier2,
        color = color,
        fontSize = readAnnotatedTextSize(c),
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        onTextLayout = function11,
        style = style ?: LocalTextStyle.current
    )
}

private fun readAnnotatedTextSize(c: MutableState<TextUnit>): TextUnit {
    return c.value
}

private fun writeAnnotatedTextSize(c: MutableState<TextUnit>, value: TextUnit) {
    val element: TextUnit = value
    c.value = element
}

private fun readAnnotatedDrawEnabled(c: MutableState<Boolean>): Boolean {
    return c.value
}

private fun writeAnnotatedDrawEnabled(c: MutableState<Boolean>, value: Boolean) {
    val element: Boolean = value
    c.value = element
}

// Content is drawn only once the text has been laid out without overflowing.
private fun drawAnnotatedContent(c: MutableState<Boolean>, drawScope: ContentDrawScope) {
    // Skipping drawContent only hides the text. The laid-out text still takes its measured space.
    if (readAnnotatedDrawEnabled(c)) {
        drawScope.drawContent()
    }
}

// Shrinks the font size by 10% on every overflowing layout until the text fits.
private fun onAnnotatedTextLayout(
    c: MutableState<TextUnit>,
    c1: MutableState<Boolean>,
    textLayoutResult: TextLayoutResult
) {
    // Both directions must fit. An overflow in either one shrinks the size again.
    if (!textLayoutResult.didOverflowWidth && !textLayoutResult.didOverflowHeight) {
        writeAnnotatedDrawEnabled(c1, true)
    } else {
        val i: TextUnit = readAnnotatedTextSize(c)
        // Each shrink writes state that fontSize reads during composition, so Text is laid out
        // again and this callback runs again. For example, 20.sp becomes 18.sp and then 16.2.sp.
        writeAnnotatedTextSize(c, i * 0.9)
    }
}

private fun readTextSize(c: MutableState<TextUnit>): TextUnit {
    return c.value
}

private fun writeTextSize(c: MutableState<TextUnit>, value: TextUnit) {
    val element: TextUnit = value
    c.value = element
}

private fun readPlainDrawEnabled(c: MutableState<Boolean>): Boolean {
    return c.value
}

private fun writePlainDrawEnabled(c: MutableState<Boolean>, value: Boolean) {
    val element: Boolean = value
    c.value = element
}

// Content is drawn only once the text has been laid out without overflowing.
private fun drawPlainContent(c: MutableState<Boolean>, drawScope: ContentDrawScope) {
    if (readPlainDrawEnabled(c)) {
        drawScope.drawContent()
    }
}

// Shrinks the font size by 10% on every overflowing layout until the text fits.
private fun onPlainTextLayout(
    c: MutableState<TextUnit>,
    c1: MutableState<Boolean>,
    textLayoutResult: TextLayoutResult
) {
    if (!textLayoutResult.didOverflowWidth && !textLayoutResult.didOverflowHeight) {
        writePlainDrawEnabled(c1, true)
    } else {
        val p: TextUnit = readTextSize(c)
        writeTextSize(c, p * 0.9)
    }
}
