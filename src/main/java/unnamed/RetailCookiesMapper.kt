package unnamed

import okhttp3.Cookie

/** The bet-shop web view's cookies as the sportsbook's cookie jar keeps them. */
class RetailCookiesMapper {
    fun map(cookies: List<RetailCookie>): List<Cookie> = cookies.mapNotNull { cookie ->
        if (cookie.domain.isBlank() || cookie.key.isBlank()) {
            null
        } else {
            Cookie.Builder().domain(cookie.domain.trimStart('.')).path(cookie.path.ifBlank { "/" })
                .name(cookie.key).value(cookie.value).build()
        }
    }
}
