/*
 * Single-method callback interface that receives a URI string through openUri.
 */
package unnamed

interface UriListener {
    fun openUri(uri: String)
}
