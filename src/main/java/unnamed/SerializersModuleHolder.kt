/*
 * Shares one serialization module created from five empty maps and false.
 */
package unnamed

object SerializersModuleHolder {
    val serializersModule: SerializationModule =
        kotlinx.serialization.modules.b(emptyMap(), emptyMap(), emptyMap(), emptyMap(), emptyMap(), false)
}
