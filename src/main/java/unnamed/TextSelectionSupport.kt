/*
 * Connects text selection to the platform during composition. A static composition local supplies
 * a coroutine context. rememberPlatformSelectionBehaviors combines it with the current Android
 * context, selection mode and locale holder through a factory that by default builds
 * AndroidSelectionBehaviors. applySelectionToLayout then either lets those behaviors apply the
 * selection and run the child, or runs the child directly. In both cases it applies the text
 * layout whenever text and selection are present.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextRange
import kotlin.coroutines.CoroutineContext

internal object TextSelectionSupport {
    private val defaultSelectionLocal: ProvidableCompositionLocal<CoroutineContext> =
        staticCompositionLocalOf { createDefaultPlatformState() }
    private var platformSelectionBehaviorsFactory: (
        CoroutineContext,
        Context,
        SelectionMode,
        LocaleListHolder,
    ) -> TextEditingSession = { coroutineContext, context, selectionMode, localeListHolder ->
        createSelectionBehaviors(coroutineContext, context, selectionMode, localeListHolder)
    }

    private fun createDefaultPlatformState(): CoroutineContext = DispatcherProvider.defaultContext()

    private fun createSelectionBehaviors(
        coroutineContext: CoroutineContext,
        context: Context,
        selectionMode: SelectionMode,
        localeListHolder: LocaleListHolder,
    ): AndroidSelectionBehaviors = AndroidSelectionBehaviors(coroutineContext, context, selectionMode, localeListHolder)

    fun matchesSelection(result: TextClassificationResult, sequence: CharSequence, selection: TextRange): Boolean {
        return matchesTextAndSelection(result, sequence, selection)
    }

    fun applySelectionToLayout(
        scope: ComponentCollector,
        context: Context,
        editable: Boolean,
        text: CharSequence?,
        selection: TextRange?,
        platformSelectionBehaviors: TextEditingSession?,
        child: (ComponentCollector) -> Unit,
    ) {
        // A missing text, selection or behaviors object, or behaviors of another type, falls back
        // to running the child directly.
        if (text == null || selection == null || platformSelectionBehaviors == null ||
            platformSelectionBehaviors !is AndroidSelectionBehaviors
        ) {
            child(scope)
            if (text != null && selection != null) {
                // The selection is passed as its packed long value, so its start and end travel as
                // one number.
                TextLayoutApplier.apply(scope, context, editable, text, selection.packedValue)
            }
            return
        }
        platformSelectionBehaviors.applySelection(scope, text, selection.packedValue, child)
        TextLayoutApplier.apply(scope, context, editable, text, selection.packedValue)
    }

    private fun matchesTextAndSelection(result: TextClassificationResult, sequence: CharSequence, selection: TextRange): Boolean {
        // Both the range and the text must equal the result's, so a result computed for other text
        // or another range never matches.
        return selection == result.selection && sequence == result.text
    }

    @Composable
    fun rememberPlatformSelectionBehaviors(selectionMode: SelectionMode, localeListHolder: LocaleListHolder): TextEditingSession {
        val context = LocalContext.current
        val coroutineContext = defaultSelectionLocal.current
        // The session is recreated only when the coroutine context, Android context, selection
        // mode or locale holder changes; otherwise the same instance survives recomposition.
        return remember(coroutineContext, context, selectionMode, localeListHolder) {
            platformSelectionBehaviorsFactory(coroutineContext, context, selectionMode, localeListHolder)
        }
    }
}
