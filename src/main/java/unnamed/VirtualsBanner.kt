/*
 * Models the virtual-sports landing's banners as a sealed hierarchy whose subclass tells what a
 * tap opens. Every banner carries the same display and scheduling fields: priority, active flag,
 * publish and unpublish, image, link and index. Code can therefore render any banner from the base
 * type and branch on the subclass only to pick its target. Event, sport and tournament banners add
 * the ids and names of what they point at, and the virtual-game banners share a nullable id.
 */
package unnamed

/** A banner of the virtual sports' landing (the CMS's virtual banners, BannerItemMapper), by what it opens. */
sealed class VirtualsBanner {
    /**
     * Every common field except img is nullable, so consumers must handle missing values. img is
     * the only field always present.
     */
    abstract val priority: String?
    abstract val active: Boolean?
    abstract val publish: String?
    abstract val unpublish: String?
    abstract val img: String
    /**
     * VirtualsContent opens the link in an external browser only for an ExternalPage whose link is
     * non-null. Every other banner, including an ExternalPage without a link, goes to
     * onShowVirtualsBanner.
     */
    abstract val link: String?
    abstract val index: Long?

    data class ExternalPage(
        override val priority: String?, override val active: Boolean?, override val publish: String?,
        override val unpublish: String?, override val img: String, override val link: String?, override val index: Long?,
    ) : VirtualsBanner()

    /**
     * Carries the event's own id and name, plus its category, tournament and sport, each given as
     * an id, a name and a ref record id.
     */
    data class Events(
        val id: String?, val name: String?, val categoryId: String?, val categoryName: String?,
        val categoryRefRecordId: String?, val tournamentId: String?, val tournamentName: String?,
        val tournamentRefRecordId: String?, val sportId: String?, val sportName: String?, val sportRefRecordId: String?,
        override val priority: String?, override val active: Boolean?, override val publish: String?,
        override val unpublish: String?, override val img: String, override val link: String?, override val index: Long?,
    ) : VirtualsBanner()

    /**
     * Carries the sport's id, name and ref record id alongside the banner's own id.
     */
    data class Sports(
        val id: String?, val sportId: String?, val sportName: String?, val sportRefRecordId: String?,
        override val priority: String?, override val active: Boolean?, override val publish: String?,
        override val unpublish: String?, override val img: String, override val link: String?, override val index: Long?,
    ) : VirtualsBanner()

    /**
     * Carries the tournament and its sport, each as an id, a name and a ref record id.
     */
    data class Tournaments(
        val id: String?, val tournamentId: String?, val tournamentName: String?, val tournamentRefRecordId: String?,
        val sportId: String?, val sportName: String?, val sportRefRecordId: String?,
        override val priority: String?, override val active: Boolean?, override val publish: String?,
        override val unpublish: String?, override val img: String, override val link: String?, override val index: Long?,
    ) : VirtualsBanner()

    data class Page(
        override val priority: String?, override val active: Boolean?, override val publish: String?,
        override val unpublish: String?, override val img: String, override val link: String?, override val index: Long?,
    ) : VirtualsBanner()

    /**
     * Like Page and ExternalPage, this carries only the common fields, so its subclass alone sets
     * it apart.
     */
    data class Empty(
        override val priority: String?, override val active: Boolean?, override val publish: String?,
        override val unpublish: String?, override val img: String, override val link: String?, override val index: Long?,
    ) : VirtualsBanner()

    /** A banner that opens one of the virtual games. */
    sealed class VirtualGame : VirtualsBanner() {
        // VirtualGame is a nested sealed class, so a when over VirtualsBanner can match all game
        // banners at once or each game separately.
        abstract val id: String?

        data class VirtualFootball(
            override val id: String?, override val priority: String?, override val active: Boolean?, override val publish: String?,
            override val unpublish: String?, override val img: String, override val link: String?, override val index: Long?,
        ) : VirtualGame()

        data class Matchday(
            override val id: String?, override val priority: String?, override val active: Boolean?, override val publish: String?,
            override val unpublish: String?, override val img: String, override val link: String?, override val index: Long?,
        ) : VirtualGame()

        data class VirtualBasketball(
            override val id: String?, override val priority: String?, override val active: Boolean?, override val publish: String?,
            override val unpublish: String?, override val img: String, override val link: String?, override val index: Long?,
        ) : VirtualGame()
    }
}
