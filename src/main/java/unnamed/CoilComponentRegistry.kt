/*
 * Chains one k call and two h calls on the receiver, returning the last result.
 */
package unnamed

import java.io.File
import java.nio.ByteBuffer

fun mc0.a.registerComponents(options: W74.a): mc0.a {

    return this.k(Sb1(), File::class)
        .h(ZW1.a(), aT5::class)
        .h(oO.a(), ByteBuffer::class)
}
