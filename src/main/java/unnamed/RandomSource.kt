package unnamed

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable

/**
 * Class that produces a sequence of random bits.
 */
public abstract class RandomSource {

    /**
     * Generates the next random [bitCount] bits as an Int.
     */
    public abstract fun nextBits(bitCount: Int): Int

    /**
     * Generates the next random [Int] from this random number generator's sequence.
     */
    public abstract fun nextInt2(): Int

    /**
     * Generates a random [Int] number between 0 (inclusive)
     * and the specified [until] bound (exclusive).
     *
     * @param until the upper bound for random number to generate (exclusive).
     */
    public abstract fun nextIntBounded(until: Int): Int

    /**
     * Generates a uniformly distributed random [Int] number between the specified [from] bound inclusive
     * and the specified [until] bound (exclusive).
     *
     * @param from the lower bound for random number to generate (inclusive).
     * @param until the upper bound for random number to generate (exclusive).
     */
    public open fun nextIntRange(from: Int, until: Int): Int {
        checkRangeBounds(from, until)
        val range = until - from
        return when {
            // A span wider than Int.MAX_VALUE overflows to a negative value and takes the else
            // branch. The one exception is exactly Int.MIN_VALUE, whose two's-complement bits
            // still form a power of two.
            range > 0 || range == Int.MIN_VALUE -> {
                // x and -x keeps only the lowest set bit, so this equals x only for powers of two.
                // For example, 8 and -8 gives 8.
                if (range and -range == range) {
                    // range is a power of 2
                    val bitCount = binaryLog(range)
                    val value = nextBits(bitCount)
                    from + value
                }
                else {
                    var rnd: Int

                    do {
                        // ushr 1 keeps 31 non-negative bits.
                        val bits = nextInt2() ushr 1
                        rnd = bits % range
                    } while (bits - rnd + (range - 1) < 0)

                    from + rnd
                }
            }
            else -> {
                // Full random ints are drawn until one falls within [from, until).
                var rnd: Int
                do {
                    rnd = nextInt2()
                } while (from > rnd || rnd >= until)
                rnd
            }
        }
    }

    /**
     * Generates a random [Double] number.
     */
    public abstract fun nextDouble2(): Double

    /**
     * Default instance, which delegates to the platform's random generator
     * and is serialized through a proxy.
     */
    public companion object Default : RandomSource(), Serializable {
        private val defaultInstance: RandomSource = PlatformRandomProvider.defaultRandom()

        /**
         * Serialization proxy that resolves back to [Default].
         */
        private object SerializedDefaultRandom: Serializable {
            private const val serialVersionUID: Long = 0L

            // Resolves to the single Default object, so no second instance is created.
            private fun readResolve(): Any = Default
        }

        /**
         * Direct deserialization is rejected. Only the proxy from writeReplace restores Default.
         */
        private fun readObject(input: ObjectInputStream): Unit = throw InvalidObjectException("Deserialization is supported via proxy only")

        private fun writeReplace(): Any = SerializedDefaultRandom

        override fun nextBits(bitCount: Int): Int = defaultInstance.nextBits(bitCount)

        override fun nextDouble2(): Double = defaultInstance.nextDouble2()
        override fun nextInt2(): Int = defaultInstance.nextInt2()
        override fun nextIntBounded(until: Int): Int = defaultInstance.nextIntBounded(until)
        override fun nextIntRange(from: Int, until: Int): Int = defaultInstance.nextIntRange(from, until)
    }
}
