package unnamed

/** The domain's texts from the sportsbook's resources in the player's language. */
class DomainResourcesImpl(private val resourceRepository: AppSettings) : DomainResources {
    override fun getString(id: Int): String = resourceRepository.getString(id)
}
