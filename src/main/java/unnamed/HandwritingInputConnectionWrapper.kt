/*
 * Forwards the two handwriting gesture calls of InputConnection to the connection returned by
 * delegate(). When delegate() returns null, performing does nothing and the consumer is not
 * called, while previewing reports false. Both methods are final, so subclasses cannot change this
 * forwarding.
 */
package unnamed

import android.os.CancellationSignal
import android.view.inputmethod.HandwritingGesture
import android.view.inputmethod.InputConnection
import android.view.inputmethod.PreviewableHandwritingGesture
import java.util.concurrent.Executor
import java.util.function.IntConsumer

open class HandwritingInputConnectionWrapper(
    ic: InputConnection,
    onConnectionClosed: (ClosableInputConnection) -> Unit
) : DelegatingInputConnection(ic, onConnectionClosed) {

    final override fun performHandwritingGesture(
        gesture: HandwritingGesture,
        executor: Executor?,
        consumer: IntConsumer?
    ) {
        delegate()?.performHandwritingGesture(gesture, executor, consumer)
    }

    final override fun previewHandwritingGesture(
        gesture: PreviewableHandwritingGesture,
        cancellationSignal: CancellationSignal?
    ): Boolean {
        return delegate()?.previewHandwritingGesture(gesture, cancellationSignal)
            ?: false
    }
}
