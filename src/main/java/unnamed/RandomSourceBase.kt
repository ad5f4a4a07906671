/*
 * Overrides four M64 methods by forwarding each to a java.util.Random the subclass supplies; b
 * also passes nextInt through R64.e.
 */
package unnamed

import java.util.Random

abstract class RandomSourceBase: M64() {
    /**
     * The [Random] that this source delegates to.
     */
    public abstract val random: Random

    override fun b(bitCount: Int): Int = R64.e(random.nextInt(), bitCount)

    override fun c(): Double = random.nextDouble()
    override fun d(): Int = random.nextInt()

    override fun e(until: Int): Int = random.nextInt(until)
}
