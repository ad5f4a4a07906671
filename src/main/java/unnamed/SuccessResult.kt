/*
 * Success is a ListHolder whose ListState always reports active and returns itself.
 */
package unnamed

class Success : ListHolder(), ListState {
    override fun isActive(): Boolean {
        return true
    }

    override fun getSelf(): Success {
        return this
    }

    override fun toString(): String {
        return super.toString()
    }
}
