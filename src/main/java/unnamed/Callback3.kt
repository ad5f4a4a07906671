/*
 * Listener contract with two no-argument hooks, onStart and onStop.
 */
package unnamed

interface Callback3 {

    fun onStart()

    fun onStop()

}
