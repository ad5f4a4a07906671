package unnamed

/** The avatars of the tipster set-up as the avatar screen shows them: their pictures' full addresses. */
class AvatarsUiMapper {
    fun mapAvatars(avatars: List<TipsterAvatar>): List<TipsterAvatar> =
        avatars.map { it.copy(url = it.url?.let { path -> "https://assets.example$path" }) }
}
