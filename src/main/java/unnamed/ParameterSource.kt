/*
 * Reads parameters by integer index, as an Int or a typed object.
 */
package unnamed

interface ParameterSource {

    fun <T> getObject(parameter: Int): T

    fun getInt(parameter: Int): Int
}
