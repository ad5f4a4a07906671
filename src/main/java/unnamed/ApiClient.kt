package unnamed

/**
 * Implementation of [ApiClientContract] backed by the provided [ApiService].
 */
class ApiClient(
    private val apiService: ApiService
) : ResponseMapper(), ApiClientContract
