/*
 * Supplies an integer count on demand through one method.
 */
package unnamed

interface CountProvider {
    fun getCount(): Int
}
