/*
 * Passes a URL's cookies unchanged to the cookie store to be saved.
 */
package unnamed

class SaveCookiesUseCase(
    private val repository: CookieStore3,
) {
    fun saveCookies(url: String, cookies: List<RetailCookie>) {
        repository.saveCookies(url, cookies)
    }
}
