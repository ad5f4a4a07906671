/*
 * One-way flag: done starts false and only markDone sets it.
 */
package unnamed

class DoneFlag {
    var done = false
        private set
    fun markDone() {
        done = true
    }
}
