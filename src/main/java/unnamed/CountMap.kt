/*
 * Keeps a private map from string keys to integer counts.
 */
package unnamed

open class CountMap {

    private val counts = HashMap<String, Int>()

}
