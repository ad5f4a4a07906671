/*
 * Builds a new ApiClient2 on each call, from the fixed base URL passed through backendUrl.
 */
package unnamed

object RetailApiProvider2 {
    private const val BASE_URL = "https://retailapi.example/web/cvms/rest/v1/"

    fun provideApi(): ApiClient2 {
        return ApiClient2(backendUrl(BASE_URL))
    }
}
