/*
 * Use case that hands a password change request to the repository.
 */
package unnamed

class ChangePasswordUseCase(
        private val repository: PasswordRepository
) {
    suspend fun changePassword(request: ChangePasswordRequest) {
        repository.updatePassword(request)
    }
}
