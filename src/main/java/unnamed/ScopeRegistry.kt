/*
 * A single shared, ordered list of five scope names.
 */
package unnamed

object ScopeRegistry {
    val scopes: List<String> = listOf("oidc", "common", "sportsbook", "retail", "promotion")
}
