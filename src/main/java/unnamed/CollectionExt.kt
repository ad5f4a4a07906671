/*
 * Returns the receiver itself if it is already an ArrayList, with no copy; otherwise it copies it.
 */
package unnamed

/**
 * The cast is unchecked, so an element of the wrong type only fails when it is read as T.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Collection<*>.toArrayList(): ArrayList<T> =
    if (this is ArrayList<*>) this as ArrayList<T> else ArrayList(this as Collection<T>)
