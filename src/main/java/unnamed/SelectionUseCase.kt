/*
 * Forwards a nullable selection flag to the repository's biometric setting.
 */
package unnamed

class SelectionUseCase(
    private val repository: AccountRepository
) {
    fun setSelection(selection: Boolean?): Unit = repository.setBiometricEnabled(selection)
}
