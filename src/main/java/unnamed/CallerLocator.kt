/*
 * Returns StackTraceHelper.find's frame for a fresh exception and StackAnchor's simple name.
 */
package unnamed

class CallerLocator {

    fun getCallerLocation(): StackTraceElement {
        val exception = Exception()
        val className = StackAnchor::class.java.simpleName

        return StackTraceHelper.find(exception, className)
    }

}
