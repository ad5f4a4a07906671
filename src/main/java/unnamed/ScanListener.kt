/*
 * A two-method callback interface with no arguments or results, notified on start and on stop.
 */
package unnamed

interface ScanListener {
    fun onStart()
    fun onStop()
}
