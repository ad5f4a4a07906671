/*
 * Models JVM types as primitives, objects named by an internal name, or arrays that nest another
 * type. Its toString output comes from JvmTypeRenderer.
 */
package unnamed

sealed class JvmDataType {
    /**
     * primitiveType is nullable, so a PrimitiveType may carry no primitive at all.
     */
    class PrimitiveType(val primitiveType: JvmPrimitive?) : JvmDataType()
    class ObjectType(val internalName: String) : JvmDataType()
    /**
     * Arrays nest: a two-dimensional int array is an ArrayType wrapping an ArrayType of intType.
     */
    class ArrayType(val elementType: JvmDataType) : JvmDataType()

    override fun toString(): String = JvmTypeRenderer.describe(this)

    /**
     * These are shared instances for eight primitives. The subclasses are not data classes, so
     * equality between instances is by reference only.
     */
    companion object {
        val booleanType: PrimitiveType = PrimitiveType(JvmPrimitive.BOOLEAN)
        val byteType: PrimitiveType = PrimitiveType(JvmPrimitive.BYTE)
        val charType: PrimitiveType = PrimitiveType(JvmPrimitive.CHAR)
        val shortType: PrimitiveType = PrimitiveType(JvmPrimitive.SHORT)
        val intType: PrimitiveType = PrimitiveType(JvmPrimitive.INT)
        val longType: PrimitiveType = PrimitiveType(JvmPrimitive.LONG)
        val floatType: PrimitiveType = PrimitiveType(JvmPrimitive.FLOAT)
        val doubleType: PrimitiveType = PrimitiveType(JvmPrimitive.DOUBLE)
    }
}
