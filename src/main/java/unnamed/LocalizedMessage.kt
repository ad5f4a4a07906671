package unnamed

/**
 * Each subtype fixes both payloads once, when its object is first initialized.
 */
sealed class LocalizedMessage(
    val messageEn: ByteArray,
    val messageGr: ByteArray,
) {
    object WelcomeMessages :
        LocalizedMessage(EmptyByteArrays.welcomeMessageEn(), EmptyByteArrays.welcomeMessageGr())

    object ConfirmationMessages :
        LocalizedMessage(EmptyByteArrays.confirmationMessageEn(), EmptyByteArrays.confirmationMessageGr())

    object ErrorMessages :
        LocalizedMessage(EmptyByteArrays.errorMessageEn(), EmptyByteArrays.errorMessageGr())
}
