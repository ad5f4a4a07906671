/*
 * Builds login objects by hand: an AccountRepositoryImpl from the login API, session mapper and
 * user provider, and a LoginStorage bound to a Context.
 */
package unnamed

import android.content.Context

class FeatureFactory {

    fun createAccountRepository(
        repo: LoginApi,
        mapper: SessionAccountMapper,
        userAccountProvider: UserAccountProvider
    ): AccountRepository {
        return AccountRepositoryImpl(
            repo,
            mapper,
            userAccountProvider
        )
    }

    fun createContextHelper(context: Context): LoginStorage {
        return LoginStorage(context)
    }
}
