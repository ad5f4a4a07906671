/*
 * Passes handwriting gesture execution and preview to LegacyHandwritingImpl when a legacy text
 * field state exists, and reports failure otherwise. performGesture always gives its result code
 * to the optional consumer, through the executor if one is given. previewGesture returns whether
 * the preview was handled.
 */
package unnamed

import android.os.CancellationSignal
import android.view.inputmethod.HandwritingGesture
import android.view.inputmethod.InputConnection
import android.view.inputmethod.PreviewableHandwritingGesture
import java.util.concurrent.Executor
import java.util.function.IntConsumer

internal object TextFieldHandwritingHandler {
    fun performGesture(
        legacyTextFieldState: TextFieldState?,
        textFieldSelectionManager: TextFieldSelectionManager,
        gesture: HandwritingGesture,
        viewConfiguration: MenuLayoutStyle,
        executor: Executor?,
        consumer: IntConsumer?,
        editCommandConsumer: (EditCommand) -> Unit,
    ) {
        // Without a legacy state the result is HANDWRITING_GESTURE_RESULT_FAILED, and no edit
        // commands reach editCommandConsumer.
        val resultCode: Int =
            legacyTextFieldState?.let {
                LegacyHandwritingImpl.performGesture(
                    legacyTextFieldState = it,
                    gesture = gesture,
                    textFieldSelectionManager = textFieldSelectionManager,
                    viewConfiguration = viewConfiguration,
                    editCommandConsumer = editCommandConsumer
                )
            } ?: InputConnection.HANDWRITING_GESTURE_RESULT_FAILED

        consumer?.apply {
            // execute returns Unit, so the elvis branch runs only when executor is null, and
            // accept then runs on the calling thread.
            executor?.execute { accept(resultCode) } ?: accept(resultCode)
        }
    }

    fun previewGesture(
        legacyTextFieldState: TextFieldState?,
        textFieldSelectionManager: TextFieldSelectionManager,
        gesture: PreviewableHandwritingGesture,
        cancellationSignal: CancellationSignal
    ): Boolean {
        // A null state gives false, telling the caller no preview was shown.
        return legacyTextFieldState?.let {
            LegacyHandwritingImpl.previewGesture(
                legacyTextFieldState = it,
                gesture = gesture,
                textFieldSelectionManager = textFieldSelectionManager,
                cancellationSignal = cancellationSignal
            )
        } ?: false
    }
}
