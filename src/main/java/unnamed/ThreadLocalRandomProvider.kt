/*
 * Random source using the calling thread's ThreadLocalRandom; nextIntRange includes from, excludes
 * until, and throws unless from < until.
 */
package unnamed

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : RandomSourceBase() {
    override fun nextIntRange(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun getRandom(): Random = ThreadLocalRandom.current()

}
