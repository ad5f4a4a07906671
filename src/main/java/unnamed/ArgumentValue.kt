/*
 * Sealed base for annotation argument values, each carrying an optional BetEvent name. Its factory
 * inspects the runtime kind of a value and wraps it in the matching subtype.
 */
package unnamed

import java.lang.annotation.Annotation

sealed class ArgumentValue(override val name: BetEvent?) : AnnotationArgument {

    companion object {
        /**
         * Creates an appropriate [ArgumentValue] subtype for the given object.
         */
        fun create(value: Any, name: BetEvent?): ArgumentValue {
            // Branches are tried top to bottom and the first match wins, so the enum check runs
            // before the annotation, array and class checks, and anything else becomes a literal.
            return when {
                ReflectionUtils.isEnumClass(value::class.java) -> EnumArgumentValue(
                    name,
                    value as Enum<*>
                )
                value is Annotation -> AnnotationArgumentValue(
                    name,
                    value
                )
                value is Array<*> -> ArrayArgumentValue(
                    name,
                    value
                )
                value is Class<*> -> ClassArgumentValue(
                    name,
                    value
                )
                else -> LiteralArgumentValue(name, value)
            }
        }
    }
}
