package unnamed

/** The sportsbook's OpenID login: the code the PAM widget hands over, exchanged for the tokens. */
interface AuthenticationUseCase {
    suspend fun authenticate(code: String, deserialisationError: () -> Unit): ApiResult<AuthenticationDomainModel>
}
