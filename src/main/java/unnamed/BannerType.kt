package unnamed

/** How a loyalty banner of the lobby shows: the stand-in while there is none, or a plain banner. */
enum class BannerType {
    EMPTY_BANNER,
    SIMPLE_BANNER,
}
