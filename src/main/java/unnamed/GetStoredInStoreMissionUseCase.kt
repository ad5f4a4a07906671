package unnamed

/** The ids of the in-store missions already unlocked on this device. */
class GetStoredInStoreMissionUseCase(private val repository: LoyaltyRepositoryImpl) {
    suspend operator fun invoke(): List<String> = repository.getActiveMissionIds()
}
