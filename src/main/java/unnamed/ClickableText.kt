/*
 * Renders annotated text and reports which character offset the user tapped. Each layout pass
 * stores its TextLayoutResult in remembered state, and the tap handler reads that stored layout to
 * convert the tap position into a character offset before calling onClick.
 */
package unnamed

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun ClickableText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    onClick: (offset: Int) -> Unit
) {
    // Holds the most recent layout; it stays null until the first layout pass completes.
    val layoutResult = remember {
        mutableStateOf<TextLayoutResult?>(null)
    }

    BasicText(
        text = text,
        modifier = modifier
            .pointerInput(onClick) {
                // Keyed on onClick, so a new callback restarts the detector instead of a stale
                // lambda being kept.
                detectTapGestures {
                    // A tap that lands before any layout exists is dropped, and onClick is not
                    // called.
                    layoutResult.value?.let { layout ->
                        val offset = layout.getOffsetForPosition(it)
                        onClick(offset)
                    }
                }
            },
        style = style,
        onTextLayout = {
            layoutResult.value = it
            onTextLayout(it)
        },
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines
    )
}
