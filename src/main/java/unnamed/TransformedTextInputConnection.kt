package unnamed

/**
 * A [BatchEditSession] that collects the edits made between [beginBatchEdit] and [endBatchEdit]
 * and applies them together to [transformedTextFieldState] when the outermost batch ends.
 */
internal class TransformedTextInputConnection(
    private val transformedTextFieldState: TransformedFieldState,
) : BatchEditSession {

    /**
     * Nesting depth; queued edits are applied only when it returns to zero.
     */
    private var batchDepth = 0

    /**
     * Pending edits to be applied together when the outermost batch ends.
     */
    private val pendingEdits = EditCommandList<(TextEditBuffer) -> Unit>(arrayOfNulls(16), 0)

    override fun beginBatchEdit(): Boolean {
        batchDepth += 1
        return true
    }

    override fun endBatchEdit(): Boolean {
        batchDepth -= 1

        if (batchDepth == 0) {
            // With nothing queued, editAsUser is skipped entirely.
            if (pendingEdits.size() == 0) return batchDepth > 0

            // Queued edits run in insertion order as one user edit, without restarting the IME.
            transformedTextFieldState.editAsUser(
                restartImeIfContentChanges = false,
            ) {
                pendingEdits.forEach { it.invoke(this) }
            }
            pendingEdits.clear()
        }

        return batchDepth > 0
    }

    /**
     * Outside a batch this applies at once; inside one it waits for the outermost end.
     */
    override fun batchEdit(block: (TextEditBuffer) -> Unit) {
        beginBatchEdit()
        pendingEdits.add(block)
        endBatchEdit()
    }

    /**
     * Maps a range in the transformed text to the untransformed text.
     */
    override fun mapToOriginal(range: TextRange): TextRange {
        return transformedTextFieldState.toOriginalRange(range)
    }

    /**
     * Maps a range in the untransformed text to the transformed text.
     */
    override fun mapToTransformed(range: TextRange): TextRange {
        return transformedTextFieldState.toTransformedRange(range)
    }
}
