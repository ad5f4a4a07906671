package unnamed

import androidx.compose.runtime.snapshots.e

abstract class ReaderMaskState : ReaderMaskSource {
    private val state = AtomicCounter(0)
    
    fun hasReader(reader: Int): Boolean {
        // True if any bit of reader is set in the current mask.
        return (reader and e.a(state.get())) != 0
    }
    
    fun addReader(reader: Int) {
        val mask = reader
        
        // Retry until the bit is set by us or is found already set
        while (true) {
            val oldMask = e.a(state.get())
            if ((oldMask and mask) != 0) return
            val newMask = e.a(oldMask or mask)
            // A failed compareAndSet means another thread changed the state, so the mask is
            // re-read.
            if (state.compareAndSet(oldMask, newMask)) break
        }
    }
}
