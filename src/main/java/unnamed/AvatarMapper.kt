/*
 * Keeps avatars that have an id and pairs each with its path behind a fixed host; null input
 * yields an empty list.
 */
package unnamed

class AvatarMapper {

    fun mapAvatars(avatars: List<TipsterAvatar>?): List<AvatarItem> {
        return avatars?.mapNotNull { avatar ->
            avatar.id?.let {
                AvatarItem(it, "https://rewards.example" + avatar.path.orEmpty())
            }
        } ?: emptyList()
    }
}
