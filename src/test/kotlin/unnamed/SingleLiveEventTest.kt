package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SingleLiveEventTest {
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun deliversEachValueOnceAndNotToLaterObservers() {
        val event = SingleLiveEvent<Int>()
        val first = mutableListOf<Int?>()
        val later = mutableListOf<Int?>()
        event.observe(Owner()) { first.add(it) }
        event.value = 1
        event.observe(Owner()) { later.add(it) }
        event.value = 2
        assertEquals(listOf(1, 2), first)
        assertEquals(emptyList<Int?>(), later)
    }
}
