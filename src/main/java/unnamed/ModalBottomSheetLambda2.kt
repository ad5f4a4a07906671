/*
 * Composable body with empty content: when it runs, it only emits the trace start and end events,
 * and otherwise it skips to the group end.
 */
package unnamed

internal object ModalBottomSheetLambda2 : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(
                    -91331245,
                    changed,
                    -1,
                    "androidx.compose.material3.ComposableSingletons\$ModalBottomSheet_androidKt.lambda\$-91331245.<anonymous> (ModalBottomSheet.android.kt:422)"
                )
            }
            // Nothing is drawn between the trace start and the trace end.
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd()
            }
            return
        }
        composer.skipToGroupEnd()
    }
}
