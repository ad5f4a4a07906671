/*
 * Measures children by letting each ConstrainedState add its constraints to the shared
 * ConstraintScope, then applying that scope to the state. A SnapshotStateObserver tracks the reads
 * made while measuring and flags a remeasure when one changes. hasChanged combines that flag with
 * a per-index check against the states kept from the last pass.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.snapshots.SnapshotStateObserver

class ConstraintMeasurePolicy(
    val scope: ConstraintScope
) : ConstraintMeasureHandler, RemeasureHandler {
    private var handler: Handler? = null
    // observes all properties read during the measure block
    private val snapshotObserver = SnapshotStateObserver { command ->
        if (Looper.myLooper() == Looper.getMainLooper()) {
            command()
        } else {
            if (handler == null) {
                handler = Handler(Looper.getMainLooper())
            }
            handler!!.post(command)
        }
    }
    // Set when a value read during the last measurement changed
    var remeasureRequested = true
    private val remeasureCallback: (Unit) -> Unit = { remeasureRequested = true }

    // Retained between measurements for checking which items have changed
    private val measuredItems = ArrayList<ConstrainedState?>()
    override fun hasChanged(measurables: List<Measurer>): Boolean {
        // With no pending request and equal sizes, it returns false only if every parentData
        // equals the stored entry at its index.
        if (!remeasureRequested && measurables.size == measuredItems.size) {
            for (i in measurables.indices) {
                if (measurables[i].parentData as? ConstrainedState != measuredItems[i]) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun measure(state: DensityAwareState, measurables: List<Measurer>) {
        measuredItems.clear()
        // Using Unit as the scope puts every read made here under one callback.
        snapshotObserver.observeReads(Unit, remeasureCallback) {
            measurables.forEachIndexed { _, measurer ->
                val parentData = measurer.parentData
                var constrainedState: ConstrainedState? = null
                if (parentData is ConstrainedState) {
                    constrainedState = parentData
                    val reference = constrainedState.ref
                    val referenceState = scope.getOrCreateReference(reference)
                    val constraintScope = ReferenceConstraintScope(
                        id = reference.id,
                        state = referenceState
                    )
                    parentData.constrain(constraintScope)
                }
                // Null is stored for children without a ConstrainedState, so indices stay aligned
                // with measurables for hasChanged.
                measuredItems.add(constrainedState)
            }
            scope.applyTo(state)
        }
        remeasureRequested = false
    }

    override fun pause() {
        snapshotObserver.start()
    }

    override fun resume() {}

    override fun dispose() {
        snapshotObserver.stop()
        snapshotObserver.clear()
    }
}
