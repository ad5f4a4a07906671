/*
 * Wraps a java.lang.reflect Type as a JavaType. A factory picks the subclass by the kind of type,
 * and equality, hashing and text all come from the wrapped Type.
 */
package unnamed

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

abstract class ReflectJavaType : JavaType {
    companion object Factory {
        fun create(type: Type): ReflectJavaType {
            // Primitives are tested before arrays. Both generic arrays and array classes become
            // array types, and any other Type falls through to a classifier type.
            return when {
                type is Class<*> && type.isPrimitive -> ReflectJavaPrimitiveType(type)
                type is GenericArrayType || (type is Class<*> && type.isArray) -> ReflectJavaArrayType(type)
                type is WildcardType -> ReflectJavaWildcardType(type)
                else -> ReflectJavaClassifierType(type)
            }
        }
    }

    protected abstract val reflectType: Type

    override fun equals(other: Any?): Boolean =
        other is ReflectJavaType && reflectType == other.reflectType

    override fun hashCode(): Int = reflectType.hashCode()

    override fun toString(): String = this::class.java.getName() + ": " + reflectType

    /**
     * Returns the first annotation whose class id matches, and an annotation with a null class id
     * never matches.
     */
    override fun findAnnotation(fqName: FqName): JavaAnnotation? =
        annotations.firstOrNull { it.classId?.asSingleFqName() == fqName }
}
