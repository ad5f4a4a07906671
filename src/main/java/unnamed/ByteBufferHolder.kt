/*
 * Exposes a ByteBuffer through the BufferInput.Source type and adds no behavior of its own.
 */
package unnamed

import java.nio.ByteBuffer

class ByteBufferHolder(val buffer: ByteBuffer) : BufferInput.Source()
