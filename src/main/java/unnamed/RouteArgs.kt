package unnamed

/** The argument part of a sportsbook route pattern: "/{a}/{b}" for path (required) arguments, "?a={a}&b={b}" for query (optional) ones. */
object RouteArgs {
    fun pathArgs(vararg names: String): String = names.joinToString("") { "/{$it}" }

    fun requiredArgs(vararg names: String): String = pathArgs(*names)

    fun queryArgs(vararg names: String): String =
        if (names.isEmpty()) "" else names.joinToString("&", prefix = "?") { "$it={$it}" }

    fun optionalArgs(vararg names: String): String = queryArgs(*names)
}
