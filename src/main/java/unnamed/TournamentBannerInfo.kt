package unnamed

/** The CMS's tournament banner: its image, the tournament it opens and the screens that show it. */
data class TournamentBannerInfo(
    val imageUrl: String = "",
    val tournamentId: String = "",
    val screens: List<String> = emptyList(),
)
