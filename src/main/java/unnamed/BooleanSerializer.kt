/*
 * A Boolean form of PrimitiveSerializer with no added members.
 */
package unnamed

object BooleanSerializer : PrimitiveSerializer<Boolean>()
