/*
 * Composable body that draws the default bottom-sheet drag handle, wrapped in trace start and end
 * events only while a trace is in progress.
 */
package unnamed

internal object ModalBottomSheetLambda1 : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When shouldExecute refuses, the composer skips to the group end instead of drawing.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(
                    -1294623166,
                    changed,
                    -1,
                    "androidx.compose.material3.ComposableSingletons\$ModalBottomSheet_androidKt.lambda\$-1294623166.<anonymous> (ModalBottomSheet.android.kt:338)"
                )
            }
            // Draws the default drag handle from SheetDefaults.
            SheetDefaults.dragHandle(null, 0.0f, 0.0f, null, 0L, composer, 196608, 31)
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd()
            }
            return
        }
        composer.skipToGroupEnd()
    }
}
