/*
 * Builds span annotations for edited text and keeps editable text state across recreation.
 * annotationsOf uses an explicit non-empty annotation list first. Otherwise it underlines a
 * non-collapsed composition range, and otherwise it returns nothing. rememberTextFieldStateOf
 * creates an EditState through rememberSaveable with EditState.Companion as the saver.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration

public fun annotationsOf(
    composition: TextRange?,
    annotationList: EditCommandList<Annotation>?,
): List<Annotation> = buildAnnotationList(composition, annotationList)

private fun buildAnnotationList(
    composition: TextRange?,
    annotationList: EditCommandList<Annotation>?,
): List<Annotation> {
    // Explicit annotations take priority even when a composition range also exists, and toList
    // returns them as a new list.
    if (annotationList != null && annotationList.size != 0) {
        return annotationList.items.toList()
    } else {
        // With no composition, or a collapsed one, there is nothing to underline.
        if (composition == null || composition.collapsed) {
            return emptyList()
        }
        // Otherwise a single annotation spans the composition, styled with TextDecoration.Underline.
        return listOf(
            Annotation(
                SpanStyle(textDecoration = TextDecoration.Underline),
                composition.start,
                composition.end,
            )
        )
    }
}

/**
 * The default selection comes from the initial text length, so "hello" passes 5 to
 * singleIndexRange.
 */
@Composable
public fun rememberTextFieldStateOf(
    initialText: String = "",
    initialSelection: Long = TextRangeKt2.singleIndexRange(initialText.length),
): EditState =
    rememberSaveable(saver = EditState.Companion) {
        createTextFieldState(initialText, initialSelection)
    }

/**
 * Each new state starts with no composition range.
 */
private fun createTextFieldState(text: String, selection: Long): EditState = EditState(text, selection, null)
