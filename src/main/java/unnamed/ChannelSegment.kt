/*
 * Keeps a fixed block of channel cells in one atomic array, pairing each cell's element with a
 * state object that can be read, set, swapped or compare-and-set by index. Cancelling a waiting
 * sender or receiver goes through onSlotCancelled. It loops on the cell state until it can mark
 * the cell interrupted and clear the element. It then reports the slot through onSlotProcessed,
 * which tells the channel about finished receives and calls incPointers.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray

internal class ChannelSegment<E>(
    id: Long, prev: ChannelSegment<E>?, channel: BufferedChannel<E>?,
    pointers: Int
) : PointerSegment<ChannelSegment<E>>(id, prev, pointers) {
    /**
     * Nullable backing field. The channel getter applies !!, so reading channel on a segment built
     * with a null channel throws NullPointerException.
     */
    private val _channel: BufferedChannel<E>? = channel
    val channel: BufferedChannel<E>
        get() = _channel!!

    // Each cell takes two slots: the element at index * 2 and the state at index * 2 + 1.
    private val cells: AtomicReferenceArray<Any?>

    init {
        // The array is twice maxSlots long because each of the SEGMENT_SIZE cells owns two slots.
        cells = AtomicReferenceArray<Any?>(ChannelConstants.SEGMENT_SIZE * 2)
    }

    override fun maxSlots(): Int {
        return ChannelConstants.SEGMENT_SIZE
    }

    public override fun onSlotCancelled(
        index: Int,
        cause: Throwable?,
        context: CoroutineContext
    ) {
        var index = index
        // An index of SEGMENT_SIZE or more marks a cancelled sender and is shifted back into
        // range, so SEGMENT_SIZE + 3 becomes cell 3 with onCancellation true.
        val onCancellation = index >= ChannelConstants.SEGMENT_SIZE
        index = if (onCancellation) index - ChannelConstants.SEGMENT_SIZE else index
        // The value is captured first because clearElement nulls the slot below, and
        // onUndeliveredElement still needs it.
        val element = getElement(index) // Read the element before the CAS.
        // Retries until the state is one it can act on. A failed CAS or a RESUMING state sends it
        // around again.
        while (true) {
            val state = getState(index)
            when (state) {
                is SegmentReceiver<*>, is WaiterEb -> {
                    // The waiter has not resumed yet.
                    // Mark the cell as interrupted and clean the element field.
                    if (!casState(
                            index,
                            state,
                            if (onCancellation) ChannelConstants.INTERRUPTED_SEND else ChannelConstants.INTERRUPTED_RECEIVE
                        )
                    ) continue
                    clearElement(index)
                    // Passing !onCancellation means only a cancelled receiver makes the channel
                    // complete the receive for this cell.
                    onSlotProcessed(index, !onCancellation)
                    // Call `onUndeliveredElement` for a cancelled sender.
                    if (onCancellation) channel.onUndeliveredElement?.callUndeliveredElement(element, context)
                    return
                }
                ChannelConstants.INTERRUPTED_SEND, ChannelConstants.INTERRUPTED_RECEIVE -> {
                    // The cell is already interrupted. Clean the
                    // element field, call `onUndeliveredElement`, if required,
                    // and this cell handling is finished.
                    clearElement(index)
                    // Call `onUndeliveredElement` if needed.
                    if (onCancellation) channel.onUndeliveredElement?.callUndeliveredElement(element, context)
                    return
                }
                // Another party is resuming the waiter, so this spins until that state is
                // replaced.
                ChannelConstants.RESUMING_BY_EB, ChannelConstants.RESUMING_BY_RCV -> continue
                // These states need no cleanup from a cancelled waiter, so it returns without
                // touching the element.
                ChannelConstants.BUFFERED, ChannelConstants.POISONED, ChannelConstants.DONE -> return
                else -> error("unexpected state: $state")
            }
        }
    }

    fun onSlotProcessed(index: Int, isReceiver: Boolean) {
        // Converts the local index to a channel-wide one: with id 2 and index 5 the channel gets 2
        // * SEGMENT_SIZE + 5.
        if (isReceiver) channel.completeReceive(id * ChannelConstants.SEGMENT_SIZE + index)
        incPointers()
    }

    fun getElement(index: Int): E {
        return cells[index * 2] as E
    }

    fun getAndSetState(index: Int, update: Any?): Any? {
        return cells.getAndSet(index * 2 + 1, update)
    }

    fun getState(index: Int): Any? {
        return cells[index * 2 + 1]
    }

    fun setState(index: Int, value: Any?) {
        cells[index * 2 + 1] = value
    }

    fun casState(index: Int, from: Any?, to: Any?): Boolean {
        // Succeeds only if the current state is the same reference as from, which is how the
        // cancellation loop detects a concurrent change.
        return cells.compareAndSet(index * 2 + 1, from, to)
    }

    fun setElement(index: Int, element: E) {
        writeElement(index, element)
    }

    fun clearElement(index: Int) {
        writeElement(index, null)
    }

    private fun writeElement(index: Int, value: Any?) {
        cells[index * 2] = value
    }

    fun takeElement(index: Int): E {
        val res = getElement(index)
        clearElement(index)
        return res
    }
}
