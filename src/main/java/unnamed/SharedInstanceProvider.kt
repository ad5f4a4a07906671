/*
 * Injectable wrapper that returns SharedInstance.get() each time get is called.
 */
package unnamed

class SharedInstanceProvider {
    fun get() : SharedInstance {
        return SharedInstance.get()
    }
}
