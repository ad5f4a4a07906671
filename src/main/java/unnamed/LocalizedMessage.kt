/*
 * Pairs messageEn and messageGr byte arrays in three fixed message groups, each built from arrays
 * that EmptyByteArrays supplies.
 */
package unnamed

sealed class LocalizedMessage(
    val messageEn: ByteArray,
    val messageGr: ByteArray,
) {
    object WelcomeMessages :
        LocalizedMessage(EmptyByteArrays.emptyBytes, EmptyByteArrays.EmptyByteArray)

    object ConfirmationMessages :
        LocalizedMessage(EmptyByteArrays.EmptyByteArray_, EmptyByteArrays.EmptyByteArr)

    object ErrorMessages :
        LocalizedMessage(EmptyByteArrays.emptyByteArray, EmptyByteArrays.emptyByteArr)
}
