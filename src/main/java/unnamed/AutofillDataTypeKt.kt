/*
 * Wraps raw integer data types as AndroidContentDataType and unwraps them back by casting.
 */
package unnamed

fun toAutofillContentDataType(dataType: Int): AutofillContentDataType = AndroidContentDataType(
    dataType
)

val AutofillContentDataType.dataType: Int
    get() = (this as AndroidContentDataType).value
