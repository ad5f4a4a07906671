/*
 * A coroutine scope that also accepts items as a send channel, and can hand itself out as one.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel

// зависит от CoroutineScope
interface ChannelSource<I> :
    CoroutineScope,
    SendChannel<I> {
        fun asChannel(): SendChannel<I>
    }
