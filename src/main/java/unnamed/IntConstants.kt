/*
 * Wraps six fixed Int values, 1 to 6; the private constructor means no other instances can be
 * created.
 */
package unnamed

@TypeAnnotation2
@JvmInline
value class IntConstants private constructor(private val value: Int) {
    companion object {
        val first = IntConstants(1)
        val second = IntConstants(2)
        val third = IntConstants(3)
        val fourth = IntConstants(4)
        val fifth = IntConstants(5)
        val sixth = IntConstants(6)
    }
}
