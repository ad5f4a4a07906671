package gr.dorberen.store.login

import org.junit.Assume.assumeTrue

/**
 * The login and quick-login screens need the store's SharedPreferences (unnamed.AppProviders) and,
 * once logged in, the wallet's WagerService (unnamed.StoreApiFactory), both still listed in
 * excluded/data.txt: the tests that reach them run as soon as those classes are in the build.
 */
internal fun assumeInBuild(vararg names: String = arrayOf("unnamed.AppProviders", "unnamed.StoreApiFactory")) =
    assumeTrue("waiting for ${names.toList()}", names.all { runCatching { Class.forName(it) }.isSuccess })
