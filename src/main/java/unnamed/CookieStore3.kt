package unnamed

/** Keeps the retail cookies of a url (SaveCookiesUseCase's repository, DataSourceCookieStore). */
interface CookieStore3 {
    fun saveCookies(url: String, cookies: List<RetailCookie>)
}
