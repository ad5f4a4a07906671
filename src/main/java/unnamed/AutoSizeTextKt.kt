/*
 * Shrinks Compose text until it fits the space it is given, with one variant for a plain String
 * and one for an AnnotatedString that follow the same flow. Each variant keeps two remembered
 * states: the current font size, seeded from textSize, and a flag that allows drawing. Text
 * reports every layout to a callback. An overflowing layout writes a smaller size, which the next
 * composition reads, and a fitting layout sets the flag so the draw modifier stops suppressing the
 * content. Oversized layouts that come before the first fit are therefore never drawn.
 */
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
 * Renders a String at the size reached by repeated 10% shrinking from textSize, and passes the
 * remaining parameters straight to Text.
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
    // remember has no key, so the size is seeded from textSize only on the first composition;
    // passing a different textSize on a later call does not reset it.
    val textSizeState = remember { mutableStateOf(textSize) }
    // Starts false so nothing is drawn before a layout has been checked, and nothing here ever
    // sets it back to false.
    val drawEnabledState = remember { mutableStateOf(false) }
    val onDraw = { contentDrawScope: ContentDrawScope -> drawPlainContent(drawEnabledState, contentDrawScope) }
    // The draw step is chained after the caller's modifier, so it gates only the text itself and
    // not what the caller's own modifiers draw.
    val drawModifier = modifier.drawWithContent(onDraw)
    // Runs after every layout of the Text, and the size it writes is read back at the fontSize
    // argument below, which drives the next attempt.
    val onLayout = { textLayoutResult: TextLayoutResult -> onPlainTextLayout(textSizeState, drawEnabledState, textLayoutResult) }
    // Reading textSizeState here, during composition, subscribes this function to it, so each
    // write from onLayout triggers a recomposition with the new size.
    Text(
        text = text,
        modifier = drawModifier,
        color = color,
        fontSize = readTextSize(textSizeState),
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
        onTextLayout = onLayout,
        style = style
    )
}

/**
 * Works the same way as AutoSizeText but for an AnnotatedString. A null style falls back to
 * LocalTextStyle.current at the call to Text, whereas the String variant takes that value as its
 * parameter default.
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
    val textSizeState = remember { mutableStateOf(textSize) }
    val drawEnabledState = remember { mutableStateOf(false) }
    val onDraw = { contentDrawScope: ContentDrawScope -> drawAnnotatedContent(drawEnabledState, contentDrawScope) }
    val drawModifier = modifier.drawWithContent(onDraw)
    val onLayout = { textLayoutResult: TextLayoutResult -> onAnnotatedTextLayout(textSizeState, drawEnabledState, textLayoutResult) }
    Text(
        text = text,
        modifier = drawModifier,
        color = color,
        fontSize = readAnnotatedTextSize(textSizeState),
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
        onTextLayout = onLayout,
        style = style ?: LocalTextStyle.current
    )
}

/**
 * These state accessors are duplicated for the annotated and plain variants and behave
 * identically.
 */
private fun readAnnotatedTextSize(textSizeState: MutableState<TextUnit>): TextUnit {
    return textSizeState.value
}

private fun writeAnnotatedTextSize(textSizeState: MutableState<TextUnit>, value: TextUnit) {
    val element: TextUnit = value
    textSizeState.value = element
}

private fun readAnnotatedDrawEnabled(drawEnabledState: MutableState<Boolean>): Boolean {
    return drawEnabledState.value
}

private fun writeAnnotatedDrawEnabled(drawEnabledState: MutableState<Boolean>, value: Boolean) {
    val element: Boolean = value
    drawEnabledState.value = element
}

// Content is drawn only once the text has been laid out without overflowing.
private fun drawAnnotatedContent(drawEnabledState: MutableState<Boolean>, drawScope: ContentDrawScope) {
    if (readAnnotatedDrawEnabled(drawEnabledState)) {
        drawScope.drawContent()
    }
}

// Shrinks the font size by 10% on every overflowing layout until the text fits.
private fun onAnnotatedTextLayout(
    textSizeState: MutableState<TextUnit>,
    drawEnabledState: MutableState<Boolean>,
    textLayoutResult: TextLayoutResult
) {
    // Both width and height must fit. For example, a single line wider than the box with softWrap
    // false overflows width, and more lines than maxLines overflow height.
    if (!textLayoutResult.didOverflowWidth && !textLayoutResult.didOverflowHeight) {
        writeAnnotatedDrawEnabled(drawEnabledState, true)
    } else {
        val currentSize: TextUnit = readAnnotatedTextSize(textSizeState)
        // Each overflow multiplies the current size by 0.9 and keeps its unit, so 20.sp becomes
        // 18.sp, then 16.2.sp, then 14.58.sp, until a layout fits.
        writeAnnotatedTextSize(textSizeState, currentSize * 0.9)
    }
}

private fun readTextSize(textSizeState: MutableState<TextUnit>): TextUnit {
    return textSizeState.value
}

private fun writeTextSize(textSizeState: MutableState<TextUnit>, value: TextUnit) {
    val element: TextUnit = value
    textSizeState.value = element
}

private fun readPlainDrawEnabled(drawEnabledState: MutableState<Boolean>): Boolean {
    return drawEnabledState.value
}

private fun writePlainDrawEnabled(drawEnabledState: MutableState<Boolean>, value: Boolean) {
    val element: Boolean = value
    drawEnabledState.value = element
}

// Content is drawn only once the text has been laid out without overflowing.
private fun drawPlainContent(drawEnabledState: MutableState<Boolean>, drawScope: ContentDrawScope) {
    // While the flag is false only the text's drawing is skipped; layout still happens, so the
    // component keeps its measured size and space.
    if (readPlainDrawEnabled(drawEnabledState)) {
        drawScope.drawContent()
    }
}

// Shrinks the font size by 10% on every overflowing layout until the text fits.
private fun onPlainTextLayout(
    textSizeState: MutableState<TextUnit>,
    drawEnabledState: MutableState<Boolean>,
    textLayoutResult: TextLayoutResult
) {
    // A fitting layout only sets the flag and leaves the reached size in place, so the size never
    // grows back within this composition.
    if (!textLayoutResult.didOverflowWidth && !textLayoutResult.didOverflowHeight) {
        writePlainDrawEnabled(drawEnabledState, true)
    } else {
        val currentSize: TextUnit = readTextSize(textSizeState)
        writeTextSize(textSizeState, currentSize * 0.9)
    }
}
